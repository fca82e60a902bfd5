/*
 * Acts as one process-wide hub from which callers fetch service objects. Every static alias and
 * accessor returns the same instance, and each getter returns a field created with it, so sibling
 * getters such as getUser, getUserService and getUserProvider share one object and its state. Most
 * services are interfaces whose default methods carry the behaviour, held as empty anonymous
 * implementations. The main, web and content services are looked up by ARouter path on every call.
 * init must run before anything that reads appContext, such as the router's version getters,
 * Stats.reportStart and packageInfo.
 */
package com.syvetor.basis.componentprovider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.account.AccountInfo;
import com.syvetor.basis.componentprovider.account.BindInfoCallback;
import com.syvetor.basis.componentprovider.account.UserInfo;
import com.syvetor.basis.componentprovider.account.UserInfoCallback;
import com.syvetor.basis.componentprovider.config.ISyhInnerBuyService;
import com.syvetor.basis.componentprovider.config.RecordRequestHandle;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.basis.componentprovider.main.IMainService;
import com.syvetor.basis.componentprovider.push.IPushService;
import com.syvetor.basis.componentprovider.toggle.bean.LaunchBean;
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest;
import com.syvetor.basis.componentprovider.toggle.bean.PriceInfo;
import com.syvetor.basis.componentprovider.toggle.bean.ValidCache;
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService;
import com.syvetor.basis.utils.AppConfig;
import com.telmeno.core.adcore.AdRequestHandle;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.syvetor.basis.componentprovider.web.IWebBusinessService;
import com.syvetor.basis.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import androidx.fragment.app.Fragment;

import com.syvetor.basis.componentprovider.toggle.bean.ToggleBean;
import com.telmeno.core.contentsdk.baidu.BaiduInfoFragment;
import com.telmeno.core.contentsdk.base.info.ContentProvider;
import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.telmeno.core.contentsdk.base.info.InfoListener;
import com.telmeno.core.contentsdk.content.ContentSdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.LoadCallback;
import unnamed.LoadResult;
import unnamed.ResultCallback;
import unnamed.ValidCacheManager;

/**
 * The hub through which the app reaches its services. Callers reach it as getInstance(), Companion.getInstance(),
 * companion.getInstance(), instance, instance(), getProvider(), getComponent(), Util.get(), userProvider.get() and
 * componentProvider. The business services are the app's ARouter providers; the others are plain implementations
 * that the issues owning their logic fill.
 */
public class ComponentManager {
    /**
     * Created during class initialisation, before the aliases below that copy it, so every alias
     * and accessor sees the same non-null object.
     */
    public static final ComponentManager instance = new ComponentManager();
    public static final Accessor Companion = new Accessor();
    public static final Accessor companion = Companion;
    public static final ComponentManager componentProvider = instance;
    public static final Util userProvider = new Util();

    /**
     * The getters below look providers up by these exact strings, so each must equal the path its
     * provider is registered under.
     */
    public static final String MAIN_BUSINESS_PATH = "/main_business/service/main";
    public static final String WEB_BUSINESS_PATH = "/web_business/service/main";
    public static final String THIRD_SDK_PATH = "/thridAd/provider/thridAdSdk";

    public static ComponentManager getInstance() {
        return instance;
    }

    public static ComponentManager instance() {
        return instance;
    }

    public static ComponentManager getProvider() {
        return instance;
    }

    public static ComponentManager getComponent() {
        return instance;
    }

    /** Companion.getInstance() / companion.getInstance(), as the Kotlin-style callers reach the hub. */
    public static final class Accessor {
        public ComponentManager getInstance() {
            return instance;
        }

        public ComponentManager getProvider() {
            return instance;
        }
    }

    public static final class Util {
        public static ComponentManager get() {
            return instance;
        }
    }

    // ---- the app's ARouter providers ----

