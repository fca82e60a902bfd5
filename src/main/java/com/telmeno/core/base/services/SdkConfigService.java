/*
 * Supplies the settings that statistics attach: the city comes from the signed-in user, and the ad
 * show and click counters are kept per device in private shared preferences. The counters start at
 * zero, and this class only ever raises them, by one per call.
 */
package com.telmeno.core.base.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;

// The SDK's settings for statistics: the user's city and how often ads were shown and clicked on this device.
public class SdkConfigService implements ISdkConfigService {
    private static final String PREFS = "sdk_config";
    private static final String SHOW_TIMES = "ad_show_times";
    private static final String CLICK_TIMES = "ad_click_times";

    @Override
    public String getCity() {
        // The city is null when no account service is registered or no user is signed in.
        IUserService userService = ServiceLocator.getService(IUserService.class);
        WxUserLoginResult user = userService == null ? null : userService.getWxUserInfo();
        return user == null ? null : user.getCurrentCity();
    }

    @Override
    public int getAdShowTimes(Context context) {
        // 0 until the first addAdShow.
        return prefs(context).getInt(SHOW_TIMES, 0);
    }

    @Override
    public int getAdClickTimes(Context context) {
        return prefs(context).getInt(CLICK_TIMES, 0);
    }

    @Override
    public void addAdShow(Context context) {
        add(context, SHOW_TIMES);
    }

    @Override
    public void addAdClick(Context context) {
        add(context, CLICK_TIMES);
    }

    /**
     * Reads the stored count and writes it back plus one, so 4 becomes 5. apply() updates the
     * in-memory value at once and writes it to disk in the background, so the next get already
     * sees 5.
     */
    private static void add(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // The application context makes every caller reach the same "sdk_config" file, whatever
        // context it passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
