package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

/**
 * Runs on the UI thread after a network failure; the progress dialog is dismissed before the
 * alert.
 */
final class CreateAccountActivity$3$2 implements Runnable {
	private CreateAccountActivity$3 owner;
	private final ProgressDialog progressDialog;
	private final Messages messages;
	
	CreateAccountActivity$3$2(
			CreateAccountActivity$3 owner,
			ProgressDialog progressDialog,
			Messages messages
	) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.messages = messages;
	}
	
	public final void run() {
		progressDialog.dismiss();
		AlertDialogs.show(owner.activity, messages.networkErrorMessage());
	}
}
