/*
 * Adds one TextView to the inherited ad container and keeps four app-detail strings. Each setter
 * stores its value and then rebuilds the text, so the setters can be called in any order and the
 * view always shows the current set.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Style 57: the feed style of a download ad that shows the app's registration details (version, developer,
 * privacy agreement and permissions links) under the ad.
 */
public class NativeAdStyle29 extends NativeAdStyle3 {
    private final TextView appInfoTV;
    private String versionName;
    private String authorName;
    private String privacyAgreement;
    private String permissions;

    public NativeAdStyle29(Context context, ViewGroup adContainer) {
        super(context, adContainer);
        appInfoTV = new TextView(context);
        mAdContainer.addView(appInfoTV);
    }

    public void setAdAppVersionName(String versionName) {
        this.versionName = versionName;
        showAppInfo();
    }

    public void setAdAppAuthorName(String authorName) {
        this.authorName = authorName;
        showAppInfo();
    }

    public void setAdAppPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
        showAppInfo();
    }

    public void setAdAppPermissions(String permissions) {
        this.permissions = permissions;
        showAppInfo();
    }

    private void showAppInfo() {
        StringBuilder text = new StringBuilder();
        // The parts follow a fixed order: version, author, privacy agreement, permissions. Null or
        // empty parts are skipped and the rest are joined by " | ". For example, a version of
        // "1.2" and permissions of "P" alone give "1.2 | P".
        for (String part : new String[]{versionName, authorName, privacyAgreement, permissions}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : " | ").append(part);
            }
        }
        appInfoTV.setText(text);
    }
}