    public IMainBusinessService getMainBusinessService() {
        // Looks the provider up on each call and casts the result; a route that yields another
        // type makes the cast throw ClassCastException.
        return (IMainBusinessService) ARouter.getInstance().build(MAIN_BUSINESS_PATH).navigation();
    }

    public IWebBusinessService getWebBusinessService() {
        return (IWebBusinessService) ARouter.getInstance().build(WEB_BUSINESS_PATH).navigation();
    }

    // ---- launch router: which activity the splash opens ----

    public interface Router {
        void setEnabled(Application application, boolean enabled);

        void registerRoute(Application application, LaunchBean launchBean);

        void registerLaunch(Application application, LaunchBean launchBean);

        void setUserId(String userId);

        int getSDKVersionCode();

        String getSDKVersionName();

        LaunchBean getLaunchBean();
    }

    /**
     * Holds only the values last passed in. registerRoute and registerLaunch write the same field,
     * so whichever ran last decides getLaunchBean, which stays null until one of them has run.
     */
    private final Router router = new Router() {
        private LaunchBean launchBean;
        private boolean enabled;
        private String userId;

        @Override
        public void setEnabled(Application application, boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void registerRoute(Application application, LaunchBean launchBean) {
            this.launchBean = launchBean;
        }

        @Override
        public void registerLaunch(Application application, LaunchBean launchBean) {
            this.launchBean = launchBean;
        }

        @Override
        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public int getSDKVersionCode() {
            PackageInfo info = packageInfo();
            // Falls back to 0 whenever packageInfo returns null.
            return info == null ? 0 : info.versionCode;
        }

        @Override
        public String getSDKVersionName() {
            PackageInfo info = packageInfo();
            // Falls back to an empty name under the same condition as the code above.
            return info == null ? "" : info.versionName;
        }

        @Override
        public LaunchBean getLaunchBean() {
            return launchBean;
        }
    };

    private static Context appContext;

    /** Called once by the Application. */
    public static void init(Application application) {
        // Stores the application context that packageInfo, Stats.reportStart and ad-core set-up
        // read; a later call replaces it.
        appContext = application;
    }

    private static PackageInfo packageInfo() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public Router getRouter() {
        return router;
    }

    // ---- session, config, user, statistics, tasks (plain: the owning issues fill them) ----

    public interface Session {
        default void openApp() {
        }

        default void syncUser() {
        }
    }

    public interface Config {
        default void refreshConfig() {
        }

        default String getAppKey() {
            return "";
        }

        default String getChannelOverride() {
            return "";
        }
    }

    public interface User {
        default void initUser(Application application) {
        }

        default void flush() {
        }

        /** Not signed in: an empty user. */
        default UserInfo getUserInfo() {
            // A fresh object on each call, so changes made to it are not kept.
            return new UserInfo();
        }

        default String getUserId() {
            // Goes through getUserInfo, so an override of that method changes this id as well.
            return getUserInfo().userId;
        }
    }

    public interface Stats {
        /** The start's statistics: the event pipeline gets its filter, the device fingerprint its first query. */
        default void reportStart() {
            // Both calls read appContext, so ComponentManager.init must have run first.
            com.telmeno.core.statistics.StatsReporter.getInstance(appContext).reportInitEvent();
            unnamed.DeviceFingerprint.init(appContext);
        }

        default void flush() {
        }

        default void trackEvent(String event, JSONObject properties) {
        }
    }

    public interface Tasks {
        default void preload(Application application) {
        }

        /** Starts the ad core (in the main process) with the product id and the launch's activity, once the user has agreed. */
        default void init(Context context) {
            // The application context is cast to Application, and the ad core starts only when
            // canInitialize allows it.
            Application app = (Application) context.getApplicationContext();
            if (AdCoreManager.canInitialize(app)) {
                LaunchBean launch = getInstance().getRouter().getLaunchBean();
                // The launch activity comes from the router; while no launch bean is registered,
                // null is passed.
                AdCoreManager.init(app, com.telmeno.core.adcore.core.AdConfig.newBuilder().productId(unnamed.ConfigKeys.configKey43)
                        .launchActivity(launch == null ? null : launch.activityClass).build());
            }
        }
    }

    public interface AdService {
        default boolean isAdFree() {
            return false;
        }

        default void onAppForeground() {
        }

        default void onAppBackground() {
        }
    }

    /** The ad SDK's access value that the device-info request carries (ApiService); plain: no SDK gives one here. */
    public interface AdskService {
        default String getAccess() {
            return "";
        }
    }

    /** Refreshed before the device-info request reads the device's extra info (ApiService); plain: nothing to refresh. */
    public interface TblpService {
        default void refresh() {
        }
    }

    public interface MakePhotoService {
        default String getActivityClassName() {
            // Null rather than an empty string, so callers must check before using it as a class
            // name.
            return null;
        }
    }

    public interface SwitchConfig {
        default boolean isCaseNumberEnabled() {
            return false;
        }
    }

    public interface AppProvider {
        default String commonParam() {
            return "";
        }

        default String getChannel() {
            return "";
        }
    }

    /**
     * Each of these fields is an empty implementation, so every call runs the interface defaults;
     * each is created once with the hub and shared by every getter that returns it.
     */
    private final Session session = new Session() {
    };
    private final Config config = new Config() {
    };
    private final User user = new User() {
    };
    private final Stats stats = new Stats() {
    };
    private final Tasks tasks = new Tasks() {
    };
    private final AdService adService = new AdService() {
    };
    private final AdskService adskService = new AdskService() {
    };
    private final TblpService tblpService = new TblpService() {
    };
    private final MakePhotoService makePhotoService = new MakePhotoService() {
    };
    private final SwitchConfig switchConfig = new SwitchConfig() {
    };
    private final AppProvider appProvider = new AppProvider() {
    };

    public Session getSession() {
        return session;
    }

    public Config getConfig() {
        return config;
    }

    public User getUser() {
        return user;
    }

    public User getUserService() {
        return user;
    }

    public User getUserProvider() {
        return user;
    }

    public Stats getStats() {
        return stats;
    }

    public Stats getAnalytics() {
        return stats;
    }

    public Stats getStatisticsProvider() {
        return stats;
    }

    public Tasks getTasks() {
        return tasks;
    }

    public Tasks getBootstrap() {
        return tasks;
    }

    public AdService getAdService() {
        return adService;
    }

    public AdskService getAdskService() {
        return adskService;
    }

    public TblpService getTblpService() {
        return tblpService;
    }

    public MakePhotoService getMakePhotoService() {
        return makePhotoService;
    }

    public SwitchConfig getSwitchConfig() {
        return switchConfig;
    }

    public AppProvider appProvider() {
        return appProvider;
    }

    public AppProvider getAppInfoProvider() {
        return appProvider;
    }

    // ---- running work ----

    /** Runs work once the user info is ready; with no sign-in the local user is ready at once. */
    public interface ReadyService {
        void runWhenReady(Runnable task);
    }

    public interface TaskPoster {
        void post(Runnable task);
    }

    /**
     * Runs the task at once on the calling thread, before runWhenReady returns.
     */
    private final ReadyService readyService = Runnable::run;
    /**
     * One worker thread, so posted tasks run one at a time in the order they were posted, off the
     * main thread.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    /**
     * Both getTaskScheduler and getTaskExecutor return this poster, so their tasks share the one
     * queue.
     */
    private final TaskPoster taskPoster = background::execute;

    public ReadyService getCommonService() {
        return readyService;
    }

    public ReadyService provider() {
        return readyService;
    }

    public ReadyService getUserInfoService() {
        return readyService;
    }

    public TaskPoster getTaskScheduler() {
        return taskPoster;
    }

    public TaskPoster getTaskExecutor() {
        return taskPoster;
    }

    private final IMainService mainService = new IMainService() {
        // Bound to the main looper, so tasks land on the main thread whichever thread posts them.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void runTask(Runnable task) {
            handler.post(task);
        }

        @Override
        public void runOnIdle(Runnable task) {
            // The outer post moves to the main thread so that Looper.myQueue() is the main queue;
            // returning false removes the idle handler after its single run.
            handler.post(() -> Looper.myQueue().addIdleHandler(() -> {
                task.run();
                return false;
            }));
        }

        /** Runs the task when a user is signed in; the sign-in stand-in signs nobody in. */
        @Override
        public void afterLogin(Runnable task) {
            // With no user id the task is dropped, not kept for a later sign-in.
            if (!getUser().getUserId().isEmpty()) {
                handler.post(task);
            }
        }

        @Override
        public void showWithdrawGuide(Runnable onShown) {
            // Only posts the callback to the main thread; nothing is shown before it.
            handler.post(onShown);
        }
    };

