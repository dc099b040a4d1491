/*
 * Posted to the UI thread by CreateAccountTask when account creation throws an IOException. It
 * dismisses the progress dialog, then shows the network error alert without finishing the
 * activity.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class CreateAccountNetworkErrorRunnable implements Runnable {
	private CreateAccountTask owner;
	private final ProgressDialog progressDialog;
	private final Messages messages;
	
	CreateAccountNetworkErrorRunnable(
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
		AlertDialogs.show(owner.activity, messages.networkErrorMessage());
	}
}
