/*
 * Saves, loads and deletes one username and password pair in a private SharedPreferences file
 * named TransCommuCredentials. loadCredentials returns null before any saveCredentials call and
 * after deleteCredentials.
 */
package com.lorralix.android.transcommusdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the device user's username and password in the SDK's own SharedPreferences.
 */
final class CredentialsStore {
    private static final String USERNAME_KEY = "Username";
    private static final String PASSWORD_KEY = "Password";
    private final SharedPreferences preferences;

    CredentialsStore(Context context) {
        preferences = context.getSharedPreferences("TransCommuCredentials", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no credentials are stored.
     */
    final UserCredentialsEntry loadCredentials() {
        String username = preferences.getString(USERNAME_KEY, null);
        String password = preferences.getString(PASSWORD_KEY, null);
        // A half-stored pair, where only one of the two keys is present, counts as no credentials.
        if (username == null || password == null) {
            return null;
        }
        return new UserCredentialsEntry(username, password);
    }

    final void saveCredentials(UserCredentialsEntry entry) {
        // commit writes to storage before it returns, rather than in the background as apply
        // would.
        preferences.edit()
                .putString(USERNAME_KEY, entry.getUsername())
                .putString(PASSWORD_KEY, entry.getPassword())
                .commit();
    }

    final void deleteCredentials() {
        // clear removes every entry of this preferences file, not only the two keys written above.
        preferences.edit().clear().commit();
    }
}
