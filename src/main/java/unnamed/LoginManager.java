/*
 * Singleton that holds the current user info and login info, caching each in memory and in MMKV
 * under keys derived from the app's signature. requestLoginInfo posts dispatchLoginInfo to
 * TaskRunner. That method answers from the cache, or queues the callback and starts at most one
 * device-info request, guarded by the loading flag. The response or error is posted back to
 * handlers that clear the flag, notify every queued callback and empty the queue. fetchUserInfo
 * follows a similar request, parse and cache path without queuing. The auth methods forward
 * LoginPayManager results unchanged, and reportChannel records a channel value in analytics and
 * common prefs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.LoginInfo;
import com.syvetor.basis.componentprovider.account.LoginInfoCallback;
import com.syvetor.basis.componentprovider.account.UserInfo;
import com.syvetor.basis.componentprovider.account.UserInfoCallback;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;
import com.syvetor.basis.componentprovider.push.IPushService;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.HashUtils;
import com.syvetor.basis.utils.MmkvHolder;
import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.basis.utils.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class LoginManager {
    private final IPushService pushService = ComponentManager.Companion.getInstance().getPushService();
    private UserInfo userInfo;
    private LoginInfo loginInfo;
    /**
     * Not synchronized; each path that reads or changes this list runs inside a task posted
     * through TaskRunner.
     */
    private List<LoginInfoCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built manager.
     */
    private static volatile LoginManager instance = null;
    private LoginManager() {
    }
    /**
     * Moves failure handling into a posted task, the same way dispatchLoginInfo is run, so queue
     * changes stay on that path.
     */
    private void onRequestError(VolleyError e) {
        TaskRunner.post(() -> notifyFailure(e));
    }
    private void onInfoResponse(JSONObject info) {
        TaskRunner.post(() -> onLoginInfoLoaded(info));
    }
    /**
     * Uses the same class monitor as getInstance. The next getInstance then builds a fresh manager
     * whose empty caches reload from MMKV on demand.
     */
    public static synchronized void resetInstance() {
        if (instance != null) {
            instance = null;
        }
    }
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }
    public void onLoginInfoReady(String channel) {
    }
    private void saveUserInfo(UserInfo newUserInfo) {
        userInfo = newUserInfo;
        MMKV prefs = MmkvHolder.getInstance().getMmkv(StringDecoder.decode(new byte[]{},new byte[]{}));
        String userInfoJson = JSON.toJSON(userInfo).toString();
        String sign = ApiSigner.getSign(AppDebugUtils.getSignSource());
        // The key suffix is the signature's hashCode, which getUserInfo recomputes to find this
        // entry.
        prefs.putString(StringDecoder.decode(new byte[]{},new byte[]{}) + sign.hashCode(), userInfoJson);
    }
    private void logout() {
        WebViewHelper.clear();
        ComponentManager.Companion.getInstance().getAccountProvider().onLogout();
    }
    /**
     * optString yields an empty string when the field is absent. If parsing gives null, the
     * callback gets a failure and nothing is cached.
     */
    private void parseUserInfo(UserInfoCallback callback, JSONObject data) {
        UserInfo info = JSON.parseObject(data.optString(StringDecoder.decode(new byte[]{},new byte[]{})), UserInfo.class);
        if (info == null) {
            if (callback != null) {
                TaskRunner.post(() -> callback.onFailure(StringDecoder.decode(new byte[]{},new byte[]{})));
            }
        } else {
            saveUserInfo(info);
            if (callback != null) {
                TaskRunner.post(() -> callback.onSuccess( info));
            }
        }
    }
    public void fetchUserInfo(UserInfoCallback callback) {
        try {
            // Success and network errors reach the callback through TaskRunner.post. A synchronous
            // exception below instead calls onFailure directly on the calling thread.
            UserApi.getInstance().fetchBasic((data) -> {
                parseUserInfo(callback, data);
            }, (error) -> {
                if (callback != null) {
                    TaskRunner.post(() -> callback.onFailure(error.getMessage()));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onFailure(StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
    }
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            String sign = ApiSigner.getSign(AppDebugUtils.getSignSource());
            // Reads the entry saveUserInfo wrote. When no entry exists, userInfo stays null and
            // the store is read again on the next call.
            userInfo = JSON.parseObject(MmkvHolder.getInstance().getMmkv(StringDecoder.decode(new byte[]{},new byte[]{})).getString(StringDecoder.decode(new byte[]{},new byte[]{}) + sign.hashCode(), null), UserInfo.class);
        }
        return userInfo;
    }
    public void loadLoginInfo() {
        try {
            String channel = SharedPrefsStore.getWebPrefs(AppContext.getContext()).getString(StringDecoder.decode(new byte[]{},new byte[]{}), null);
            if (TextUtils.isEmpty(channel)) {
                // Value not stored yet: read it again after a delay
                TaskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String channel = SharedPrefsStore.getWebPrefs(AppContext.getContext()).getString(StringDecoder.decode(new byte[]{},new byte[]{}), null);
                        onLoginInfoReady(channel);
                    }
                }, 2000);
            } else {
                onLoginInfoReady(channel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void authAlipay(Context context, final AlipayCallback callback) {
        // The caller's callback must be non-null, since each of its three outcomes is invoked
        // without a check.
        LoginPayManager.getInstance().launchAlipayPay(context, new AlipayCallback() {
            @Override
            public void onSuccess(AlipayAuthBean 登录代码) {
                callback.onSuccess(登录代码);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
    public void authThirdParty(Context context, final LoadCallback loadCallback) {
        LoginPayManager.getInstance().launchLogin(context, new LoadCallback() {
            @Override
            public void onSuccess(LoadResult result) {
                loadCallback.onSuccess(result);
            }

            @Override
            public void onError(String error) {
                loadCallback.onError(error);
            }

            @Override
            public void onCancel() {
                loadCallback.onCancel();
            }
        });
    }
    /**
     * Once loginInfo is cached, possibly loaded by getLoginInfo, callers are answered at once with
     * no network request. A null callback is not queued but can still start the request that fills
     * the cache.
     */
    private void dispatchLoginInfo(LoginInfoCallback callback) {
        if (loginInfo != null) {
            if (callback != null) {
                callback.onSuccess( loginInfo);
            }
            return;
        }
        if (callback != null) {
            pendingCallbacks.add(callback);
        }
        // Only one request runs at a time; later callers wait in pendingCallbacks
        if (loading.compareAndSet(false, true)) {
            try {
                UserApi.getInstance().reportDeviceInfo((info) -> {
                    onInfoResponse(info);
                }, (e)  -> {
                    onRequestError(e);
                });
            } catch (Exception ex) {
                // Posted so the queue is drained in a later task, after this dispatch has
                // returned.
                TaskRunner.post(() -> {
                    notifyLoadFailed();
                });
            }
        }
    }
    private void notifyLoadFailed() {
        // Cleared before notifying, so the next dispatch can start a new request rather than wait
        // forever.
        loading.set(false);
        for (LoginInfoCallback callback : pendingCallbacks) {
            if (callback != null) {
                callback.onFailure(StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
        pendingCallbacks.clear();
    }
    public void requestLoginInfo(LoginInfoCallback callback) {
        TaskRunner.post(() -> dispatchLoginInfo(callback), false);
    }
    private AtomicBoolean loading = new AtomicBoolean(false);
    private void onLoginInfoLoaded(JSONObject data) {
        // The cache is saved before the queue is notified, so callbacks and later dispatches see
        // loginInfo as set.
        LoginInfo newLoginInfo = JSON.parseObject(data.optString(StringDecoder.decode(new byte[]{},new byte[]{})), LoginInfo.class);
        if (newLoginInfo == null) {
            notifyLoadFailed();
            return;
        }
        String channel = data.optString(StringDecoder.decode(new byte[]{},new byte[]{}), "");
        saveLoginInfo(channel, newLoginInfo);
        loading.set(false);
        for (LoginInfoCallback callback : pendingCallbacks) {
            if (callback != null) {
                callback.onSuccess( newLoginInfo);
            }
        }
        pendingCallbacks.clear();
    }
    public void reportChannel(String channel) {
        // Only null returns early. An empty string skips analytics but is still written to the
        // common prefs.
        if (channel == null) {
            return;
        }
        String rawChannel = ComponentManager.Companion.getInstance().getAppInfoProvider().getChannel();
        // Example: if the app info provider reports the same channel, no event is tracked, yet the
        // value is still stored below.
        if (!TextUtils.isEmpty(channel) && !channel.equals(rawChannel)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), channel);
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{},new byte[]{}), jsonObject);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        SharedPrefsStore prefs = SharedPrefsStore.getCommonPrefs(AppContext.getContext());
        prefs.putString(StringDecoder.decode(new byte[]{},new byte[]{}), channel);
        prefs.commit();
    }
    private void saveLoginInfo(String channel, LoginInfo newLoginInfo) {
        loginInfo = newLoginInfo;
        // Callers pass a non-null LoginInfo, since onLoginInfoLoaded returns early on null, so the
        // token read here is always available.
        WebViewHelper.syncToken(loginInfo.token);
        MMKV prefs = MmkvHolder.getInstance().getMmkv(StringDecoder.decode(new byte[]{},new byte[]{}));
        String loginInfoJson = JSON.toJSON(loginInfo).toString();
        String sign = ApiSigner.getSign(AppDebugUtils.getSignSource());
        // Login info is keyed by HashUtils.hash of the signature, not its hashCode as for user
        // info.
        prefs.putString(StringDecoder.decode(new byte[]{},new byte[]{}) + HashUtils.hash(sign), loginInfoJson);
    }
    public LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            String sign = ApiSigner.getSign(AppDebugUtils.getSignSource());
            MMKV prefs = MmkvHolder.getInstance().getMmkv(StringDecoder.decode(new byte[]{},new byte[]{}));
            loginInfo = JSON.parseObject(prefs.getString(StringDecoder.decode(new byte[]{},new byte[]{}) + HashUtils.hash(sign), null), LoginInfo.class);
            // Fall back to the entry stored under the hashCode-based key
            if (loginInfo == null) {
                loginInfo = JSON.parseObject(prefs.getString(StringDecoder.decode(new byte[]{},new byte[]{}) + sign.hashCode(), null), LoginInfo.class);
            }
        }
        return loginInfo;
    }
    private void notifyFailure(VolleyError error) {
        // Every queued callback receives the VolleyError message, and the queue is cleared so the
        // next request starts fresh.
        loading.set(false);
        for (LoginInfoCallback callback : pendingCallbacks) {
            if (callback != null) {
                callback.onFailure(error.getMessage());
            }
        }
        pendingCallbacks.clear();
    }
}
