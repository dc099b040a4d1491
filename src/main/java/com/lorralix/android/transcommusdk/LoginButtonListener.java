/*
 * Starts a login attempt. It reads the typed credentials, shows a progress dialog, and runs
 * LoginTask on a new thread with a handler bound to the UI thread.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.lorralix.java.transcommusdk.TransCommuClient;

final class LoginButtonListener implements View.OnClickListener {
	private LoginActivity activity;
	
	LoginButtonListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		String username = activity.usernameField.getText().toString();
		String password = activity.passwordField.getText().toString();
		
		TransCommuClient client = new TransCommuClient();
		
		Messages messages = Strings.getMessages();
		ProgressDialog progressDialog = ProgressDialog.show(activity,
				messages.loggingInTitle(), messages.loggingInMessage());
		// Created here on the UI thread so LoginTask's posted runnables run there.
		Handler handler = new Handler();
		
		new Thread(new LoginTask(
				activity, client, username, password, handler, progressDialog
		)).start();
	}
}
