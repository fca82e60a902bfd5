/*
 * The core's view of its host app: the application, the debug flag, the product id, the device-id
 * switches, event filtering and tracking, the SDK version and the WeChat sign-in callback.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.base.beans.wx.IWxCallback;

import org.json.JSONObject;

import java.util.List;

// What the core asks of the app that hosts it.
public interface IModuleSceneAdService {
    Application getApplication();

    boolean isDebug();

    String getPrdId();

    boolean isDisableAndroidId();

    boolean isOnlyPreInit();

    String getMidInfoDeviceId();

    List<String> getFilterUploadEventList();

    void trackEvent(String eventName, JSONObject properties);

    int getSDKVersionCode();

    int getNetMode();

    String getSDKVersionName();

    IWxCallback getWxLoginCallback();
}
