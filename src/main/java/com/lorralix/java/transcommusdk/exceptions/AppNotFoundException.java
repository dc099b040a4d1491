package com.lorralix.java.transcommusdk.exceptions;

/**
 * Thrown when the service answers with the error code AppNotFound.
 */
public final class AppNotFoundException extends Exception {
}
