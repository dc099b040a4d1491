/*
 * Shows the account-creation form and wires it up. One text watcher is shared by all six input
 * fields, so the create button's enabled state is recomputed from the whole form after any edit. A
 * click listener validates the form and submits it. The view fields are package-visible because
 * the watcher and the button listener read them directly.
 */
package com.lorralix.android.transcommusdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

public final class CreateAccountActivity extends Activity {
	EditText usernameField;
	EditText passwordField;
	EditText confirmPasswordField;
	EditText emailField;
	EditText firstNameField;
	EditText lastNameField;
	Button createAccountButton;
	
	private TextWatcher fieldWatcher = new CreateAccountFieldWatcher(this);
	
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CreateAccountLayout layout = new CreateAccountLayout(this);
		setContentView(layout.createView());
        
        // The numeric ids must match the ids on the views that CreateAccountLayout.createView
        // builds; if one does not match, findViewById returns null and the listener registration
        // below throws.
        usernameField = findViewById(3);
        passwordField = findViewById(5);
        confirmPasswordField = findViewById(7);
        emailField = findViewById(9);
        firstNameField = findViewById(11);
        lastNameField = findViewById(13);
        createAccountButton = findViewById(14);
        
        // The same watcher instance goes on every field, because it re-reads all fields anyway
        // rather than the one that changed.
        usernameField.addTextChangedListener(fieldWatcher);
        passwordField.addTextChangedListener(fieldWatcher);
        confirmPasswordField.addTextChangedListener(fieldWatcher);
        emailField.addTextChangedListener(fieldWatcher);
        firstNameField.addTextChangedListener(fieldWatcher);
        lastNameField.addTextChangedListener(fieldWatcher);
        
        createAccountButton.setOnClickListener(new CreateAccountButtonListener(this));
	}
}
