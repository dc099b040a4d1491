package com.lorralix.java.transcommusdk.exceptions;

/**
 * Thrown when the service answers with the error code UsernameTaken.
 */
public final class UsernameTakenException extends Exception {
}
