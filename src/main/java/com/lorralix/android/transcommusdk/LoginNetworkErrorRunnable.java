/*
 * Posted by LoginTask when verification throws an IOException. It dismisses the progress dialog
 * and shows the network error alert.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

final class LoginNetworkErrorRunnable implements Runnable {
	private LoginTask owner;
	private final ProgressDialog dialog;
	
	LoginNetworkErrorRunnable(LoginTask owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public final void run() {
		dialog.dismiss();
		AlertDialogs.show(owner.activity, Strings.getMessages().networkErrorMessage());
	}
}
