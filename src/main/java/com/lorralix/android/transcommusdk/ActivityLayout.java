/*
 * Builds the translate screen in code: two empty text views, two input fields, a disabled Submit
 * button, a row of First, Previous, Next and Info buttons, and two rows that each hold one button.
 * All of it is stacked in a padded column inside a ScrollView. Views are told apart only by the
 * fixed integer ids given here, so code that looks them up must use the same numbers.
 */
package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Builds the views of TranslateActivity.
 */
final class ActivityLayout {
    private final Context context;

    ActivityLayout(Context context) {
        this.context = context;
    }

    final View create() {
        LinearLayout root = LayoutBuilder.column(context);
        root.addView(LayoutBuilder.text(context, 8, ""));
        root.addView(LayoutBuilder.text(context, 6, ""));
        root.addView(LayoutBuilder.field(context, 9, "Your translation", false));
        root.addView(LayoutBuilder.field(context, 19, "Description (optional)", false));
        Button submitButton = LayoutBuilder.button(context, 2, "Submit");
        // Submit starts disabled, and nothing in this layout enables it.
        submitButton.setEnabled(false);
        root.addView(submitButton);
        LinearLayout navigation = LayoutBuilder.row(context, View.NO_ID);
        navigation.addView(LayoutBuilder.button(context, 4, "First"));
        navigation.addView(LayoutBuilder.button(context, 20, "Previous"));
        navigation.addView(LayoutBuilder.button(context, 3, "Next"));
        navigation.addView(LayoutBuilder.button(context, 21, "Info"));
        root.addView(navigation);
        // The navigation row gets View.NO_ID, but these two rows carry ids 12 and 15, so each
        // whole row can be found by id.
        LinearLayout ownSection = LayoutBuilder.row(context, 12);
        ownSection.addView(LayoutBuilder.button(context, 13, "Your values"));
        root.addView(ownSection);
        LinearLayout othersSection = LayoutBuilder.row(context, 15);
        othersSection.addView(LayoutBuilder.button(context, 16, "Others' values"));
        root.addView(othersSection);
        // Putting the column inside a ScrollView keeps every row reachable when the screen is
        // shorter than the content.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(root);
        return scrollView;
    }
}
