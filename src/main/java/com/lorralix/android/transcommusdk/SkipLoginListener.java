/*
 * Ends the login screen with RESULT_SKIP so the caller can tell skipping apart from success or
 * cancel.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class SkipLoginListener implements View.OnClickListener {
	private LoginActivity activity;
	
	SkipLoginListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View arg0) {
		activity.setResult(LoginActivity.RESULT_SKIP);
		activity.finish();
	}
}
