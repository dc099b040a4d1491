/*
 * Robolectric tests of the sign-up screen, run under StandInServiceRule. They fill the six fields
 * by id, click the create button and check the outcome: a RESULT_OK finish with stored
 * credentials, the button's enabled state, the alert for each broken form rule, and the alerts for
 * a taken username or e-mail. Accounts created directly through TransCommuClient are seen by the
 * screen, and the taken-name cases rely on this.
 */
package com.lorralix.android.transcommusdk;

import static com.lorralix.android.transcommusdk.ScreenTests.closeAlert;
import static com.lorralix.android.transcommusdk.ScreenTests.waitForAlert;
import static com.lorralix.android.transcommusdk.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.lorralix.android.transcommusdk.storage.TransCommuStorage;
import com.lorralix.android.transcommusdk.storage.UserCredentialsEntry;
import com.lorralix.java.transcommusdk.StandInServiceRule;
import com.lorralix.java.transcommusdk.TransCommuClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateAccountActivityTest {
    @Rule
    public final StandInServiceRule service = new StandInServiceRule();

    /**
     * The ids of the username, password, confirmation, e-mail, first name and last name fields, in
     * the order fill takes its values.
     */
    private static final int[] FIELD_IDS = {3, 5, 7, 9, 11, 13};

    private static CreateAccountActivity start() {
        return Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
    }

    /**
     * Fills only as many fields as values are given, starting from the username.
     */
    private static void fill(CreateAccountActivity activity, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) activity.findViewById(FIELD_IDS[i])).setText(values[i]);
        }
    }

    @Test
    public void aValidFormCreatesTheAccountAndStoresItsCredentials() throws Exception {
        CreateAccountActivity activity = start();
        fill(activity, "Alice1", "secret", "secret", "alice@example.org", "Alice", "A");

        activity.createAccountButton.performClick();

        // waitUntil polls until the activity finishes, and only then is its result read.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserCredentialsEntry stored = new TransCommuStorage(activity).getUserCredentials();
        assertEquals("Alice1", stored.getUsername());
        assertEquals("secret", stored.getPassword());
        // Verifying as "alice1" returns "Alice1", so usernames match regardless of case and come
        // back as they were registered.
        assertEquals("Alice1", new TransCommuClient().verifyCredentials("alice1", "secret").getUsername());
    }

    @Test
    public void createButtonFollowsTheFieldsAndTheEmailPattern() {
        CreateAccountActivity activity = start();

        assertFalse(activity.createAccountButton.isEnabled());
        fill(activity, "Alice1", "secret", "secret", "alice@example.org", "Alice", "A");
        assertTrue(activity.createAccountButton.isEnabled());
        // "alice@example" lacks a dot after the @, and the button turns off even though all six
        // fields are filled.
        activity.emailField.setText("alice@example");
        assertFalse(activity.createAccountButton.isEnabled());
        activity.emailField.setText("alice@example.org");
        activity.lastNameField.setText("");
        assertFalse(activity.createAccountButton.isEnabled());
    }

    @Test
    public void aClickReportsTheFirstBrokenRuleAndSendsNothing() throws Exception {
        Messages messages = Strings.getMessages();
        String longEmail = "a".repeat(40) + "@example.org";
        // Each case breaks one rule and meets the rest. "Alic" has 4 characters and the next
        // username has 22. "Alice_1" holds an underscore, "secr" has 4 characters, "secreT"
        // differs from "secret", and the e-mail is 52 characters long.
        String[][] cases = {
                {"Alic", "secret", "secret", "alice@example.org", messages.invalidUsernameLengthMessage()},
                {"Alice12345678901234567", "secret", "secret", "alice@example.org", messages.invalidUsernameLengthMessage()},
                {"Alice_1", "secret", "secret", "alice@example.org", messages.invalidUsernameCharactersMessage()},
                {"Alice1", "secr", "secr", "alice@example.org", messages.invalidPasswordLengthMessage()},
                {"Alice1", "secret", "secreT", "alice@example.org", messages.passwordMismatchMessage()},
                {"Alice1", "secret", "secret", longEmail, messages.emailTooLongMessage()},
        };
        for (String[] form : cases) {
            CreateAccountActivity activity = start();
            fill(activity, form[0], form[1], form[2], form[3], "Alice", "A");

            activity.createAccountButton.performClick();

            assertEquals(form[4], waitForAlert());
            closeAlert();
            // After each alert the screen stays open.
            assertFalse(activity.isFinishing());
        }
        // Creating the same account directly succeeds afterwards. This shows no click above
        // created it, and that the 52-character e-mail was refused by the screen rather than by
        // the service.
        new TransCommuClient().createAccount("Alice1", "secret", longEmail, "Alice", "A");
    }

    @Test
    public void aTakenUsernameOrEmailShowsItsAlert() throws Exception {
        new TransCommuClient().createAccount("Alice1", "secret", "alice@example.org", "Alice", "A");
        Messages messages = Strings.getMessages();
        String[][] cases = {
                {"alice1", "bob@example.org", messages.usernameTakenMessage()},
                {"Bobby1", "Alice@example.org", messages.emailTakenMessage()},
        };
        for (String[] taken : cases) {
            CreateAccountActivity activity = start();
            fill(activity, taken[0], "secret", "secret", taken[1], "Bob", "B");

            activity.createAccountButton.performClick();

            assertEquals(taken[2], waitForAlert());
            closeAlert();
            assertFalse(activity.isFinishing());
        }
    }
}
