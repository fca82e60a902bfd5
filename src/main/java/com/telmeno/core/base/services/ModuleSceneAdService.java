/*
 * Answers the core's questions about its host. The application comes from Utils, and the debug
 * flag, product id and net mode come from AdCoreManager. The version numbers come from the
 * component router, and tracked events go to the Sensors Analytics SDK. The values come from those
 * sources on every call and are never cached here.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.adcore.core.AdCoreManager;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

// The host app as the core sees it. The host sets no device-id source, Android-id switch, upload filter or WeChat
// login callback of its own.
final class ModuleSceneAdService implements IModuleSceneAdService {
    @Override
    public Application getApplication() {
        return Utils.getApp();
    }

    @Override
    public boolean isDebug() {
        return AdCoreManager.isDebug();
    }

    @Override
    public String getPrdId() {
        return AdCoreManager.getProductId();
    }

    @Override
    public int getNetMode() {
        // Reads the ad config on each call, so a changed config shows up at once.
        return AdCoreManager.getAdConfig().getNetMode();
    }

    @Override
    public boolean isDisableAndroidId() {
        // The Android id stays allowed.
        return false;
    }

    @Override
    public boolean isOnlyPreInit() {
        return false;
    }

    @Override
    public String getMidInfoDeviceId() {
        return null;
    }

    @Override
    public List<String> getFilterUploadEventList() {
        // An immutable empty list: no event is filtered from upload, and adding to the list throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    // The host's analytics: the Sensors Analytics SDK.
    @Override
    public void trackEvent(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    @Override
    public int getSDKVersionCode() {
        // Asks the component router each time; the version code and the version name come from the
        // same router.
        return ComponentManager.getInstance().getRouter().getSDKVersionCode();
    }

    @Override
    public String getSDKVersionName() {
        return ComponentManager.getInstance().getRouter().getSDKVersionName();
    }

    @Override
    public IWxCallback getWxLoginCallback() {
        return null;
    }
}
