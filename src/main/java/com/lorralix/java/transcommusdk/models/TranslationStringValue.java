/*
 * Holds one value of a string together with a description and a username, all set once in the
 * constructor and read through getters.
 */
package com.lorralix.java.transcommusdk.models;

/**
 * A value of a string; description and username may be null.
 */
public final class TranslationStringValue {
    private final String value;
    private final String description;
    private final String username;

    /**
     * No argument is checked, so any of the three may arrive as null.
     */
    public TranslationStringValue(String value, String description, String username) {
        this.value = value;
        this.description = description;
        this.username = username;
    }

    public final String getValue() {
        return value;
    }

    public final String getDescription() {
        return description;
    }

    public final String getUsername() {
        return username;
    }
}
