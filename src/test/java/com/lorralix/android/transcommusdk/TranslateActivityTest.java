/*
 * Robolectric tests of TranslateActivity, the screen that moves through the pending strings of one
 * source and target translation, shows the values proposed by others and by the logged-in user,
 * and submits new values. Each test runs against the local service that the rule starts again for
 * that test, so values added in one test are gone in the next. start passes the application code
 * and both translation ids as extras, and startLoaded waits until the screen's translationStrings
 * array is filled. Several tests then read or replace that array and currentIndex directly.
 * logInAs creates an account on the service and stores its credentials so that the screen sends
 * them.
 */
package com.lorralix.android.transcommusdk;

import static com.lorralix.android.transcommusdk.ScreenTests.closeAlert;
import static com.lorralix.android.transcommusdk.ScreenTests.closedServiceUrl;
import static com.lorralix.android.transcommusdk.ScreenTests.waitForAlert;
import static com.lorralix.android.transcommusdk.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lorralix.android.transcommusdk.storage.TransCommuStorage;
import com.lorralix.java.transcommusdk.StandInServiceRule;
import com.lorralix.java.transcommusdk.TransCommuClient;
import com.lorralix.java.transcommusdk.models.TranslationString;
import com.lorralix.java.transcommusdk.models.TranslationStringValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {
    @Rule
    public final StandInServiceRule service = new StandInServiceRule();

    private static TranslateActivity start(String code, int sourceId, int targetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class);
        intent.putExtra("SourceTranslationId", sourceId);
        intent.putExtra("TargetTranslationId", targetId);
        intent.putExtra("ApplicationCode", code);
        return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
    }

    private static TranslateActivity startLoaded(String code, int sourceId, int targetId) throws Exception {
        TranslateActivity activity = start(code, sourceId, targetId);
        // translationStrings stays null until the pending list from the service has been applied
        // through the main looper.
        waitUntil(() -> activity.translationStrings != null);
        return activity;
    }

    private static String shown(TranslateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void logInAs(String username) throws Exception {
        // Like every client built after the rule ran, this one talks to the service at the URL the
        // rule put in the system property.
        new TransCommuClient().createAccount(username, "secret", username + "@example.org", "A", "B");
        // The credentials are stored under the application context, so an activity built
        // afterwards finds them.
        new TransCommuStorage(RuntimeEnvironment.getApplication()).setUserCredentials(username, "secret");
    }

    @Test
    public void navigationMovesThroughThePendingStringsAndWraps() throws Exception {
        // "demo" from source 1 into target 2 is expected to have three pending strings, with 101
        // "Hello" first and "Save" last; the second, "Goodbye", has no description.
        TranslateActivity activity = startLoaded("demo", 1, 2);
        Messages messages = Strings.getMessages();

        assertEquals("Hello", shown(activity, 8));
        assertEquals("Greeting on the start screen", shown(activity, 6));
        activity.findViewById(3).performClick();
        assertEquals("Goodbye", shown(activity, 8));
        // A missing description is replaced by the noDescription message drawn in gray, not left
        // blank.
        assertEquals(messages.noDescription(), shown(activity, 6));
        assertEquals(Color.GRAY, ((TextView) activity.findViewById(6)).getCurrentTextColor());
        // From the second string, two more forward clicks pass the last one and wrap to the first,
        // and a toast reports the wrap.
        activity.findViewById(3).performClick();
        activity.findViewById(3).performClick();
        assertEquals("Hello", shown(activity, 8));
        assertEquals(messages.wrappedToFirst(), ShadowToast.getTextOfLatestToast());
        // Going back from the first string wraps to the last, again with a toast.
        activity.findViewById(20).performClick();
        assertEquals("Save", shown(activity, 8));
        assertEquals(messages.wrappedToLast(), ShadowToast.getTextOfLatestToast());
        // From the last string view 4 lands on the first; the submit test shows it landing there
        // from the second as well, so it does not just step forward.
        activity.findViewById(4).performClick();
        assertEquals("Hello", shown(activity, 8));

        // waitForAlert skips progress dialogs, so this checks that view 21 opens a plain alert
        // with the translateInfo text.
        activity.findViewById(21).performClick();
        assertEquals(messages.translateInfo(), waitForAlert());
    }

    @Test
    public void othersValuesDialogPagesThroughTheirValuesAndWraps() throws Exception {
        // An anonymous value added before loading gives string 101 two proposed values in target
        // 2, "Hallo" from the service data and then "Servus", because the service lists values
        // oldest first.
        new TransCommuClient("demo").addTranslationStringValue("Servus", null, 101, 2);
        TranslateActivity activity = startLoaded("demo", 1, 2);

        // Nobody is logged in, so the own-values section stays hidden and the section for others'
        // values shows.
        assertEquals(View.GONE, activity.findViewById(12).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(15).getVisibility());
        activity.findViewById(16).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView value = dialog.findViewById(7);
        assertEquals("Hallo", value.getText().toString());
        assertEquals("Informal", ((TextView) dialog.findViewById(5)).getText().toString());
        // Dialog view 3 steps forward and view 2 back; with two values, a forward step from the
        // second and a back step from the first both wrap.
        dialog.findViewById(3).performClick();
        assertEquals("Servus", value.getText().toString());
        dialog.findViewById(3).performClick();
        assertEquals("Hallo", value.getText().toString());
        dialog.findViewById(2).performClick();
        assertEquals("Servus", value.getText().toString());

        // The screen moves on to "Goodbye", which has no proposed values, so the others' section
        // hides again.
        activity.findViewById(3).performClick();
        assertEquals(View.GONE, activity.findViewById(15).getVisibility());
    }

    @Test
    public void ownSectionShowsOnlyTheLoggedInUsersValues() throws Exception {
        logInAs("Alice1");
        // The value is added under the same account that is logged in, so the screen counts it as
        // the user's own; the test expects no other value on 101 in target 3, hence the hidden
        // others' section.
        new TransCommuClient("demo", "Alice1", "secret").addTranslationStringValue("Salut", null, 101, 3);
        TranslateActivity activity = startLoaded("demo", 1, 3);

        assertEquals(View.VISIBLE, activity.findViewById(12).getVisibility());
        assertEquals(View.GONE, activity.findViewById(15).getVisibility());
        activity.findViewById(13).performClick();
        assertEquals("Salut", ((TextView) ShadowDialog.getLatestDialog().findViewById(7)).getText().toString());
    }

    @Test
    public void loadFailuresShowTheirAlertAndFinish() throws Exception {
        Messages messages = Strings.getMessages();
        // Each row holds the application code, the source id, the target id, an optional service
        // URL and the expected alert message; the closed-URL row stays last because its property
        // is not reset within the loop.
        Object[][] cases = {
                {"members", 11, 12, null, messages.noPendingStrings()},
                {"unknown", 1, 2, null, messages.appNotFoundMessage()},
                {"demo", 11, 2, null, messages.translationNotAvailable()},
                {"demo", 1, 12, null, messages.translationNotAvailable()},
                {"demo", 1, 2, closedServiceUrl(), messages.connectionErrorMessage()},
        };
        for (Object[] failure : cases) {
            if (failure[3] != null) {
                System.setProperty("transcommusdk.serviceUrl", (String) failure[3]);
            }
            // The boxed Integer cells unbox into the int parameters of start.
            TranslateActivity activity = start((String) failure[0], (Integer) failure[1], (Integer) failure[2]);

            assertEquals(failure[4], waitForAlert());
            closeAlert();
            // Closing the alert finishes the screen for every kind of load failure.
            assertTrue(activity.isFinishing());
        }
        // An empty application code fails during setup with MissingApplicationCodeException, as a
        // missing one does on the language screen.
        assertThrows(MissingApplicationCodeException.class, () -> start("", 1, 2));
    }

    @Test
    public void submitStoresTheValueAsTheUsersOwnAndShowsTheNextString() throws Exception {
        logInAs("Alice1");
        TranslateActivity activity = startLoaded("demo", 1, 2);
        // The submit button stays disabled while the input is empty and is enabled once text is
        // typed.
        assertFalse(activity.submitButton.isEnabled());
        activity.valueInput.setText("Hallo Welt");
        assertTrue(activity.submitButton.isEnabled());

        activity.submitButton.performClick();
        // The submit is answered outside the main thread, so the test polls; currentIndex reaching
        // 1 shows that the submit succeeded and the screen moved on to the second string.
        waitUntil(() -> activity.currentIndex == 1);

        assertEquals("Goodbye", shown(activity, 8));
        // The screen appends the new value to its own copy of the first string, so the value just
        // sent is the last entry and carries the account's username.
        TranslationStringValue[] values = activity.translationStrings[0].getTranslations();
        assertEquals("Hallo Welt", values[values.length - 1].getValue());
        assertEquals("Alice1", values[values.length - 1].getUsername());
        // Back on the first string, the new value now shows in the own-values section.
        activity.findViewById(4).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(12).getVisibility());
        // A new anonymous client confirms that the service stored the value under the account, not
        // just the screen.
        TranslationStringValue[] stored = new TransCommuClient("demo").getPendingTranslationStrings(1, 2)[0].getTranslations();
        assertEquals("Alice1", stored[stored.length - 1].getUsername());
    }

    @Test
    public void rejectedCredentialsAskForALoginAndSubmitAgain() throws Exception {
        // No credentials are stored and "members" refuses anonymous values, so the service rejects
        // this submit.
        TranslateActivity activity = startLoaded("members", 11, 13);
        ShadowActivity shadow = shadowOf(activity);
        activity.valueInput.setText("Apri");
        activity.submitButton.performClick();
        // The login request starts only after the rejection arrives; peek leaves the intent queued
        // for getNextStartedActivity.
        waitUntil(() -> shadow.peekNextStartedActivity() != null);

        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginActivity.INVALID_CREDENTIALS_LOGIN_REASON, login.getIntExtra("LoginReason", 0));
        // The account must exist and be stored before the result is delivered, because on
        // RESULT_OK the screen submits again and needs these credentials.
        logInAs("Alice1");
        shadow.receiveResult(login, Activity.RESULT_OK, null);
        waitUntil(() -> activity.currentIndex == 1);

        TransCommuClient client = new TransCommuClient("members", "Alice1", "secret");
        // The test expects the retried value to be the first one stored for the first pending
        // string of target 13.
        TranslationStringValue stored = client.getPendingTranslationStrings(11, 13)[0].getTranslations()[0];
        assertEquals("Apri", stored.getValue());
        assertEquals("Alice1", stored.getUsername());
    }

    @Test
    public void aStringNoLongerAvailableReloadsTheList() throws Exception {
        TranslateActivity activity = startLoaded("demo", 1, 2);
        // The array reference is kept so that a reload can be told apart: replacing an element
        // below keeps the same array, while a reload assigns a new one.
        TranslationString[] loaded = activity.translationStrings;
        TranslationStringValue accepted = new TranslationStringValue("Cancel", null, null);
        // String 104 takes no new values in target 2 (the client test expects
        // SourceTranslationStringNotAvailable for it), so the submit is refused.
        activity.translationStrings[0] = new TranslationString(104, accepted, new TranslationStringValue[0]);

        activity.valueInput.setText("Abbruch");
        activity.submitButton.performClick();
        assertEquals(Strings.getMessages().sourceStringNotAvailable(), waitForAlert());
        // Closing this alert makes the screen load the pending list again; the new list starts
        // with 101 as before.
        closeAlert();

        waitUntil(() -> activity.translationStrings != loaded);
        assertEquals(101, activity.translationStrings[0].getTranslationStringId());
    }
}
