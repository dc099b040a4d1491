package com.lorralix.java.transcommusdk.exceptions;

/**
 * Thrown when the service answers with the error code SourceTranslationStringNotAvailable.
 */
public final class SourceTranslationStringNotAvailableException extends Exception {
}
