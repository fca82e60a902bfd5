/*
 * Drives app startup as a lazily created singleton. initWithConfig stores the LaunchBean,
 * registers routes and SDK super properties, and runs the analytics identity setup at once when
 * privacy was agreed in an earlier run. onPrivacyAgreed prepares MMKV, UMConfigure pre-init, the
 * privacy callback and activity tracking. start runs the identity setup once, guarded by the
 * static sdkStarted flag, and then enables SensorsDataAPI collection. registerRoutes and
 * trackAppStart both write into activityConfig, so initWithConfig has to run before either of
 * them.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.toggle.bean.LaunchBean;
import com.syvetor.basis.componentprovider.toggle.bean.ShortcutBean;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.MmkvHolder;
import com.syvetor.basis.utils.PackageUtils;
import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.basis.utils.StartupRecorder;
import com.syvetor.basis.utils.WebViewHelper;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInitializer {

    /**
     * Launch configuration from initWithConfig; registerRoutes and trackAppStart set its
     * activityClass to MainActivity and hand it to the router, so it must be non-null before
     * either runs.
     */
    private LaunchBean activityConfig;
    /**
     * Read once in the private constructor from AppContext.getApplication(), so AppContext must
     * already hold the Application when getInstance is first called.
     */
    private final Application application;

    /**
     * Only pre-initialises UMConfigure with a manifest meta-data key and the channel; the full
     * UMConfigure.init call happens later in initCrashReporting.
     */
    private void initUmeng() {
        UMConfigure.setLogEnabled(AppDebugUtils.isDebug());
        String umengKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{},
          new byte[]{}));
        // String.valueOf turns a null channel into the text "null" rather than passing null on.
        String channel = String.valueOf(ChannelHelper.getChannel(this.application));
        UMConfigure.preInit(application, umengKey, channel);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Identity setup after consent: trackAppStart and crash reporting run first; the user is
     * synced only when an app key is configured and nobody is logged in; then the session is
     * opened and start is reported.
     */
    private void initAnalyticsIdentity() {
        trackAppStart();
        initCrashReporting();

        if (!TextUtils.isEmpty(ComponentManager.Companion.getInstance().getConfig().getAppKey()) && !AppConfig.getInstance().isLoggedIn()) {
            ComponentManager.Companion.getInstance().getSession().syncUser();
        }

        ComponentManager.Companion.getInstance().getSession().openApp();
        ComponentManager.Companion.getInstance().getStats().reportStart();
        String sign = ApiSigner.getSign(AppContext.getContext());
        // The distinct id joins appFolder, a decoded string and the API sign; start repeats this
        // same identify call.
        SensorsDataAPI.sharedInstance().identify(AppConstants.appFolder + StringDecoder.decode(new byte[]{}, new byte[]{}) + sign);

        try{
            JSONObject jsonObject=new JSONObject();
            // Sign-derived values are added only for a non-empty sign, because
            // charAt(sign.length()-1) would throw on an empty string.
            if(!TextUtils.isEmpty(sign)){
                char aa=Character.toLowerCase(sign.charAt(sign.length()-1));
                int a2=CheckCodeUtil.charMod8Value(aa);
                int a3=CheckCodeUtil.decodeTripletValue(sign);
                jsonObject.put(StringDecoder.decode(new byte[]{},
                  new byte[]{}),aa);
                jsonObject.put(StringDecoder.decode(new byte[]{},
                  new byte[]{}),a2);
                jsonObject.put(StringDecoder.decode(new byte[]{},
                  new byte[]{}),a3);
            }
            // The manufacturer is added in every case; any exception while building or pushing the
            // object is swallowed, so the task preload below still runs.
            jsonObject.put(StringDecoder.decode(new byte[]{},
              new byte[]{}),android.os.Build.MANUFACTURER);
            WebViewHelper.updateParams(jsonObject,true);
        }catch (Exception e){

        }
        ComponentManager.Companion.getInstance().getTasks().preload(application);
    }

    /**
     * Registers a PrivacyCallback built from the fixed builder values below; shouldShow returns
     * true only in debug builds, whatever code and message arrive.
     */
    private void initSdkConfig() {
        PrivacyRequest request = PrivacyRequest.builder()
          .setEnabled(false)
          .setRetry(0)
          .setLevel(7)
          .setCategory(StringDecoder.decode(new byte[]{},
          new byte[]{}))
          .build();
        PrivacyManager.register(new PrivacyCallback(request) {
            @Override
            public boolean shouldShow(int code, @Nullable String message) {
                return AppDebugUtils.isDebug();
            }
        });
    }

    /**
     * Enables the router, creates a shortcut, registers the launch configuration for MainActivity
     * and initialises the user module; in debug builds the router user id is set to the API sign.
     */
    private void registerRoutes() {
        ComponentManager.Companion.getInstance().getRouter().setEnabled(this.application, true);
        ShortcutBean shortcutBean=new ShortcutBean();
        shortcutBean.create();
        this.activityConfig.activityClass = MainActivity.class;
        ComponentManager.Companion.getInstance().getRouter().registerRoute(this.application,this.activityConfig);

        if(AppDebugUtils.isDebug()) {
            String signShort=ApiSigner.getSign(this.application);
            ComponentManager.Companion.getInstance().getRouter().setUserId(signShort);
        }

        ComponentManager.Companion.getInstance().getUser().initUser(this.application);
    }

    /**
     * Uses the config's channel override, falling back to ChannelHelper when it is null or empty,
     * as an event property. It then disables the router, so when this runs from initWithConfig
     * after registerRoutes the router ends up disabled.
     */
    private void trackAppStart() {
        String channel = ComponentManager.Companion.getInstance().getConfig().getChannelOverride();
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelHelper.getChannel(AppContext.getContext());
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
              channel);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ComponentManager.Companion.getInstance().getRouter().setEnabled(this.application, false);
        this.activityConfig.activityClass = MainActivity.class;

        ComponentManager.Companion.getInstance().getRouter().registerLaunch(this.application,this.activityConfig);
        ComponentManager.Companion.getInstance().getBootstrap().init(AppContext.getContext());

        flushPendingEvents();
    }


    /**
     * Flushes the component analytics queue; it is the last step of initWithConfig.
     */
    private void preloadData() {
        ComponentManager.Companion.getInstance().getAnalytics().flush();
    }
    /**
     * The JVM initialises InstanceHolder only on its first access, so the single instance is built
     * lazily on the first call.
     */
    public static AppInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Fully initialises UMConfigure with a meta-data key, the channel and the push secret, then
     * reports versions to UMCrash. extraVersion is the configured SDK version in debug builds and
     * AppConstants.defaultSdkVersion otherwise; it also goes into the crash callback text and
     * CrashLogger.
     */
    private void initCrashReporting() {
        String channel = String.valueOf(ChannelHelper.getChannel(AppContext.getContext()));
        String buildCode = Integer.toString(
          PackageUtils.getVersionCode(AppContext.getContext(), AppContext.getContext().getPackageName()));
        String buildName = PackageUtils.getVersionName(AppContext.getContext(), AppContext.getContext().getPackageName());
        String extraVersion = Integer.toString(AppDebugUtils.isDebug() ?
          AppConfig.getInstance().getSdkVersion() : AppConstants.defaultSdkVersion);
        String crashAppKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{},
          new byte[]{}));
        UMConfigure.init(AppContext.getContext(), crashAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, AppConstants.umengPushSecret);
        UMCrash.setAppVersion(buildName, extraVersion, buildCode);
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                return StringDecoder.decode(new byte[]{},
                        new byte[]{}) + extraVersion;
            }
        });
        CrashLogger.getInstance().initCrashReporting(channel, buildName, extraVersion);
    }

    /**
     * Static flag shared by start and initWithConfig; once it is set, start returns immediately.
     */
    private static boolean sdkStarted = false;

    /**
     * Consent entry point: loads AppConfig, runs identity setup, then enables collection and
     * identifies with the same id used in initAnalyticsIdentity.
     */
    public void start() {
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;

        AppConfig.getInstance().init();

        initAnalyticsIdentity();
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify(AppConstants.appFolder+
          StringDecoder.decode(new byte[]{},
          new byte[]{})+ApiSigner.getSign(
          AppContext.getContext()));
    }

    public void initWithConfig(LaunchBean config) {
        this.activityConfig = config;

        ComponentManager.Companion.getInstance().getSession().openApp();
        StartupRecorder.record(this.application);
        WebViewHelper.init(this.application);

        // clearAllForApp runs inside the executed task, while the config refresh is handed on
        // again through TaskRunner.post.
        TaskRunner.execute(() -> {

            TaskRunner.post(() -> {
                ComponentManager.Companion.getInstance().getConfig().refreshConfig();
            });
            SharedPrefsStore.clearAllForApp();
        });

        // Must come after the activityConfig assignment above, since it writes into that object.
        registerRoutes();

        // The router SDK version code and name become super properties, so later events carry
        // them; a JSONException skips this silently.
        try {
            JSONObject sdkInfo = new JSONObject();
            sdkInfo.put(StringDecoder.decode(new byte[]{},
              new byte[]{}), ComponentManager.Companion.getInstance().getRouter().getSDKVersionCode());
            sdkInfo.put(StringDecoder.decode(new byte[]{},
              new byte[]{}), ComponentManager.Companion.getInstance().getRouter().getSDKVersionName());
            SensorsDataAPI.sharedInstance().registerSuperProperties(sdkInfo);
        } catch (JSONException ignored) {
        }

        // When consent came in an earlier run, identity setup runs now and sdkStarted is set, so a
        // later start call does nothing.
        if (AppConfig.getInstance().isPrivacyAgreed()) {
            sdkStarted = true;
            initAnalyticsIdentity();
        }

        preloadData();
    }

    /**
     * Initialises MMKV before the Umeng pre-init, privacy callback and lifecycle tracker; it does
     * not call start itself.
     */
    public void onPrivacyAgreed() {
        MmkvHolder.getInstance().init();

        initUmeng();
        initSdkConfig();
        ActivityLifecycleTracker.getInstance().register(this.application);
    }

    /**
     * Also called at the end of trackAppStart.
     */
    public void flushPendingEvents() {
        ComponentManager.Companion.getInstance().getUser().flush();
    }

    private AppInitializer() {
        this.application = AppContext.getApplication();
    }

    private static class InstanceHolder {
        private static final AppInitializer INSTANCE = new AppInitializer();
    }
}
