package com.lorralix.android.transcommusdk;

import android.content.Intent;
import android.view.View;

final class LoginActivity$4 implements View.OnClickListener {
	private LoginActivity activity;
	
	LoginActivity$4(LoginActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View arg0) {
		Intent intent = new Intent(activity, CreateAccountActivity.class);
		// The result arrives in onActivityResult; only RESULT_OK ends the login screen.
		activity.startActivityForResult(intent, 0);
	}
}