    public IMainService getMainService() {
        return mainService;
    }

    // ---- sign-in and billing: stand-ins that answer not signed in and unpaid ----

    public interface AccountService {
        default AccountInfo getUserInfo() {
            return new AccountInfo();
        }

        default boolean isLoggedIn() {
            return false;
        }

        default void checkLoginStatus(ResultCallback<Boolean> callback) {
            // Answers false synchronously on the caller's thread.
            callback.onResult(false);
        }

        default void removeListener(ResultCallback<Boolean> callback) {
        }

        void requestUserInfo(UserInfoCallback callback, boolean localOnly);

        /** Third-party sign-in. */
        void login(Context context, LoadCallback callback);

        default void submitLoginResult(LoadResult result, ResultCallback<JSONObject> onSuccess, ResultCallback<VolleyError> onError) {
            // Always fails with a VolleyError whose message is NOT_SIGNED_IN; onSuccess is never
            // called.
            onError.onResult(new VolleyError(NOT_SIGNED_IN));
        }
    }

    public interface LoginConfig {
        String getLoginMode();
    }

    public interface AccountProvider {
        /** Nobody is signed in: no user. */
        default UserInfo getUserInfo() {
            return null;
        }

        default String getLoginToken() {
            return "";
        }

        default LoginConfig getLoginConfig() {
            // A lambda LoginConfig whose getLoginMode returns an empty string.
            return () -> "";
        }

