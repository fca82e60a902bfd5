/*
 * A SharedPrefsStore opened on the application context under the name basis_kv; each getInstance
 * call returns a new object.
 */
package com.syvetor.basis.utils;

/** The app's key-value settings. */
public class KeyValueStore extends SharedPrefsStore {

    private KeyValueStore() {
        super(AppContext.getContext(), "basis_kv");
    }

    public static KeyValueStore getInstance() {
        return new KeyValueStore();
    }
}
