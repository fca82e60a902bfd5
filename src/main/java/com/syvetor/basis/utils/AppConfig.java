/*
 * Reads and writes the app's mode, user state and feature switches in one private preferences file
 * named by PREFS_NAME. Every method goes through prefs(), which fetches the file from the
 * application context each time, so AppContext.init must run before any call. Getters return a
 * fixed default when a key was never written, and each key must keep one type, because reading it
 * as another type throws ClassCastException. Writes use apply, so the in-memory value changes at
 * once and the disk write follows in the background.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.ChannelHelper;

/**
 * The app's mode, user state and switches, kept in their own preferences file so that they hold across starts.
 * Review mode shows the plain review app; every other start is the full drama app.
 */
public final class AppConfig {

    /**
     * The keys below all live in this one file; renaming one makes stored values unreachable and
     * falls back to the default.
     */
    static final String PREFS_NAME = "basis_app_config";
    static final String KEY_REVIEW_MODE = "review_mode";
    static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_USER_NAME = "user_name";
    static final String KEY_VIP = "vip";
    static final String KEY_BIND_ACCOUNT = "bind_account";
    static final String KEY_BALANCE = "balance";
    static final String KEY_AD_ENABLED = "ad_enabled";
    static final String KEY_CONTENT_ENABLED = "content_enabled";
    static final String KEY_PANGLE_ENABLED = "pangle_enabled";
    static final String KEY_DRAMA_ENABLED = "drama_enabled";
    static final String KEY_ENABLED = "enabled";
    static final String KEY_IMEI_ENABLED = "imei_enabled";
    static final String KEY_CONFIG_VALUE = "config_value";
    static final String KEY_REPORT_VALUE = "report_value";
    static final String KEY_SDK_VERSION = "sdk_version";
    static final String KEY_SHOW_COUNT = "show_count";
    static final String KEY_RECORD_ENABLED = "record_enabled";
    static final String KEY_LAST_PRICE = "last_price";
    static final String KEY_BG_AD_OPEN = "background_ad_open";
    static final String KEY_BG_AD_INTERVAL = "background_ad_interval";
    static final String KEY_AD_SHIELD = "ad_shield_active";

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Loads the stored configuration into memory once at start, so later reads do not wait for the disk. */
    public void init() {
        // Only the loading side effect matters; the returned map is dropped, and the context keeps
        // the same SharedPreferences object for later calls.
        prefs().getAll();
    }

    /**
     * False when unset, so a fresh install runs in full mode; no method of this class writes this
     * key.
     */
    public boolean isReviewMode() {
        return prefs().getBoolean(KEY_REVIEW_MODE, false);
    }

    public boolean isFullMode() {
        return !isReviewMode();
    }

    public boolean isPrivacyAgreed() {
        return prefs().getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        prefs().edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }

    /**
     * 0 when no user is stored; isLoggedIn counts only a positive id, so 0 or a negative id means
     * logged out.
     */
    public int getUserId() {
        return prefs().getInt(KEY_USER_ID, 0);
    }

    public boolean isLoggedIn() {
        return getUserId() > 0;
    }

    public String getUserName() {
        return prefs().getString(KEY_USER_NAME, "");
    }

    public boolean isVip() {
        return prefs().getBoolean(KEY_VIP, false);
    }

    public boolean hasBindAccount() {
        return prefs().getBoolean(KEY_BIND_ACCOUNT, false);
    }

    /**
     * Kept as text, with "0" as the default when unset.
     */
    public String getBalance() {
        return prefs().getString(KEY_BALANCE, "0");
    }

    /**
     * The ad, content, Pangle, drama and general switches default to on when never written, unlike
     * the IMEI and background ad switches, which default to off.
     */
    public boolean isAdEnabled() {
        return prefs().getBoolean(KEY_AD_ENABLED, true);
    }

    public boolean isContentEnabled() {
        return prefs().getBoolean(KEY_CONTENT_ENABLED, true);
    }

    public boolean isPangleEnabled() {
        return prefs().getBoolean(KEY_PANGLE_ENABLED, true);
    }

    public boolean isDramaEnabled() {
        return prefs().getBoolean(KEY_DRAMA_ENABLED, true);
    }

    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, true);
    }

    public boolean isImeiEnabled() {
        return prefs().getBoolean(KEY_IMEI_ENABLED, false);
    }

    public int getConfigValue() {
        return prefs().getInt(KEY_CONFIG_VALUE, 0);
    }

    public String getReportValue() {
        return prefs().getString(KEY_REPORT_VALUE, "");
    }

    public int getSdkVersion() {
        return prefs().getInt(KEY_SDK_VERSION, 0);
    }

    /**
     * Static unlike its neighbours, reaching the file through the singleton; stored as a long, so
     * writing this key as an int would make this read throw.
     */
    public static long getShowCount() {
        return INSTANCE.prefs().getLong(KEY_SHOW_COUNT, 0L);
    }

    /**
     * apply updates memory at once, so a read right after sees the new value even before the disk
     * write ends.
     */
    public void setRecordEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_RECORD_ENABLED, enabled).apply();
    }

    public void setLastPrice(String price) {
        prefs().edit().putString(KEY_LAST_PRICE, price).apply();
    }

    public boolean isBackgroundAdOpen() {
        return prefs().getBoolean(KEY_BG_AD_OPEN, false);
    }

    /** Seconds between background ads; negative when none is set. */
    public int getBackgroundAdInterval() {
        return prefs().getInt(KEY_BG_AD_INTERVAL, -1);
    }

    public boolean isAdShieldActive() {
        return prefs().getBoolean(KEY_AD_SHIELD, false);
    }

    /** The app's channel, as the app reads it (ChannelHelper). */
    public String getChannel() {
        return ChannelHelper.getChannel(AppContext.getContext());
    }

    /**
     * Throws NullPointerException if AppContext.init has not run, since getContext then returns
     * null.
     */
    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
