/*
 * Keeps the login button enabled only while both the username and the password fields are
 * non-empty.
 */
package com.lorralix.android.transcommusdk;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginUsernameWatcher implements TextWatcher {
	private LoginActivity activity;
	
	LoginUsernameWatcher(LoginActivity activity) {
		this.activity = activity;
	}
	
	public final void afterTextChanged(final Editable s) {
		
	}
	
	public final void beforeTextChanged(final CharSequence s, final int start,
	                              final int count, final int after) {
	}
	
	/**
	 * Reads both fields on every change, so the button's state always reflects the pair.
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
