package com.lorralix.android.transcommusdk;

/**
 * Thrown when a screen is started without the application code extra.
 */
public final class MissingApplicationCodeException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it.
     */
    public MissingApplicationCodeException(String message) {
        super(message);
    }
}
