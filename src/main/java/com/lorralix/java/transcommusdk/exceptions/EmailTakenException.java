package com.lorralix.java.transcommusdk.exceptions;

/**
 * Thrown when the service answers with the error code EmailTaken.
 */
public final class EmailTakenException extends Exception {
}
