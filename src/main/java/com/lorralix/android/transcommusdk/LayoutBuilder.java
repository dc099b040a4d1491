/*
 * Builds the start screen: Translate from and Translate to spinners, a Translate button, and a
 * panel with a user label and a Log out button. It also provides the static helpers that every
 * layout class here uses for columns, rows, texts, fields and buttons. Each helper creates one
 * view for the given context, sets its id and its text or hint, and returns it unattached, so the
 * caller must add it to a parent.
 */
package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Builds the views of TransCommuActivity; its static helpers build the views of the other
 * layouts too.
 */
final class LayoutBuilder {
    private final Context context;

    LayoutBuilder(Context context) {
        this.context = context;
    }

    final View build() {
        LinearLayout root = column(context);
        root.addView(text(context, View.NO_ID, "Translate from"));
        Spinner sourceSpinner = new Spinner(context);
        sourceSpinner.setId(2);
        root.addView(sourceSpinner);
        root.addView(text(context, View.NO_ID, "Translate to"));
        Spinner targetSpinner = new Spinner(context);
        targetSpinner.setId(4);
        root.addView(targetSpinner);
        root.addView(button(context, 5, "Translate"));
        // The user panel has id 6, so the whole row can be found as one view: the label with id 7
        // and Log out with id 8 together.
        LinearLayout userPanel = row(context, 6);
        userPanel.addView(text(context, 7, ""));
        userPanel.addView(button(context, 8, "Log out"));
        root.addView(userPanel);
        return root;
    }

    static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is 16 density-independent pixels converted to pixels, and the cast truncates.
        // For example, density 1.5 gives 24, and density 1.33 gives 21 from 21.28.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    static LinearLayout row(Context context, int id) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The id may be View.NO_ID for rows that are never looked up.
        layout.setId(id);
        return layout;
    }

    static TextView text(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        return view;
    }

    static EditText field(Context context, int id, String hint, boolean password) {
        EditText field = new EditText(context);
        field.setId(id);
        field.setHint(hint);
        // Only password fields get a new input type; all other fields keep EditText's default.
        if (password) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        return field;
    }

    static Button button(Context context, int id, String text) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        return button;
    }
}
