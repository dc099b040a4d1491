/*
 * Maps the string under "Error" in a parsed service response to an exception. Each specific check
 * compares one fixed code and throws only its own checked exception. checkResponse throws
 * IOException for any non-null code outside KNOWN_ERRORS. A known code passes checkResponse, so it
 * is raised only if the caller also runs that code's own check. A response with no Error, or with
 * a JSON null there, passes every check.
 */
package com.lorralix.java.transcommusdk;

import com.lorralix.java.transcommusdk.exceptions.AppNotFoundException;
import com.lorralix.java.transcommusdk.exceptions.EmailTakenException;
import com.lorralix.java.transcommusdk.exceptions.InvalidCredentialsException;
import com.lorralix.java.transcommusdk.exceptions.SourceTranslationNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.SourceTranslationStringNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.TargetTranslationNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.UsernameTakenException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Turns the "Error" code of a service response into its exception; each check throws only for its
 * own code.
 */
final class ResponseChecker {
    /**
     * This list must hold every code that has a specific check here; a code missing from it would
     * also make checkResponse throw IOException.
     */
    private static final List<String> KNOWN_ERRORS = Arrays.asList(
            "AppNotFound", "SourceTranslationNotAvailable", "TargetTranslationNotAvailable",
            "SourceTranslationStringNotAvailable", "InvalidCredentials", "UsernameTaken", "EmailTaken");

    private ResponseChecker() {
    }

    private static boolean hasError(ResponseObject response, String code) {
        // Calling equals on the fixed code means a null Error, which getString returns for a
        // missing name, yields false instead of throwing.
        return code.equals(response.getString("Error"));
    }

    /**
     * Throws for an error code that no specific check knows.
     */
    static void checkResponse(ResponseObject response) throws IOException {
        String error = response.getString("Error");
        // For example, an Error of "Unexpected" gives an IOException with the message "The service
        // answered with the error Unexpected", while "EmailTaken" passes this check.
        if (error != null && !KNOWN_ERRORS.contains(error)) {
            throw new IOException("The service answered with the error " + error);
        }
    }

    /**
     * The thrown exceptions carry no message; the exception type alone names the code.
     */
    static void checkAppNotFound(ResponseObject response) throws AppNotFoundException {
        if (hasError(response, "AppNotFound")) {
            throw new AppNotFoundException();
        }
    }

    static void checkSourceTranslation(ResponseObject response) throws SourceTranslationNotAvailableException {
        if (hasError(response, "SourceTranslationNotAvailable")) {
            throw new SourceTranslationNotAvailableException();
        }
    }

    static void checkTargetTranslation(ResponseObject response) throws TargetTranslationNotAvailableException {
        if (hasError(response, "TargetTranslationNotAvailable")) {
            throw new TargetTranslationNotAvailableException();
        }
    }

    static void checkSourceTranslationString(ResponseObject response) throws SourceTranslationStringNotAvailableException {
        if (hasError(response, "SourceTranslationStringNotAvailable")) {
            throw new SourceTranslationStringNotAvailableException();
        }
    }

    static void checkCredentials(ResponseObject response) throws InvalidCredentialsException {
        if (hasError(response, "InvalidCredentials")) {
            throw new InvalidCredentialsException();
        }
    }

    static void checkEmailTaken(ResponseObject response) throws EmailTakenException {
        if (hasError(response, "EmailTaken")) {
            throw new EmailTakenException();
        }
    }

    static void checkUsernameTaken(ResponseObject response) throws UsernameTakenException {
        if (hasError(response, "UsernameTaken")) {
            throw new UsernameTakenException();
        }
    }
}
