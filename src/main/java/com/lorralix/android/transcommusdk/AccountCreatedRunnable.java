package com.lorralix.android.transcommusdk;

import android.app.Activity;

import com.lorralix.android.transcommusdk.storage.TransCommuStorage;

/**
 * Runs on the UI thread after the account was created; the progress dialog is dismissed first.
 */
final class AccountCreatedRunnable implements Runnable {
	private CreateAccountTask owner;
	private final String username;
	private final String password;
	
	AccountCreatedRunnable(CreateAccountTask owner, String username, String password) {
		this.owner = owner;
		this.username = username;
		this.password = password;
	}
	
	/**
	 * Posted through the task's handler, so it runs on the thread that created the handler and may
	 * touch views.
	 */
	public final void run() {
		// The server has answered, so the wait dialog goes before the screen closes.
		owner.dialog.dismiss();
		
		// store the credentials in persistent storage
		TransCommuStorage storage = new TransCommuStorage(owner.activity);
		storage.setUserCredentials(username, password);
		
		// LoginActivity treats RESULT_OK as a successful login.
		owner.activity.setResult(Activity.RESULT_OK);
		owner.activity.finish();
	}
}
