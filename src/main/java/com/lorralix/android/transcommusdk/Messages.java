/*
 * Returns fixed English texts for the SDK's screens, with one method per message, title or alert,
 * and each call returns the same literal. Strings holds one shared instance. The shown tests
 * compare alerts and labels against these methods' results rather than against literals, so
 * changing a text leaves the tests passing, but renaming a method does not.
 */
package com.lorralix.android.transcommusdk;

/**
 * The English texts of the screens' messages, titles and alerts.
 */
final class Messages {
    final String appNotFoundMessage() {
        return "This application is not known to the translation service.";
    }

    final String connectionErrorMessage() {
        return "The translation service could not be reached. Check your connection and try again.";
    }

    final String networkErrorMessage() {
        return "A network error occurred. Please try again.";
    }

    final String creatingAccountTitle() {
        return "Creating account";
    }

    final String creatingAccountMessage() {
        return "Please wait while your account is created.";
    }

    final String emailTakenMessage() {
        return "An account with this e-mail address already exists.";
    }

    final String emailTooLongMessage() {
        return "The e-mail address may be at most 50 characters long.";
    }

    /**
     * Shown as the login screen's text for INVALID_CREDENTIALS_LOGIN_REASON, where Skip is
     * disabled. invalidCredentialsMessage below is the alert shown after a failed log-in attempt.
     */
    final String invalidCredentialsLoginMessage() {
        return "Your username or password was not accepted. Please log in again.";
    }

    final String invalidCredentialsMessage() {
        return "Wrong username or password.";
    }

    /**
     * CreateAccountActivityTest expects this alert for the 4-character password "secr" when the
     * other rules are met.
     */
    final String invalidPasswordLengthMessage() {
        return "The password must be 5 to 50 characters long.";
    }

    /**
     * Expected for "Alice_1", because its underscore is neither a letter nor a digit.
     */
    final String invalidUsernameCharactersMessage() {
        return "The username may hold letters and digits only.";
    }

    /**
     * Expected both for "Alic" at 4 characters and for a 22-character username.
     */
    final String invalidUsernameLengthMessage() {
        return "The username must be 5 to 20 characters long.";
    }

    final String loadingTitle() {
        return "Loading";
    }

    final String loadingMessage() {
        return "Please wait while the translations are loaded.";
    }

    final String loggingInTitle() {
        return "Logging in";
    }

    final String loggingInMessage() {
        return "Please wait while your username and password are checked.";
    }

    final String noDescription() {
        return "No description";
    }

    final String noPendingStrings() {
        return "There are no strings left to translate.";
    }

    final String noTranslationsMessage() {
        return "This application has no translations to work on.";
    }

    /**
     * Shown when the login screen starts with no reason or with OPTIONAL_LOGIN_REASON; in both
     * cases Skip stays enabled. requiredLoginMessage goes with REQUIRED_LOGIN_REASON.
     */
    final String optionalLoginMessage() {
        return "Log in to have your translations credited to you, or skip to translate anonymously.";
    }

    final String requiredLoginMessage() {
        return "This application needs you to log in before you translate.";
    }

    final String passwordMismatchMessage() {
        return "The passwords do not match.";
    }

    final String sourceStringNotAvailable() {
        return "This string is no longer open for translation. The list will be loaded again.";
    }

    final String submittingTitle() {
        return "Submitting";
    }

    final String submittingMessage() {
        return "Please wait while your translation is sent.";
    }

    final String targetTranslationNotAvailable() {
        return "The language you translate to is no longer available.";
    }

    final String translationNotAvailable() {
        return "The chosen language is not available.";
    }

    final String translateInfo() {
        return "Type your translation of the text shown, and a description if you like, then submit it. "
                + "First, Previous and Next move between the texts still to translate.";
    }

    final String userLabelPrefix() {
        return "Logged in as";
    }

    final String usernameTakenMessage() {
        return "This username is already taken.";
    }

    final String wrappedToFirst() {
        return "Back at the first string.";
    }

    final String wrappedToLast() {
        return "Back at the last string.";
    }
}
