/*
 * Robolectric tests of the language-choice screen TransCommuActivity, run against the local HTTPS
 * service that the JUnit rule starts again for every test. Each test builds the activity through
 * start, which passes the application code as an intent extra. Where a test needs the loaded
 * lists, startLoaded waits until the spinner adapter appears. The tests then drive the screen by
 * view id and check the alerts it shows, the LoginActivity and TranslateActivity intents it
 * starts, and the user panel that depends on TransCommuStorage.
 */
package com.lorralix.android.transcommusdk;

import static com.lorralix.android.transcommusdk.ScreenTests.closeAlert;
import static com.lorralix.android.transcommusdk.ScreenTests.closedServiceUrl;
import static com.lorralix.android.transcommusdk.ScreenTests.waitForAlert;
import static com.lorralix.android.transcommusdk.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorralix.android.transcommusdk.storage.TransCommuStorage;
import com.lorralix.java.transcommusdk.StandInServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TransCommuActivityTest {
    /**
     * Before each test the rule points the transcommusdk.serviceUrl system property at the new
     * service, and it clears the property afterwards, so a URL a test sets itself does not reach
     * the next test.
     */
    @Rule
    public final StandInServiceRule service = new StandInServiceRule();

    private static TransCommuActivity start(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransCommuActivity.class);
        intent.putExtra("ApplicationCode", code);
        // setup() takes the activity through create, start and resume, so the screen exists and is
        // visible when this returns; what it loads may arrive later, which is why startLoaded
        // waits.
        return Robolectric.buildActivity(TransCommuActivity.class, intent).setup().get();
    }

    private static TransCommuActivity startLoaded(String code) throws InterruptedException {
        TransCommuActivity activity = start(code);
        // The adapter stays null until the loaded languages reach the spinner; waitUntil idles the
        // main looper between polls so that posted work gets to run.
        waitUntil(() -> activity.targetSpinner.getAdapter() != null);
        return activity;
    }

    @Test
    public void spinnersListTheApplicationsLanguagesInTheServiceOrder() throws Exception {
        TransCommuActivity activity = startLoaded("demo");

        // For "demo" the target spinner holds two entries and the source spinner starts with
        // English, in the order the service lists them.
        Spinner target = activity.findViewById(4);
        assertEquals(2, target.getCount());
        assertEquals("Deutsch", target.getItemAtPosition(0));
        assertEquals("Français", target.getItemAtPosition(1));
        assertEquals("English", ((Spinner) activity.findViewById(2)).getItemAtPosition(0));
    }

    @Test
    public void loadFailuresShowTheirAlertAndCancelTheScreen() throws Exception {
        Messages messages = Strings.getMessages();
        // Each row holds the application code, a service URL override or null, and the alert
        // message expected.
        String[][] cases = {
                {"unknown", null, messages.appNotFoundMessage()},
                {"untranslated", null, messages.noTranslationsMessage()},
                {"demo", closedServiceUrl(), messages.connectionErrorMessage()},
        };
        // The closed-URL row must stay last: the property it sets is not reset inside the loop, so
        // any later row would also reach the dead port.
        for (String[] failure : cases) {
            if (failure[1] != null) {
                System.setProperty("transcommusdk.serviceUrl", failure[1]);
            }
            TransCommuActivity activity = start(failure[0]);

            assertEquals(failure[2], waitForAlert());
            closeAlert();
            // Whatever the load failure, closing the alert with OK must finish the screen with
            // RESULT_CANCELED.
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        }
        Intent noCode = new Intent(RuntimeEnvironment.getApplication(), TransCommuActivity.class);
        // Without the ApplicationCode extra, create() itself throws, so no alert is ever shown.
        assertThrows(MissingApplicationCodeException.class,
                () -> Robolectric.buildActivity(TransCommuActivity.class, noCode).create());
    }

    @Test
    public void translateAsksForLoginThenOpensTheTranslateScreenWithTheSelection() throws Exception {
        TransCommuActivity activity = startLoaded("demo");
        // Selection 1 is the second target, Français, which the service lists with id 3, and the
        // source stays English, id 1; so the extras checked below are expected to be 1 and 3.
        activity.targetSpinner.setSelection(1);
        ShadowActivity shadow = shadowOf(activity);

        // No credentials are stored and "demo" allows anonymous translations, so the click first
        // asks for an optional login instead of opening the translate screen.
        activity.findViewById(5).performClick();
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginActivity.OPTIONAL_LOGIN_REASON, login.getIntExtra("LoginReason", 0));
        // RESULT_SKIP lets the flow go on without an account.
        shadow.receiveResult(login, LoginActivity.RESULT_SKIP, null);

        Intent translate = shadow.getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), translate.getComponent().getClassName());
        assertEquals(1, translate.getIntExtra("SourceTranslationId", 0));
        assertEquals(3, translate.getIntExtra("TargetTranslationId", 0));
        assertEquals("demo", translate.getStringExtra("ApplicationCode"));
    }

    @Test
    public void translateNeedsALoginWhereAnonymousTranslationsAreNotAllowed() throws Exception {
        // "members" does not allow anonymous translations, so the same click asks for a required
        // login.
        TransCommuActivity activity = startLoaded("members");
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(5).performClick();
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.REQUIRED_LOGIN_REASON, login.getIntExtra("LoginReason", 0));
        // A cancelled required login must start nothing; the second click asks again.
        shadow.receiveResult(login, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        activity.findViewById(5).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, null);

        // After a successful login the default selection, the first target of "members", is passed
        // on as id 12.
        assertEquals(12, shadow.getNextStartedActivity().getIntExtra("TargetTranslationId", 0));
    }

    @Test
    public void userPanelShowsTheStoredUserUntilLogOut() throws Exception {
        // The credentials are written before the activity is built so that the screen finds them
        // when it is created.
        new TransCommuStorage(RuntimeEnvironment.getApplication()).setUserCredentials("Alice1", "secret");
        TransCommuActivity activity = startLoaded("members");
        View panel = activity.findViewById(6);

        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(Strings.getMessages().userLabelPrefix() + " Alice1", ((TextView) activity.findViewById(7)).getText().toString());
        // With stored credentials the click opens TranslateActivity at once, with no login step.
        activity.findViewById(5).performClick();
        assertEquals(TranslateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This click logs out: it hides the panel and clears the stored credentials.
        activity.findViewById(8).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(new TransCommuStorage(activity).getUserCredentials());
        // A new screen is checked right after setup, without waiting for its load, and shows no
        // panel because the storage is now empty.
        assertEquals(View.GONE, start("demo").findViewById(6).getVisibility());
    }
}