        default void requestBindInfo(BindInfoCallback callback) {
            // Fails at once with NOT_SIGNED_IN as the error message.
            callback.onError(NOT_SIGNED_IN);
        }

        /** Third-party authorisation for binding an account. */
        void authorize(Context context, LoadCallback callback);

        default void bindAccount(LoadResult result, ResultCallback<JSONObject> onSuccess, ResultCallback<VolleyError> onError) {
            onError.onResult(new VolleyError(NOT_SIGNED_IN));
        }

        default void onLogout() {
        }
    }

    public interface LoginService {
        default void logout(Context context, Runnable onDone) {
            // Calls onDone at once on the caller's thread.
            onDone.run();
        }
    }

    public static final String NOT_SIGNED_IN = "not signed in";

    /**
     * Third-party sign-in and authorisation go through the app's LoginManager (the WeChat stand-in answers not signed
     * in); so does the user's info, from the account server or, local only, the one it saved.
     */
    private final AccountService accountService = new AccountService() {
        @Override
        public void login(Context context, LoadCallback callback) {
            unnamed.LoginManager.getInstance().authThirdParty(context, callback);
        }

        @Override
        public void requestUserInfo(UserInfoCallback callback, boolean localOnly) {
            // Remote path: LoginManager fetches the user and answers the callback itself, so this
            // method returns at once.
            if (!localOnly) {
                unnamed.LoginManager.getInstance().fetchUserInfo(callback);
                return;
            }
            // Local path answers synchronously, with the saved user on success or NOT_SIGNED_IN on
            // failure.
            UserInfo saved = unnamed.LoginManager.getInstance().getUserInfo();
            if (saved != null) {
                callback.onSuccess(saved);
            } else {
                callback.onFailure(NOT_SIGNED_IN);
            }
        }
    };
    private final AccountProvider accountProvider = new AccountProvider() {
        @Override
        public void authorize(Context context, LoadCallback callback) {
            // Binding authorisation goes through the same LoginManager call as sign-in.
            unnamed.LoginManager.getInstance().authThirdParty(context, callback);
        }
    };
    private final LoginService loginService = new LoginService() {
    };
    /** Billing stand-in: every payment answers unpaid. */
    private final ISyhInnerBuyService innerBuyService = (activity, request, payMode, onSuccess, onFailure) -> onFailure.onResult(null);
    private final IPushService pushService = new IPushService() {
    };

