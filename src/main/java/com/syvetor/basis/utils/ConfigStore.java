/*
 * A SharedPrefsStore opened on the application context under the name basis_config; each
 * getInstance call returns a new object.
 */
package com.syvetor.basis.utils;

/** Stored configuration switches. */
public class ConfigStore extends SharedPrefsStore {

    private ConfigStore() {
        super(AppContext.getContext(), "basis_config");
    }

    public static ConfigStore getInstance() {
        return new ConfigStore();
    }
}
