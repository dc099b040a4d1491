package com.lorralix.android.transcommusdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows an alert with a message and an OK button.
 */
final class AlertDialogs {
    /**
     * Told when an alert is closed, however it is closed.
     */
    interface AlertCallback {
        void onClose();
    }

    private AlertDialogs() {
    }

    static void show(Activity activity, String message) {
        // With no callback nothing is told when the alert closes.
        show(activity, message, null);
    }

    static void show(Activity activity, String message, final AlertCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create();
        if (callback != null) {
            // A dismiss listener fires on OK, back or an outside tap, so the callback runs
            // whichever way the alert closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface closedDialog) {
                    callback.onClose();
                }
            });
        }
        dialog.show();
    }
}
