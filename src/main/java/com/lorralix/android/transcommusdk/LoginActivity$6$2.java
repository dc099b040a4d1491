package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

/**
 * Runs on the UI thread after a network failure; the form stays open for a retry.
 */
final class LoginActivity$6$2 implements Runnable {
	private LoginActivity$6 owner;
	private final ProgressDialog dialog;
	
	LoginActivity$6$2(LoginActivity$6 owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public final void run() {
		dialog.dismiss();
		AlertDialogs.show(owner.activity, Strings.getMessages().networkErrorMessage());
	}
}
