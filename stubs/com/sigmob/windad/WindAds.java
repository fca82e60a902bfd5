// Stand-in for the Sigmob ad SDK (com.sigmob.windad): the SDK entry; nothing is fetched, the bid token is empty.
package com.sigmob.windad;

public class WindAds {
    private static final WindAds SHARED = new WindAds();

    public static WindAds sharedAds() {
        return SHARED;
    }

    public String getSDKToken() {
        return "";
    }
}
