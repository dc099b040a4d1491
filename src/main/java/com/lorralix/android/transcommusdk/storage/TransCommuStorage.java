/*
 * Thin wrapper that delegates loading, saving and deleting the stored username and password to a
 * CredentialsStore bound to the given Context.
 */
package com.lorralix.android.transcommusdk.storage;

import android.content.Context;

public final class TransCommuStorage {
    private CredentialsStore store;

    public TransCommuStorage(Context context) {
        store = new CredentialsStore(context);
    }

    public final void deleteUserCredentials() {
        store.deleteCredentials();
    }

    public final UserCredentialsEntry getUserCredentials() {
        return store.loadCredentials();
    }

    /**
     * Wraps the pair in an entry before saving so the store handles a single object.
     */
    public final void setUserCredentials(String username, String password) {
        UserCredentialsEntry entry = new UserCredentialsEntry(username, password);
        store.saveCredentials(entry);
    }
}
