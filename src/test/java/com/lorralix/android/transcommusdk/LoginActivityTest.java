/*
 * Robolectric tests of the login screen, each started through an Intent whose optional
 * "LoginReason" extra sets the message and whether Skip is enabled. They log in with an account
 * created through TransCommuClient. They then check the stored credentials and result code, the
 * alert for a wrong password, the Log in button's enabled state, Skip's result code, and the path
 * through the create-account screen.
 */
package com.lorralix.android.transcommusdk;

import static com.lorralix.android.transcommusdk.ScreenTests.waitForAlert;
import static com.lorralix.android.transcommusdk.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorralix.android.transcommusdk.storage.TransCommuStorage;
import com.lorralix.android.transcommusdk.storage.UserCredentialsEntry;
import com.lorralix.java.transcommusdk.StandInServiceRule;
import com.lorralix.java.transcommusdk.TransCommuClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final StandInServiceRule service = new StandInServiceRule();

    /**
     * A null reason leaves the extra out. The first two cases of messageAndSkipFollowTheReason
     * show the screen treating this like OPTIONAL_LOGIN_REASON.
     */
    private static LoginActivity start(Integer reason) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        if (reason != null) {
            intent.putExtra("LoginReason", reason);
        }
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Creates the Alice1 account first, then types into fields 3 and 5 and clicks button 6, which
     * is Log in.
     */
    private static void logIn(LoginActivity activity, String username, String password) throws Exception {
        new TransCommuClient().createAccount("Alice1", "secret", "alice@example.org", "Alice", "A");
        ((EditText) activity.findViewById(3)).setText(username);
        ((EditText) activity.findViewById(5)).setText(password);
        activity.findViewById(6).performClick();
    }

    @Test
    public void logInStoresTheUsernameAsRegisteredAndEndsOk() throws Exception {
        LoginActivity activity = start(LoginActivity.REQUIRED_LOGIN_REASON);

        // Logging in as "ALICE1" stores "Alice1", the spelling the account was created with,
        // together with the password.
        logIn(activity, "ALICE1", "secret");

        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserCredentialsEntry stored = new TransCommuStorage(activity).getUserCredentials();
        assertEquals("Alice1", stored.getUsername());
        assertEquals("secret", stored.getPassword());
    }

    @Test
    public void aWrongPasswordShowsAnAlertAndTheScreenStays() throws Exception {
        LoginActivity activity = start(null);

        logIn(activity, "Alice1", "wrong");

        assertEquals(Strings.getMessages().invalidCredentialsMessage(), waitForAlert());
        assertFalse(activity.isFinishing());
        // A failed log-in leaves nothing stored.
        assertNull(new TransCommuStorage(activity).getUserCredentials());
    }

    @Test
    public void logInButtonFollowsBothFields() {
        LoginActivity activity = start(null);

        // Log in is enabled only while both fields hold text: a username alone is not enough, and
        // clearing it disables the button again.
        assertFalse(activity.loginButton.isEnabled());
        activity.usernameField.setText("Alice1");
        assertFalse(activity.loginButton.isEnabled());
        activity.passwordField.setText("secret");
        assertTrue(activity.loginButton.isEnabled());
        activity.usernameField.setText("");
        assertFalse(activity.loginButton.isEnabled());
    }

    @Test
    public void messageAndSkipFollowTheReason() {
        Messages messages = Strings.getMessages();
        // Each row holds a reason, the expected text at id 1, and whether Skip at id 8 is enabled.
        // Null and OPTIONAL_LOGIN_REASON allow skipping; REQUIRED_LOGIN_REASON and
        // INVALID_CREDENTIALS_LOGIN_REASON do not.
        Object[][] cases = {
                {null, messages.optionalLoginMessage(), true},
                {LoginActivity.OPTIONAL_LOGIN_REASON, messages.optionalLoginMessage(), true},
                {LoginActivity.REQUIRED_LOGIN_REASON, messages.requiredLoginMessage(), false},
                {LoginActivity.INVALID_CREDENTIALS_LOGIN_REASON, messages.invalidCredentialsLoginMessage(), false},
        };
        for (Object[] reason : cases) {
            LoginActivity activity = start((Integer) reason[0]);

            assertEquals(reason[1], ((TextView) activity.findViewById(1)).getText().toString());
            assertEquals(reason[2], activity.findViewById(8).isEnabled());
        }
        LoginActivity activity = start(LoginActivity.OPTIONAL_LOGIN_REASON);
        // Clicking an enabled Skip finishes the screen within the click, with RESULT_SKIP and no
        // waiting.
        activity.findViewById(8).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.RESULT_SKIP, shadowOf(activity).getResultCode());
    }

    @Test
    public void aCreatedAccountEndsTheLoginOk() {
        LoginActivity activity = start(null);
        ShadowActivity shadow = shadowOf(activity);

        // Button 7 starts CreateAccountActivity, and the test feeds that activity's result back
        // through the shadow.
        activity.findViewById(7).performClick();
        Intent create = shadow.getNextStartedActivity();
        assertEquals(CreateAccountActivity.class.getName(), create.getComponent().getClassName());
        // A cancelled sign-up leaves the login screen open, while a RESULT_OK sign-up finishes it
        // and passes RESULT_OK on.
        shadow.receiveResult(create, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadow.receiveResult(create, Activity.RESULT_OK, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }
}
