/*
 * Wraps one private SharedPreferences file, named by a subclass or by the factories for the
 * common, web and cache files. Getters read straight from the file, while every put goes into one
 * editor that is created on first use and kept, so a put is only visible to readers after commit
 * or commitInBackground. Each factory call builds a new store with its own editor, so values put
 * through one store are not written by committing another.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * A SharedPreferences file with its editor: reads see the file, puts collect in the editor until
 * {@link #commit()} (at once) or {@link #commitInBackground()}.
 */
public class SharedPrefsStore {

    private static final String COMMON = "basis_common";
    private static final String WEB = "basis_web";
    private static final String CACHE = "basis_cache";

    private final SharedPreferences prefs;
    /**
     * Kept after a commit, so later puts reuse it and need another commit of their own.
     */
    private SharedPreferences.Editor editor;

    protected SharedPrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefsStore getCommonPrefs(Context context) {
        return new SharedPrefsStore(context, COMMON);
    }

    public static SharedPrefsStore getWebPrefs(Context context) {
        return new SharedPrefsStore(context, WEB);
    }

    public static SharedPrefsStore getCachePrefs(Context context) {
        return new SharedPrefsStore(context, CACHE);
    }

    /** Drops the app's cached responses (the cache file); settings stay. */
    public static void clearAllForApp() {
        // Builds a throwaway store for the cache file and clears it synchronously on the calling
        // thread; the common and web files are untouched.
        getCachePrefs(AppContext.getContext()).prefs.edit().clear().commit();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    public void putString(String key, String value) {
        editor().putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public void putLong(String key, long value) {
        editor().putLong(key, value);
    }

    public void putStringSet(String key, Set<String> values) {
        editor().putStringSet(key, values);
    }

    public boolean commit() {
        // Writes synchronously and returns whether the write to disk succeeded.
        return editor().commit();
    }

    public void commitInBackground() {
        // Updates the in-memory values at once and writes to disk later, with no result to check.
        editor().apply();
    }

    private SharedPreferences.Editor editor() {
        // Lazy, so a store that is only read never opens an editor.
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
