/*
 * Runs on the UI thread after LoginTask verifies the credentials. It dismisses the progress
 * dialog, saves the server-reported username and the password in TransCommuStorage, then closes
 * the login screen with RESULT_OK.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

import com.lorralix.android.transcommusdk.storage.TransCommuStorage;

final class LoggedInRunnable implements Runnable {
	private LoginTask owner;
	private final ProgressDialog dialog;
	private final String username;
	private final String password;
	
	LoggedInRunnable(LoginTask owner, ProgressDialog dialog, String username, String password) {
		this.owner = owner;
		this.dialog = dialog;
		this.username = username;
		this.password = password;
	}
	
	public final void run() {
		dialog.dismiss();
		
		// store the credentials in persistent storage
		TransCommuStorage storage = new TransCommuStorage(owner.activity);
		storage.setUserCredentials(username, password);
		
		// Storage is written before finishing, so the credentials are saved by the time the caller
		// receives the result.
		owner.activity.finishWithSuccess();
	}
}
