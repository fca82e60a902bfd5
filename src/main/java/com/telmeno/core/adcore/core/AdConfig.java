package com.telmeno.core.adcore.core;

import android.app.Activity;

import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import unnamed.AdCdidCallback;

/**
 * The ad core's settings from the app: product, environment, user and channel, and the ids of each ad SDK
 * (source params 1..37, read by AdSourceRegistry). Built with {@link #newBuilder()}.
 */
public class AdConfig {
    private final String[] sourceParams = new String[37];
    private String productId;
    private int netMode;
    private boolean debugMode;
    private String channel;
    private String appName;
    private boolean saveLog;
    private UserIdProvider userIdProvider;
    private String baiduAppSid;
    private Class<? extends IThirdPartyStatistics> thirdPartyStatistics;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String gdtAppId;
    private String kuaishouAppId;
    private String oaid;
    private String shuzilmApiKey;
    private AdCdidCallback cdidCallback;
    String cdid;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductId() {
        return productId;
    }

    public int getNetMode() {
        return netMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    /** Whether the core's logs are also written to the log file. */
    public boolean isSaveLog() {
        return saveLog;
    }

    public String getUserId() {
        return userIdProvider == null ? null : userIdProvider.getUserId();
    }

    public String getSourceParam1() {
        return sourceParams[0];
    }

    public String getSourceParam2() {
        return sourceParams[1];
    }

    public String getSourceParam3() {
        return sourceParams[2];
    }

    public String getSourceParam4() {
        return sourceParams[3];
    }

    public String getSourceParam5() {
        return sourceParams[4];
    }

    public String getSourceParam6() {
        return sourceParams[5];
    }

    public String getSourceParam7() {
        return sourceParams[6];
    }

    public String getSourceParam8() {
        return sourceParams[7];
    }

    public String getSourceParam9() {
        return sourceParams[8];
    }

    public String getSourceParam10() {
        return sourceParams[9];
    }

    public String getSourceParam11() {
        return sourceParams[10];
    }

    public String getSourceParam12() {
        return sourceParams[11];
    }

    public String getSourceParam13() {
        return sourceParams[12];
    }

    public String getSourceParam14() {
        return sourceParams[13];
    }

    public String getSourceParam15() {
        return sourceParams[14];
    }

    public String getSourceParam16() {
        return sourceParams[15];
    }

    public String getSourceParam17() {
        return sourceParams[16];
    }

    public String getSourceParam18() {
        return sourceParams[17];
    }

    public String getSourceParam19() {
        return sourceParams[18];
    }

    public String getSourceParam20() {
        return sourceParams[19];
    }

    public String getSourceParam21() {
        return sourceParams[20];
    }

    public String getSourceParam22() {
        return sourceParams[21];
    }

    public String getSourceParam23() {
        return sourceParams[22];
    }

    public String getSourceParam24() {
        return sourceParams[23];
    }

    public String getSourceParam25() {
        return sourceParams[24];
    }

    public String getSourceParam26() {
        return sourceParams[25];
    }

    public String getSourceParam27() {
        return sourceParams[26];
    }

    public String getSourceParam28() {
        return sourceParams[27];
    }

    public String getSourceParam29() {
        return sourceParams[28];
    }

    public String getSourceParam30() {
        return sourceParams[29];
    }

    public String getSourceParam31() {
        return sourceParams[30];
    }

    public String getSourceParam32() {
        return sourceParams[31];
    }

    public String getSourceParam33() {
        return sourceParams[32];
    }

    public String getSourceParam34() {
        return sourceParams[33];
    }

    public String getSourceParam35() {
        return sourceParams[34];
    }

    public String getSourceParam36() {
        return sourceParams[35];
    }

    public String getSourceParam37() {
        return sourceParams[36];
    }

    /** The app id (sid) of the Baidu ad SDK. */
    public String getBaiduAppSid() {
        return baiduAppSid;
    }

    /** The app's class that receives the statistics events for a third party (created by ThirdPartyUploader). */
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatistics() {
        return thirdPartyStatistics;
    }

    /** The app id and app key of the Sigmob ad SDK. */
    public String getSigmobAppId() {
        return sigmobAppId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    /** The app id of the GDT ad SDK. */
    public String getGdtAppId() {
        return gdtAppId;
    }

    /** The app id of the Kuaishou ad SDK. */
    public String getKuaishouAppId() {
        return kuaishouAppId;
    }

    /** The device's OAID (the anonymous advertising id). */
    public String getOaid() {
        return oaid;
    }

    /** The api key of the Shuzilm device-id SDK; none leaves the cdid unqueried (CdidManager). */
    public String getShuzilmApiKey() {
        return shuzilmApiKey;
    }

    /** Told the outcome of the cdid query. */
    public AdCdidCallback getCdidCallback() {
        return cdidCallback;
    }

    /** The device's cdid, once CdidManager has one (AdCoreManager.setCdid). */
    public String getCdid() {
        return cdid;
    }

    /** Hands out the signed-in user's id when it is asked for. */
    public interface UserIdProvider {
        String getUserId();
    }

    public static class Builder {
        private final AdConfig config = new AdConfig();

        public Builder productId(String productId) {
            config.productId = productId;
            return this;
        }

        public Builder netMode(int netMode) {
            config.netMode = netMode;
            return this;
        }

        public Builder debugMode(boolean debugMode) {
            config.debugMode = debugMode;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder saveLog(boolean saveLog) {
            config.saveLog = saveLog;
            return this;
        }

        public Builder userIdProvider(UserIdProvider provider) {
            config.userIdProvider = provider;
            return this;
        }

        public Builder baiduAppSid(String baiduAppSid) {
            config.baiduAppSid = baiduAppSid;
            return this;
        }

        public Builder thirdPartyStatistics(Class<? extends IThirdPartyStatistics> type) {
            config.thirdPartyStatistics = type;
            return this;
        }

        public Builder sigmob(String appId, String appKey) {
            config.sigmobAppId = appId;
            config.sigmobAppKey = appKey;
            return this;
        }

        public Builder gdtAppId(String gdtAppId) {
            config.gdtAppId = gdtAppId;
            return this;
        }

        public Builder kuaishouAppId(String kuaishouAppId) {
            config.kuaishouAppId = kuaishouAppId;
            return this;
        }

        public Builder oaid(String oaid) {
            config.oaid = oaid;
            return this;
        }

        public Builder shuzilmApiKey(String shuzilmApiKey) {
            config.shuzilmApiKey = shuzilmApiKey;
            return this;
        }

        public Builder cdidCallback(AdCdidCallback cdidCallback) {
            config.cdidCallback = cdidCallback;
            return this;
        }

        /** The SDK id at 1-based index (as getSourceParamN reads it). */
        public Builder sourceParam(int index, String value) {
            config.sourceParams[index - 1] = value;
            return this;
        }

        public AdConfig build() {
            return config;
        }

        public Builder launchActivity(Class<? extends Activity> launchActivity) {
            config.launchActivity = launchActivity;
            return this;
        }

        public Builder targetActivityClass(Class<? extends Activity> targetActivityClass) {
            config.targetActivityClass = targetActivityClass;
            return this;
        }

        public Builder installCheckEnabled(boolean installCheckEnabled) {
            config.installCheckEnabled = installCheckEnabled;
            return this;
        }
    }

    private Class<? extends Activity> launchActivity;
    private Class<? extends Activity> targetActivityClass;

    /** The app's launch activity: a launch with its start flag opens it (LaunchUtils); its uses are counted a day (ActivityLifecycleTracker). */
    public Class<? extends Activity> getLaunchActivity() {
        return launchActivity;
    }

    /** The activity that a deep-link launch opens (DeepLinkHandler). */
    public Class<? extends Activity> getTargetActivityClass() {
        return targetActivityClass;
    }

    private boolean installCheckEnabled;

    /** Whether the ad core follows the apps that a clicked ad offers until they are installed (PendingInstallManager). */
    public boolean isInstallCheckEnabled() {
        return installCheckEnabled;
    }
}
