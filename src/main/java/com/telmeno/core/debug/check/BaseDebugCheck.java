package com.telmeno.core.debug.check;

import android.content.Context;

import com.telmeno.core.adcore.ad.loader.AdSourceVersions;

import unnamed.AppLog;

// One check of the debug checks of the SDK integration: it checks one part, writes what it finds to the log, and
// holds the check that comes after it.
abstract class BaseDebugCheck {
    private static final String TAG = "DebugCheck";
    final BaseDebugCheck nextChecker;

    BaseDebugCheck(BaseDebugCheck nextChecker) {
        this.nextChecker = nextChecker;
    }

    abstract String checkName();

    abstract String resultMessage();

    String extraMessage() {
        return "";
    }

    public abstract void check(Context context);

    AdSourceVersions.VersionInfo findVersionInfo(String key) {
        return AdSourceVersions.getCurrentVersion(key);
    }

    void reportMissing(String name) {
        AppLog.error(TAG, name + " missing " + extraMessage());
    }

    void reportVersion(String name, Object version) {
        AppLog.info(TAG, name + " " + version);
    }

    void reportResult(String message) {
        AppLog.info(TAG, message);
    }
}
