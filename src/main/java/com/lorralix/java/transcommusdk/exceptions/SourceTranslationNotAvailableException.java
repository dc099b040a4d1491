package com.lorralix.java.transcommusdk.exceptions;

/**
 * Thrown when the service answers with the error code SourceTranslationNotAvailable.
 */
public final class SourceTranslationNotAvailableException extends Exception {
}
