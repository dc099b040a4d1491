/*
 * Handles the create-account click. It checks the form in a fixed order and stops at the first
 * problem, which it shows in an alert. If every check passes, it shows a progress dialog and
 * starts CreateAccountTask on a new thread, passing a handler bound to the UI thread. That task
 * later dismisses the dialog through one of its result runnables.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.lorralix.java.transcommusdk.TransCommuClient;

import java.util.regex.Pattern;

final class CreateAccountButtonListener implements View.OnClickListener {
	private CreateAccountActivity activity;
	
	CreateAccountButtonListener(CreateAccountActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		// check inputs
		Messages messages = Strings.getMessages();
		// Stays null only if every check below passes; each nested else runs only when the
		// previous check succeeded.
		String problem = null;
		
		String rawUsername = activity.usernameField.getText().toString();
		int usernameLength = rawUsername.length();
		// The username must be 5 to 20 characters inclusive. For example, "abcd" (4) fails here,
		// and the character check is never reached.
		if (usernameLength < 5 || usernameLength > 20) {
			problem = messages.invalidUsernameLengthMessage();
		} else if (!Pattern.matches("^[a-zA-Z0-9]+$", rawUsername)) {
			problem = messages.invalidUsernameCharactersMessage();
		} else {
			String rawPassword = activity.passwordField.getText().toString();
			int passwordLength = rawPassword.length();
			if (passwordLength < 5 || passwordLength > 50) {
				problem = messages.invalidPasswordLengthMessage();
			} else {
				String rawConfirmPassword = activity.confirmPasswordField.getText().toString();
				if (!rawConfirmPassword.equals(rawPassword)) {
					problem = messages.passwordMismatchMessage();
				} else {
					String rawEmail = activity.emailField.getText().toString();
					// Only the email length is enforced here; its format is required by
					// CreateAccountFieldWatcher before the button is enabled. First and last name
					// are not checked in this method.
					if (rawEmail.length() > 50) {
						problem = messages.emailTooLongMessage();
					}
				}
			}
		}
		
		if (problem != null) {
			AlertDialogs.show(activity, problem);
		} else {
			final TransCommuClient client = new TransCommuClient();
			
			messages = Strings.getMessages();
			final ProgressDialog progressDialog = ProgressDialog.show(
					activity, messages.creatingAccountTitle(), messages.creatingAccountMessage()
			);
			// The no-argument Handler binds to the looper of the current thread, the UI thread
			// here, so the task can post its UI updates back to it.
			final Handler handler = new Handler();
			
			// The values are copied into final strings so the background thread never reads the
			// views.
			final String username = activity.usernameField.getText().toString();
			final String password = activity.passwordField.getText().toString();
			final String email = activity.emailField.getText().toString();
			final String firstName = activity.firstNameField.getText().toString();
			final String lastName = activity.lastNameField.getText().toString();
			
			new Thread(new CreateAccountTask(
					activity, client, username, password, email, firstName, lastName, handler, progressDialog,
					messages
			)).start();
		}
	}
}
