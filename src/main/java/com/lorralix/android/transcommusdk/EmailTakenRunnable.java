/*
 * Posted by CreateAccountTask when the server reports the email as taken. It dismisses the
 * progress dialog and alerts the user without closing the form.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class EmailTakenRunnable implements Runnable {
	private CreateAccountTask owner;
	private final ProgressDialog progressDialog;
	private final Messages messages;
	
	EmailTakenRunnable(
			CreateAccountTask owner,
			ProgressDialog progressDialog,
			Messages messages
	) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.messages = messages;
	}
	
	public final void run() {
		progressDialog.dismiss();
		AlertDialogs.show(owner.activity, messages.emailTakenMessage());
	}
}
