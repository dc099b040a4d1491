/*
 * Builds a padded column with two empty text views, ids 7 and 5, above a row holding Previous and
 * Next buttons, ids 2 and 3.
 */
package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Builds the views of the dialog that pages through a string's values.
 */
final class DialogLayout {
    private final Context context;

    DialogLayout(Context context) {
        this.context = context;
    }

    final View create() {
        LinearLayout root = LayoutBuilder.column(context);
        root.addView(LayoutBuilder.text(context, 7, ""));
        root.addView(LayoutBuilder.text(context, 5, ""));
        // The row itself gets View.NO_ID; only its two buttons carry ids.
        LinearLayout navigation = LayoutBuilder.row(context, View.NO_ID);
        navigation.addView(LayoutBuilder.button(context, 2, "Previous"));
        navigation.addView(LayoutBuilder.button(context, 3, "Next"));
        root.addView(navigation);
        return root;
    }
}
