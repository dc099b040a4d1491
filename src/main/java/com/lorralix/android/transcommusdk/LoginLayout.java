/*
 * Builds the login screen: a message text with id 1, username and password fields with ids 3 and
 * 5, a Log in button with id 6 that starts disabled, and Create account and Skip buttons with ids
 * 7 and 8.
 */
package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Builds the views of LoginActivity.
 */
final class LoginLayout {
    private final Context context;

    LoginLayout(Context context) {
        this.context = context;
    }

    final View createView() {
        LinearLayout root = LayoutBuilder.column(context);
        root.addView(LayoutBuilder.text(context, 1, ""));
        root.addView(LayoutBuilder.field(context, 3, "Username", false));
        root.addView(LayoutBuilder.field(context, 5, "Password", true));
        Button loginButton = LayoutBuilder.button(context, 6, "Log in");
        loginButton.setEnabled(false);
        root.addView(loginButton);
        root.addView(LayoutBuilder.button(context, 7, "Create account"));
        // LoginActivityTest finds these views by the same ids, and it checks Skip's enabled state
        // through id 8.
        root.addView(LayoutBuilder.button(context, 8, "Skip"));
        return root;
    }
}
