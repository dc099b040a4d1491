/*
 * Tests TransCommuClient directly, without Android, over HTTPS against the local service the rule
 * starts, so each test begins with the service's data and no accounts. Each test calls one client
 * operation and checks both the models it parses and the exception type it raises for each error
 * the service reports. Clients get the application code, and a username and password where values
 * are added under an account.
 */
package com.lorralix.java.transcommusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lorralix.java.transcommusdk.exceptions.AppNotFoundException;
import com.lorralix.java.transcommusdk.exceptions.EmailTakenException;
import com.lorralix.java.transcommusdk.exceptions.InvalidCredentialsException;
import com.lorralix.java.transcommusdk.exceptions.SourceTranslationNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.SourceTranslationStringNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.TargetTranslationNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.UsernameTakenException;
import com.lorralix.java.transcommusdk.models.Application;
import com.lorralix.java.transcommusdk.models.TranslationString;
import com.lorralix.java.transcommusdk.models.TranslationStringValue;

import org.junit.Rule;
import org.junit.Test;

import java.io.IOException;

public class TransCommuClientTest {
    @Rule
    public final StandInServiceRule service = new StandInServiceRule();

    @Test
    public void getApplicationGivesItsTranslationsInTheServiceOrder() throws Exception {
        // The application code passed to the constructor selects which application is fetched.
        Application application = new TransCommuClient("demo").getApplication();

        assertEquals("demo", application.getCode());
        assertTrue(application.isAllowingAnonymousTranslations());
        // "demo" has one source and two targets, returned in the service's order: id 2 first, then
        // Français.
        assertEquals(1, application.getSourceTranslations().length);
        assertEquals("English", application.getSourceTranslations()[0].getLocalLanguageName());
        assertEquals(2, application.getTargetTranslations().length);
        assertEquals(2, application.getTargetTranslations()[0].getTranslationId());
        assertEquals("Français", application.getTargetTranslations()[1].getLocalLanguageName());
        // "members" does not allow anonymous translations, and an unknown code fails with
        // AppNotFoundException rather than giving null.
        assertFalse(new TransCommuClient("members").getApplication().isAllowingAnonymousTranslations());
        assertThrows(AppNotFoundException.class, () -> new TransCommuClient("unknown").getApplication());
    }

    @Test
    public void createAccountRejectsATakenUsernameOrEmail() throws Exception {
        TransCommuClient client = new TransCommuClient();
        assertEquals("Alice1", client.createAccount("Alice1", "secret", "alice@example.org", "Alice", "A").getUsername());

        // Usernames are compared without case, so the lower-case form counts as taken.
        assertThrows(UsernameTakenException.class,
                () -> client.createAccount("alice1", "secret", "other@example.org", "Alice", "A"));
        // A new username with an email that is already in use fails with EmailTakenException.
        assertThrows(EmailTakenException.class,
                () -> client.createAccount("Alice2", "secret", "alice@example.org", "Alice", "A"));
        // The service refuses a blank email as an invalid request, and the test accepts any
        // IOException for it.
        assertThrows(IOException.class, () -> client.createAccount("Alice3", "secret", "", "Alice", "A"));
    }

    @Test
    public void verifyCredentialsGivesTheUsernameAsRegistered() throws Exception {
        TransCommuClient client = new TransCommuClient();
        client.createAccount("Alice1", "secret", "alice@example.org", "Alice", "A");

        // Login ignores case, but the answer gives the username in the case it was registered
        // with.
        assertEquals("Alice1", client.verifyCredentials("ALICE1", "secret").getUsername());
        assertThrows(InvalidCredentialsException.class, () -> client.verifyCredentials("Alice1", "wrong"));
    }

    @Test
    public void pendingStringsLeaveOutAcceptedOnesAndCarryProposedValues() throws Exception {
        TransCommuClient client = new TransCommuClient("demo");
        TranslationString[] strings = client.getPendingTranslationStrings(1, 2);

        // Target 3 is expected to have one pending string more than target 2; by the test's name,
        // the gap is a string already accepted in target 2.
        assertEquals(3, strings.length);
        assertEquals(101, strings[0].getTranslationStringId());
        // The accepted value of a pending string is its source text, "Hello" for 101, while
        // getTranslations holds the proposed target values with their authors.
        assertEquals("Hello", strings[0].getAcceptedTranslationStringValue().getValue());
        assertEquals("Hallo", strings[0].getTranslations()[0].getValue());
        assertEquals("marta", strings[0].getTranslations()[0].getUsername());
        // A string without a description gives null, not an empty text.
        assertNull(strings[1].getAcceptedTranslationStringValue().getDescription());
        assertEquals(4, client.getPendingTranslationStrings(1, 3).length);
        // Id 2 is a target and id 1 a source, so using each on the wrong side is rejected with the
        // matching exception.
        assertThrows(SourceTranslationNotAvailableException.class, () -> client.getPendingTranslationStrings(2, 2));
        assertThrows(TargetTranslationNotAvailableException.class, () -> client.getPendingTranslationStrings(1, 1));
    }

    @Test
    public void anAddedValueComesBackInTheNextPendingList() throws Exception {
        new TransCommuClient().createAccount("Alice1", "secret", "alice@example.org", "Alice", "A");
        // The lower-case username still authenticates, because accounts are matched without case.
        TransCommuClient client = new TransCommuClient("demo", "alice1", "secret");

        // The value goes to string 102 in target 3 with an empty description.
        TranslationStringValue added = client.addTranslationStringValue("Au revoir", "", 102, 3);

        // The returned value names its author as registered and turns the empty description into
        // null.
        assertEquals("Alice1", added.getUsername());
        assertNull(added.getDescription());
        // Index 1 of the pending list for target 3 is string 102, and its only proposed value is
        // the one just added.
        TranslationStringValue[] values = client.getPendingTranslationStrings(1, 3)[1].getTranslations();
        assertEquals(1, values.length);
        assertEquals("Au revoir", values[0].getValue());
        assertEquals("Alice1", values[0].getUsername());
        // Without credentials "demo" still takes the value, since it allows anonymous
        // translations, and the value has no author.
        assertNull(new TransCommuClient("demo").addTranslationStringValue("Salut", "Informal", 101, 3).getUsername());
    }

    @Test
    public void addTranslationStringValueRejectsWhatTheServiceDoesNotTake() {
        // "members" refuses a value sent without credentials.
        assertThrows(InvalidCredentialsException.class,
                () -> new TransCommuClient("members").addTranslationStringValue("Apri", null, 201, 13));
        // String 104 takes no new values in target 2.
        assertThrows(SourceTranslationStringNotAvailableException.class,
                () -> new TransCommuClient("demo").addTranslationStringValue("Abbruch", null, 104, 2));
        // Target 12 is not a translation of "demo".
        assertThrows(TargetTranslationNotAvailableException.class,
                () -> new TransCommuClient("demo").addTranslationStringValue("Hallo", null, 101, 12));
    }
}
