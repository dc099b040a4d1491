/*
 * Presents the login screen. The caller chooses the message and whether skipping is allowed
 * through the LoginReason intent extra. The screen finishes with RESULT_OK after a successful
 * login, or after CreateAccountActivity returns RESULT_OK, and with RESULT_SKIP when skipped.
 */
package com.lorralix.android.transcommusdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class LoginActivity extends Activity {
	public static final String LOGIN_REASON_EXTRA = "LoginReason";
	public static final int REQUIRED_LOGIN_REASON = 1;
	public static final int OPTIONAL_LOGIN_REASON = 2;
	public static final int INVALID_CREDENTIALS_LOGIN_REASON = 3;
	
	/**
	 * RESULT_FIRST_USER is the first value Android leaves free for custom results, so RESULT_SKIP
	 * differs from RESULT_OK and RESULT_CANCELED.
	 */
	public static final int RESULT_SKIP = RESULT_FIRST_USER;
	
	private TextView messageView;
	EditText usernameField;
	EditText passwordField;
	Button loginButton;
	private Button createAccountButton;
	private Button skipButton;
	
	final void finishWithSuccess() {
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected final void onActivityResult(final int requestCode,
	                                      final int resultCode, final Intent data) {
		// The request code is ignored. Only an OK result from the create-account screen ends
		// login; a cancel leaves this screen open.
		if (resultCode == RESULT_OK) {
			finishWithSuccess();
		}
	}
	
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LoginLayout layout = new LoginLayout(this);
		setContentView(layout.createView());
		
		messageView = findViewById(1);
		usernameField = findViewById(3);
		passwordField = findViewById(5);
		loginButton = findViewById(6);
		createAccountButton = findViewById(7);
		skipButton = findViewById(8);
		
		Intent callingIntent = getIntent();
		// A missing extra counts as optional. Reason 1 shows the required message and disables
		// skip; reason 3 shows the invalid-credentials message and disables skip. Any unknown
		// value, such as 7, disables skip yet keeps the optional message.
		int loginReason = callingIntent
				.getIntExtra(LOGIN_REASON_EXTRA, OPTIONAL_LOGIN_REASON);
		skipButton.setEnabled(loginReason == OPTIONAL_LOGIN_REASON);
		
		Messages messages = Strings.getMessages();
		String message = messages.optionalLoginMessage();
		if (loginReason == REQUIRED_LOGIN_REASON) {
			message = messages.requiredLoginMessage();
		} else if (loginReason == INVALID_CREDENTIALS_LOGIN_REASON) {
			message = messages.invalidCredentialsLoginMessage();
		}
		messageView.setText(message);
		
		usernameField.addTextChangedListener(new LoginUsernameWatcher(this));
		passwordField.addTextChangedListener(new LoginPasswordWatcher(this));
		
		loginButton.setOnClickListener(new LoginButtonListener(this));
		createAccountButton.setOnClickListener(new OpenCreateAccountListener(this));
		skipButton.setOnClickListener(new SkipLoginListener(this));
	}
}
