package com.lorralix.android.transcommusdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * Waits for what a screen's worker thread posts to the main looper.
 */
final class ScreenTests {
    private ScreenTests() {
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // A 20 s bound makes a screen that never gets there fail the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("The screen did not get there in time");
            }
            // The sleep lets the worker thread progress. idle then runs the tasks posted to the
            // main looper so far.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for an alert (not a progress dialog) to show and returns its message. */
    static String waitForAlert() throws InterruptedException {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // ProgressDialog extends AlertDialog, so it is excluded to skip a progress dialog and
            // wait for the real alert.
            return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
        });
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** Closes the alert that shows with its OK button. */
    static void closeAlert() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted, such as finishing the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A service URL on a port where nothing listens. */
    static String closedServiceUrl() throws IOException {
        // Port 0 picks a free port. Closing the socket leaves nothing listening there, so a
        // connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "https://localhost:" + socket.getLocalPort() + "/webservice/v1";
        }
    }
}
