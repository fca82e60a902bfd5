/*
 * Creates the ad SDK object once through a long builder chain and returns that same object on
 * every later call. The chain is filled from SdkInitConfig, the network environment, BuildConfig
 * values, channel and device details, app flags and a list of log categories. The debug switches
 * in the config pass through buildLogConfigs to become those log categories. The user ID and
 * request headers are handed over as lambdas, so they are read when invoked rather than at build
 * time. A single instance is shared through a holder class.
 */
package com.syvetor.syhsdk;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.toggle.bean.SdkInitConfig;
import com.syvetor.basis.componentprovider.toggle.bean.DebugSwitches;
import com.syvetor.basis.net.NetEnvironment;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppFlags;
import com.syvetor.basis.utils.DeviceInfoUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.iilIiil;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.deviceActivate.iil11l;

import unnamed.BuildConfig;
import unnamed.ChannelChecker;
import unnamed.ChannelHelper;
import unnamed.VipGiftActivator;

/**
 * 广告 SDK 初始化与配置构建器
 */
public class AdConfigBuilder {

    /**
     * Read from the holder during this class's initialization, so getInstance just returns a ready
     * field.
     */
    private static final AdConfigBuilder INSTANCE = AdConfigBuilder.InstanceHolder.INSTANCE;
    /**
     * Null until the first buildAdSdk call, then kept for the life of the instance.
     */
    private iilIiil adSdk;

    public static AdConfigBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * 根据下发的 DEBUG 开关构建 LogConfigE 数组。
     * 开关为 null 时，返回默认值。
     */
    private LogConfigE[] buildLogConfigs(DebugSwitches switches) {
        // With no switches the default is AD_LOAD plus AD_SOURCE. When switches are present but
        // all off, the result is an empty array instead.
        if (switches == null) {
            return new LogConfigE[]{LogConfigE.AD_LOAD, LogConfigE.AD_SOURCE};
        }

        // Categories are appended in the fixed order of the checks below. For example, with only
        // push and ad-load on, the result is [AD_LOAD, PUSH].
        java.util.List<LogConfigE> configs = new java.util.ArrayList<>();
        if (switches.isUserTagEnabled()) configs.add(LogConfigE.USER_TAG);
        if (switches.isAdStatUploadEnabled()) configs.add(LogConfigE.AD_STAT_UPLOAD_TAG);
        if (switches.isAdStatistLogEnabled()) configs.add(LogConfigE.AD_STATIST_LOG);
        if (switches.isRecordAdShowCountEnabled()) configs.add(LogConfigE.RECORD_AD_SHOW_COUNT);
        if (switches.isAdLoadEnabled()) configs.add(LogConfigE.AD_LOAD);
        if (switches.isHighEcpmEnabled()) configs.add(LogConfigE.HIGH_ECPM);
        if (switches.isNetRequestEnabled()) configs.add(LogConfigE.NET_REQUEST);
        if (switches.isInnerSensorsDataEnabled()) configs.add(LogConfigE.INNER_SENSORS_DATA);
        if (switches.isWindControlEnabled()) configs.add(LogConfigE.WIND_CONTROL);
        if (switches.isBehaviorEnabled()) configs.add(LogConfigE.BEHAVIOR);
        if (switches.isAdSourceEnabled()) configs.add(LogConfigE.AD_SOURCE);
        if (switches.isPushEnabled()) configs.add(LogConfigE.PUSH);
        if (switches.isAdLoaderInterceptEnabled()) configs.add(LogConfigE.AD_LOADER_INTERCEPT);

        return configs.toArray(new LogConfigE[0]);
    }

