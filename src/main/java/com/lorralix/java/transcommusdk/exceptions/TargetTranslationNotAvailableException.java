package com.lorralix.java.transcommusdk.exceptions;

/**
 * Thrown when the service answers with the error code TargetTranslationNotAvailable.
 */
public final class TargetTranslationNotAvailableException extends Exception {
}
