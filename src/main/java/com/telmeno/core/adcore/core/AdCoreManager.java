package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.CdidManager;
import unnamed.ChannelReader;
import unnamed.ImageLoaderManager;

/**
 * The ad core's context: the application and the AdConfig it was started with, reached statically by the core.
 */
public class AdCoreManager {
    private static Application application;
    private static AdConfig adConfig;
    private static final AdCoreConfig CONFIG = new AdCoreConfig();

    private AdCoreManager() {
    }

    /**
     * Starts the ad core with the application and config, the tracker of the application's activities (once an
     * application) and the image loader that the native render styles use; then the device's cdid query (on the same
     * application and config, which it reads back from here). The ad sources register on the first request.
     */
    public static synchronized void init(Application app, AdConfig config) {
        Application previous = application;
        application = app;
        adConfig = config;
        if (previous != app) {
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(config));
        }
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderManager.init(app);
        }
        CdidManager.getInstance().init(app, config);
    }

    public static boolean isInitialized() {
        return application != null && adConfig != null;
    }

    /** The ad core and the SDKs on it start in the app's main process only. */
    public static boolean canInitialize(Application app) {
        return app.getPackageName().equals(Application.getProcessName());
    }

    /** The config is set, though the ad core has not got its application yet. */
    public static boolean isPreInitialized() {
        return adConfig != null;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static AdConfig getAdConfig() {
        return adConfig;
    }

    public static AdConfig getInstance() {
        return adConfig;
    }

    public static AdConfig getParams() {
        return adConfig;
    }

    public static AdCoreConfig getConfig() {
        return CONFIG;
    }

    public static boolean isDebug() {
        return adConfig != null && adConfig.isDebugMode();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static String getProductId() {
        return adConfig == null ? null : adConfig.getProductId();
    }

    /** The config version that the ad statistics carry. */
    public static String getConfigValue() {
        return AdConfigManager.getInstance().getConfigVersion();
    }

    /** The channel that the app's config gives, else the one read from the package (ChannelReader). */
    public static String getChannel() {
        return TextUtils.isEmpty(getCustomChannel()) ? getDefaultChannel() : getCustomChannel();
    }

    public static String getCustomChannel() {
        return adConfig.getChannel();
    }

    public static String getDefaultChannel() {
        return ChannelReader.getChannel(application);
    }

    /** Keeps the device's cdid in the config (CdidManager). */
    public static void setCdid(String cdid) {
        adConfig.cdid = cdid;
    }

    private static String launchValue;

    /** Keeps the value that the last launch request carried (LaunchUtils.handleLaunch). */
    public static void setLaunchValue(String value) {
        launchValue = value;
    }
}
