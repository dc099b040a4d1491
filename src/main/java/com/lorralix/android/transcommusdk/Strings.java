package com.lorralix.android.transcommusdk;

/**
 * Gives the texts that the screens show.
 */
final class Strings {
    /**
     * Messages has no fields, so this one instance can be shared across threads.
     */
    private static final Messages messages = new Messages();

    private Strings() {
    }

    static Messages getMessages() {
        return messages;
    }
}