    public AccountService getAccountService() {
        return accountService;
    }

    public AccountInfo getAccountInfo() {
        // Reads the account service's default, a new AccountInfo on each call.
        return accountService.getUserInfo();
    }

    public AccountProvider getAccountProvider() {
        return accountProvider;
    }

    public LoginService getLoginService() {
        return loginService;
    }

    public ISyhInnerBuyService getInnerBuyService() {
        return innerBuyService;
    }

    public IPushService getPushService() {
        return pushService;
    }

    // ---- ad SDK settings (the ad core fills them) ----

    public interface AdConfig {
        default boolean isSupported(String feature) {
            return false;
        }
    }

    // ---- content (com.hh.pangle): the drama/news provider, and what its SDK start asks ----

    /** ComponentManager.thirdGGSdkService.dramaService / .drawWidgetService, as Kotlin callers reach the content services. */
    public static final ContentServices thirdGGSdkService = new ContentServices();

    public static final class ContentServices {
        public IThirdGGSdkService.DramaService getDramaService() {
            // Goes through getThirdGGSdkService, so each call does a fresh ARouter lookup.
            return instance.getThirdGGSdkService().getDramaService();
        }

        public IThirdGGSdkService.DrawService getDrawWidgetService() {
            return instance.getThirdGGSdkService().getDrawWidgetService();
        }
    }

    public IThirdGGSdkService getThirdGGSdkService() {
        // The navigation result is cast to IThirdGGSdkService; getDramaComponent and
        // ContentServices go through here.
        return (IThirdGGSdkService) ARouter.getInstance().build(THIRD_SDK_PATH).navigation();
    }

    /** The Pangle dramas (lists and details) that DataCenter asks for: the content provider's drama service. */
    public IThirdGGSdkService.DramaService getDramaComponent() {
        return getThirdGGSdkService().getDramaService();
    }

    /** The key under which components register, and the components registered under it. */
    public final String key = "";
    private final Map<String, Integer> components = new HashMap<>();

    public void register(String key, int componentId) {
        // A second register under the same key replaces the id stored before.
        components.put(key, componentId);
    }

    /** The ad SDKs may start once the user has agreed to the privacy terms. */
    public interface AdSettings {
        default boolean isAgreed() {
            // Read on each call, so agreement given later takes effect on the next request.
            return AppConfig.getInstance().isPrivacyAgreed();
        }

        default void requestInit(Context context, Runnable onReady) {
            // When the user has not agreed, onReady never runs and nothing retries; the caller
            // must ask again.
            if (isAgreed()) {
                onReady.run();
            }
        }
    }

    private final AdConfig adConfig = new AdConfig() {
    };
    private final AdSettings adSettings = new AdSettings() {
    };

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    // ---- ad requests: the ad core serves them ----

    public interface AdComponent {
        default RecordRequestHandle createRequestHandle(LoadRequest request) {
            // Both loadFeedAd and requestLoad build their handle here, so overriding this method
            // changes what both return.
            return new AdRequestHandle(request);
        }

