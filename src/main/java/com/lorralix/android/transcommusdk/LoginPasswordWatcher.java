/*
 * Keeps the login button enabled only while both the username and the password fields are
 * non-empty.
 */
package com.lorralix.android.transcommusdk;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginPasswordWatcher implements TextWatcher {
	private LoginActivity activity;
	
	LoginPasswordWatcher(LoginActivity activity) {
		this.activity = activity;
	}
	
	public final void afterTextChanged(final Editable s) {
		
	}
	
	public final void beforeTextChanged(final CharSequence s, final int start,
	                              final int count, final int after) {
	}
	
	/**
	 * Both fields are checked whichever one changed, so clearing either one disables the button.
	 */
	public final void onTextChanged(final CharSequence s, final int start,
	                          final int before, final int count) {
		String rawUsername = activity.usernameField.getText().toString();
		String rawPassword = activity.passwordField.getText().toString();
		boolean active = (!rawUsername.equals("")
				&& !rawPassword.equals(""));
		activity.loginButton.setEnabled(active);
	}
}
