/*
 * Builds the sign-up form in one padded column: six text fields with the odd ids 3 to 13, where
 * only the two password fields mask their input, followed by a Create account button with id 14
 * that starts disabled.
 */
package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Builds the views of CreateAccountActivity.
 */
final class CreateAccountLayout {
    private final Context context;

    CreateAccountLayout(Context context) {
        this.context = context;
    }

    final View createView() {
        LinearLayout root = LayoutBuilder.column(context);
        root.addView(LayoutBuilder.field(context, 3, "Username", false));
        root.addView(LayoutBuilder.field(context, 5, "Password", true));
        root.addView(LayoutBuilder.field(context, 7, "Confirm password", true));
        root.addView(LayoutBuilder.field(context, 9, "E-mail", false));
        root.addView(LayoutBuilder.field(context, 11, "First name", false));
        root.addView(LayoutBuilder.field(context, 13, "Last name", false));
        // CreateAccountActivityTest fills fields by the ids 3, 5, 7, 9, 11 and 13 in this order,
        // so renumbering or reordering them breaks that test.
        Button createButton = LayoutBuilder.button(context, 14, "Create account");
        createButton.setEnabled(false);
        root.addView(createButton);
        return root;
    }
}
