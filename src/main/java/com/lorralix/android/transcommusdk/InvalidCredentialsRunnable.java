/*
 * Posted by LoginTask when the server rejects the credentials. It dismisses the progress dialog
 * and shows an alert, leaving the login screen open.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class InvalidCredentialsRunnable implements Runnable {
	private LoginTask owner;
	private final ProgressDialog dialog;
	
	InvalidCredentialsRunnable(LoginTask owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public final void run() {
		dialog.dismiss();
		AlertDialogs.show(owner.activity, Strings.getMessages().invalidCredentialsMessage());
	}
}