    /**
     * Only the config given on the first call shapes the SDK; later calls skip the chain and
     * return the cached object whatever config they pass.
     */
    public iilIiil buildAdSdk(@NonNull SdkInitConfig config) {
        if (adSdk == null) {
            // The environment is mapped test to 0, dev to 2 and anything else to 1; the test check
            // runs first, so it wins if both report true. The app name string is read from
            // resources twice, for two separate setters, and AppFlags.isEnabled becomes 1 or 0.
            // AdStatistics is passed as a class, and the final call in the chain returns the
            // object stored in adSdk.
            adSdk = iilIiil.IlI1I1()
                    .i11iIii1I(config.productId)
                    .ilIIlliIiI(NetEnvironment.isTestEnv() ? 0 : NetEnvironment.isDevEnv() ? 2 : 1)
                    .Il1I(BuildConfig.configKey22)
                    .iIliIli1(BuildConfig.configKey27)
                    .l1llll(BuildConfig.configKey28)
                    .Iii1Iii(BuildConfig.configKey28)
                    .iI11(BuildConfig.configKey29)
                    .I1l1l(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .iiIlll1lIl(BuildConfig.configKey43)
                    .lIIIiIl(ChannelHelper.getChannel(AppContext.getContext()))
                    .lIilIlI1(BuildConfig.configKey67)
                    .lIIIiiI(BuildConfig.configKey68)
                    .ll1l11l(BuildConfig.configKey10)
                    .i1l111II(AppContext.getContext().getResources().getString(R.string.app_name))
                    .i1il1li("")
                    .IlI1I1(() -> ComponentManager.Companion.getInstance().getUserProvider().getUserId())
                    .iiIIIiiii(BuildConfig.configKey30)
                    .I1IIii(BuildConfig.configKey31)
                    .I11ill(BuildConfig.configKey11)
                    .l1111Ill1i(() -> NetEnvironment.getRequestHeader(AppContext.getContext(), false, !iil11l.lIilIlI1().lIII1111i()))
                    .iiIIiI1iii(null)
                    .I11i1II(AppContext.getContext().getResources().getString(R.string.app_name))
                    .lilIii(false)
                    .IilI(BuildConfig.configKey42)
                    .il1i1li11(BuildConfig.configKey50)
                    .i1llI1l(BuildConfig.configKey51)
                    .i1IiIllii(BuildConfig.configKey52)
                    .I1ilI(BuildConfig.configKey53)
                    .l11l1Iil(BuildConfig.configKey54)
                    .IIlI1II(BuildConfig.configKey55)
                    .ilIllil1li(BuildConfig.configKey48)
                    .I1ilI1l(BuildConfig.configKey56)
                    .i1il1IlIi(BuildConfig.configKey57)
                    .I11Iilil1l(BuildConfig.configKey58)
                    .li1IlI(BuildConfig.configKey59)
                    .lll11li11(BuildConfig.configKey60)
                    .iliII1lii1(BuildConfig.configKey61)
                    .lIi11llII(BuildConfig.configKey62)
                    .l11ili(BuildConfig.configKey38)
                    .I1ilIi11l1(MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .lI1IlIi1I(BuildConfig.configKey63)
                    .l11i(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .IIIl1l(config.appParam)
                    .i1liiIi(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .l1IIIlliI(DeviceInfoUtils.getDeviceInfo())
                    .IliII1Ii1l(true)
                    .IiIl(AdStatistics.class)
                    .Iil1l(AppFlags.getFlag())
                    .illiii1IIl(AppFlags.isEnabled() ? 1 : 0)
                    .ilIlI11i(0)
                    .I111l(AppFlags.getExtra())
                    .II1liiI(new VipGiftActivator())
                    .lilll1(config.extraParam)
                    .iIIlllI1(ChannelChecker.getChannelName(AppContext.getContext()))
                    .iIlI1II1i1(ChannelChecker.getProductChannel())
                    .lIil1(ChannelChecker.getChannelCandidates())
                    // 根据下发的 DEBUG 开关设置日志配置
                    .IilI1lll(buildLogConfigs(config.debugSwitches))
                    .Iil1liIIi();
        }
        // The same object is returned on every call once it has been built.
        return adSdk;
    }

    /**
     * Private so that the holder below is the only creator.
     */
    private AdConfigBuilder() {
    }

    private static class InstanceHolder {
        /**
         * Built during holder initialization, which the JVM runs once.
         */
        private static final AdConfigBuilder INSTANCE = new AdConfigBuilder();
    }
}
