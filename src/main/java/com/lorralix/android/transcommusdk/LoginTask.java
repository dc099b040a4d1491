/*
 * Verifies credentials on a background thread. It calls client.verifyCredentials and posts exactly
 * one runnable through the UI-thread handler: LoggedInRunnable on success, or the network-error or
 * invalid-credentials runnable for the matching exception. Each of those runnables dismisses the
 * progress dialog.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lorralix.java.transcommusdk.TransCommuClient;
import com.lorralix.java.transcommusdk.exceptions.InvalidCredentialsException;

import java.io.IOException;

final class LoginTask implements Runnable {
	final LoginActivity activity;
	private final TransCommuClient client;
	private final String username;
	private final String password;
	private final Handler handler;
	private final ProgressDialog dialog;
	
	LoginTask(LoginActivity activity, TransCommuClient client, String username,
	                String password, Handler handler, ProgressDialog dialog) {
		this.activity = activity;
		this.client = client;
		this.username = username;
		this.password = password;
		this.handler = handler;
		this.dialog = dialog;
	}
	
	public final void run() {
		try {
			// the stored name is the one the server reports, not the one typed in
			final String correctUsername = client.verifyCredentials(username, password)
					.getUsername();
			
			// The typed password is passed on unchanged.
			handler.post(new LoggedInRunnable(this, dialog, correctUsername, password));
		} catch (IOException e) {
			handler.post(new LoginNetworkErrorRunnable(this, dialog));
		} catch (InvalidCredentialsException e) {
			handler.post(new InvalidCredentialsRunnable(this, dialog));
		}
	}
}
