package com.lorralix.java.transcommusdk.exceptions;

/**
 * Thrown when the service answers with the error code InvalidCredentials.
 */
public final class InvalidCredentialsException extends Exception {
}
