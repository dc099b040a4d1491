package com.lorralix.android.transcommusdk;

import android.view.View;

final class LoginActivity$5 implements View.OnClickListener {
	private LoginActivity activity;
	
	LoginActivity$5(LoginActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View arg0) {
		// Lets the caller tell a deliberate skip from a cancellation.
		activity.setResult(LoginActivity.RESULT_SKIP);
		activity.finish();
	}
}
