/*
 * Opens CreateAccountActivity for a result, so LoginActivity.onActivityResult can finish with
 * success when the account is created.
 */
package com.lorralix.android.transcommusdk;

import android.content.Intent;
import android.view.View;

final class OpenCreateAccountListener implements View.OnClickListener {
	private LoginActivity activity;
	
	OpenCreateAccountListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View arg0) {
		Intent intent = new Intent(activity, CreateAccountActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
