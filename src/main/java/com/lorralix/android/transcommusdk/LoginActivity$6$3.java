package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

/**
 * Runs on the UI thread when the server rejects the credentials; the fields keep their text.
 */
final class LoginActivity$6$3 implements Runnable {
	private LoginActivity$6 owner;
	private final ProgressDialog dialog;
	
	LoginActivity$6$3(LoginActivity$6 owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public final void run() {
		dialog.dismiss();
		AlertDialogs.show(owner.activity, Strings.getMessages().invalidCredentialsMessage());
	}
}