        default RecordRequestHandle loadFeedAd(LoadRequest request) {
            RecordRequestHandle handle = createRequestHandle(request);
            // loadFeedAd starts loading before it returns, while requestLoad hands back an
            // unloaded handle for the caller to load.
            handle.load();
            return handle;
        }

        default RecordRequestHandle requestLoad(LoadRequest request) {
            return createRequestHandle(request);
        }

        default List<ValidCache> getValidCaches(String posId, int count) {
            List<ValidCache> caches = new ArrayList<>();
            // Copies each cached ad from the ad core into the app's ValidCache, mapping score onto
            // price; an empty cache list gives an empty list.
            for (com.telmeno.core.adcore.ad.cache.ValidCache each : ValidCacheManager.getInstance().getCaches(posId, count)) {
                ValidCache cache = new ValidCache();
                cache.id = each.id;
                cache.price = each.score;
                caches.add(cache);
            }
            return caches;
        }
    }

    /** The ad-record sync's state (RecordSyncManager reports to it). */
    public interface RecordManager {
        default void reset() {
        }

        /**
         * Does nothing by default, so sync results are dropped unless an implementation overrides
         * it.
         */
        default void onFinish(boolean success, boolean sentRecord) {
        }

        default void updateState() {
        }
    }

    private final AdComponent adComponent = new AdComponent() {
    };
    private final RecordManager recordManager = new RecordManager() {
    };

    public AdComponent getAdComponent() {
        return adComponent;
    }

    public AdComponent getAdProvider() {
        return adComponent;
    }

    public AdComponent getLoadManager() {
        return adComponent;
    }

    public RecordManager getRecordManager() {
        return recordManager;
    }

    public RecordManager getEventManager() {
        return recordManager;
    }

    // ---- Baidu news (the content SDK's news pages): the review mode's news tabs ----

    /** The news of the content SDK: the channels of a content id, and the news page of one channel. */
    public interface NewsContentProvider {
        /** Hands on the channels ("title and channel" tabs) of the content id that the toggle's key names; null when they fail. */
        default void requestNewsTabs(Context context, ToggleBean toggle, Function1<? super List<String>, Unit> callback) {
            // toggle.key is the content id; on failure the callback gets null instead of a list,
            // so callers must check for null.
            ContentSdk.getInstance().loadInfo(context, InfoConfig.newBuilder(toggle.key).setListener(new InfoListener() {
                @Override
                public void onLoaded(ContentProvider provider, List<String> channels) {
                    callback.invoke(channels);
                }

                @Override
                public void onLoadedError(String message) {
                    callback.invoke(null);
                }
            }).build());
        }

        /** Hands on the news page of one channel of a content id, with the action that refreshes it. */
        default void loadContentFragment(Context context, String posId, String channel, boolean needRefresh, int style,
                                         Function2<? super Fragment, ? super Runnable, Unit> callback) {
            // Each call starts a fresh load for posId before the page can be made.
            ContentSdk.getInstance().loadInfo(context, InfoConfig.newBuilder(posId).setListener(new InfoListener() {
                @Override
                public void onLoaded(ContentProvider provider, List<String> channels) {
                    // The page is built for the requested channel by the provider the load
                    // returned.
                    Fragment page = provider.createFragment(channel);
                    Runnable refresh = () -> {
                        // Refresh acts only when the page is an info fragment of the content SDK;
                        // for any other page it does nothing.
                        if (page instanceof BaiduInfoFragment) {
                            ((BaiduInfoFragment) page).requestData();
                        }
                    };
                    callback.invoke(page, refresh);
                }

                @Override
                public void onLoadedError(String message) {
                    // On error the page and the refresh action are both null.
                    callback.invoke(null, null);
                }
            }).build());
        }
    }

    /**
     * An empty implementation: the defaults above do all the work.
     */
    private final NewsContentProvider newsContentProvider = new NewsContentProvider() {
    };

    public NewsContentProvider getContentProvider() {
        return newsContentProvider;
    }
}
