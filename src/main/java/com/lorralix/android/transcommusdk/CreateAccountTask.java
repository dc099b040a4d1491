/*
 * Performs account creation off the UI thread. It calls client.createAccount with the submitted
 * values, and on each outcome it posts one runnable through the UI-thread handler:
 * AccountCreatedRunnable on success, or a network-error, username-taken or email-taken runnable
 * for the matching exception. Each of those runnables dismisses the progress dialog. The activity
 * and dialog fields are package-visible so the runnables can reach them through their owner
 * reference.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lorralix.java.transcommusdk.TransCommuClient;
import com.lorralix.java.transcommusdk.exceptions.EmailTakenException;
import com.lorralix.java.transcommusdk.exceptions.UsernameTakenException;

import java.io.IOException;

final class CreateAccountTask implements Runnable {
	final CreateAccountActivity activity;
	private final TransCommuClient client;
	private final String username;
	private final String password;
	private final String email;
	private final String firstName;
	private final String lastName;
	/**
	 * Must be bound to the UI thread, because every result runnable touches dialogs or the
	 * activity.
	 */
	private final Handler handler;
	/**
	 * Package-visible so the success runnable can dismiss it through owner.
	 */
	final ProgressDialog dialog;
	private final Messages messages;
	
	CreateAccountTask(
			CreateAccountActivity activity,
			TransCommuClient client,
			String username,
			String password,
			String email,
			String firstName,
			String lastName,
			Handler handler,
			ProgressDialog dialog,
			Messages messages
	) {
		this.activity = activity;
		this.client = client;
		this.username = username;
		this.password = password;
		this.email = email;
		this.firstName = firstName;
		this.lastName = lastName;
		this.handler = handler;
		this.dialog = dialog;
		this.messages = messages;
	}
	
	/**
	 * Runs on the thread started by CreateAccountButtonListener; it must not touch views directly,
	 * only post to the handler.
	 */
	public final void run() {
		try {
			client.createAccount(username, password, email, firstName, lastName);
			// The typed username and password are handed on so the success runnable can store them
			// as the user's credentials.
			handler.post(new AccountCreatedRunnable(this, username, password));
		} catch (IOException e) {
			handler.post(new CreateAccountNetworkErrorRunnable(this, dialog, messages));
		} catch (UsernameTakenException e) {
			handler.post(new UsernameTakenRunnable(this, dialog, messages));
		} catch (EmailTakenException e) {
			handler.post(new EmailTakenRunnable(this, dialog, messages));
		}
	}
}
