/*
 * Holds a username and password pair with getters only; the package-private constructor lets only
 * the storage package create entries.
 */
package com.lorralix.android.transcommusdk.storage;

public final class UserCredentialsEntry {
    private String username;
    private String password;

    UserCredentialsEntry(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public final String getPassword() {
        return password;
    }

    public final String getUsername() {
        return username;
    }
}
