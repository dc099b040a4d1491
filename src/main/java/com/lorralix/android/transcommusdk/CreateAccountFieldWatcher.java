/*
 * Keeps the create-account button enabled only while the form looks complete. It re-reads all six
 * fields on every text change in any of them.
 */
package com.lorralix.android.transcommusdk;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

final class CreateAccountFieldWatcher implements TextWatcher {
	private CreateAccountActivity activity;
	
	CreateAccountFieldWatcher(CreateAccountActivity activity) {
		this.activity = activity;
	}
	
	public final void afterTextChanged(Editable s) {
		
	}
	
	public final void beforeTextChanged(CharSequence s, int start, int count,
	                              int after) {
	}
	
	public final void onTextChanged(CharSequence s, int start, int before,
	                          int count) {
		String rawUsername = activity.usernameField.getText().toString();
		
		String rawPassword = activity.passwordField.getText().toString();
		String rawConfirmPassword = activity.confirmPasswordField.getText().toString();
		String rawEmail = activity.emailField.getText().toString();
		String rawFirstName = activity.firstNameField.getText().toString();
		String rawLastName = activity.lastNameField.getText().toString();
		boolean active = (Pattern.matches("^[a-zA-Z0-9._%-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}$", rawEmail)
				&& !rawUsername.equals("")
				&& !rawPassword.equals("")
				&& !rawConfirmPassword.equals("")
				&& !rawEmail.equals("")
				&& !rawFirstName.equals("")
				&& !rawLastName.equals(""));
		activity.createAccountButton.setEnabled(active);
	}
}
