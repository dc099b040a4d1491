/*
 * Holds an account's username, first name and last name; only the username has a getter, which the
 * tests use to read back the registered spelling.
 */
package com.lorralix.java.transcommusdk.models;

/**
 * An account of the service.
 */
public final class User {
    private final String username;
    private final String firstName;
    private final String lastName;

    public User(String username, String firstName, String lastName) {
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public final String getUsername() {
        return username;
    }
}
