// Stand-in for the GDT ad SDK (com.qq.e): the app facts of a download ad (the stand-in ads download nothing).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getVersionName();

    String getAuthorName();

    String getPrivacyAgreement();

    String getPermissionsUrl();
}
