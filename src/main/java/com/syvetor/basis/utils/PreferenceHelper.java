package com.syvetor.basis.utils;

/** The SharedPreferences file of a given name. */
public class PreferenceHelper extends SharedPrefsStore {

    private PreferenceHelper(String name) {
        super(AppContext.getContext(), name);
    }

    public static PreferenceHelper getInstance(String name) {
        return new PreferenceHelper(name);
    }
}
