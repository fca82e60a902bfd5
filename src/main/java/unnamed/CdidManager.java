/*
 * Obtains a device identifier from a native SDK, publishes it to the ad core and uploads it to the
 * user service once a user is known. When no API key is set, init only reports failure through the
 * config callback; otherwise it restores a cached id from preferences, starts the SDK and asks for
 * a query id asynchronously. The result handler retries once on an empty or all-zero id, hands a
 * good id to applyCdid, then notifies the callback. Ids that arrive before getWxUserInfo returns a
 * user wait in pendingCdid until retryPendingCdid runs, and a successful upload caches the id for
 * the next init.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.utils.toast.ToastUtils2;

import org.json.JSONObject;

/**
 * cdid管理
 */
public class CdidManager {
    private static volatile CdidManager instance;
    private Context context;
    private String pendingCdid;
    /**
     * Counts failed results: the first failure makes it 1 and retries, the second makes it 2 and
     * falls through to report failure; it is never reset, so later failures on this instance
     * report at once.
     */
    private int initAttempts = 0;

    /**
     * Double-checked locking on a volatile field, so every thread gets the same fully built
     * instance.
     */
    public static CdidManager getInstance() {
        if (instance == null) {
            synchronized (CdidManager.class) {
                if (instance == null) {
                    instance = new CdidManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, AdConfig config) {
        String market = config.getShuzilmApiKey();
        if (TextUtils.isEmpty(market)) {
            AdCdidCallback callback = config.getCdidCallback();
            if (callback != null) {
                callback.onResult(false, null);
            }
            AppLog.warn(null,StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }
        // The context is set only past the key check, and requestQueryId and saveCdid depend on
        // it.
        this.context = application;
        PreferenceStore wrapper = new PreferenceStore(application, StringDecoder.decode(new byte[]{},new byte[]{}));
        String cachedCdid = wrapper.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Publishing the cached id first gives ad code an id while the asynchronous query is still
        // running.
        if (!TextUtils.isEmpty(cachedCdid)) {
            AdCoreManager.setCdid(cachedCdid);
        }
        Main.init(application, market);
        Main.setConfig(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        requestQueryId();
    }

    private void requestQueryId() {
        Main.getQueryID(context, AdCoreManager.getChannel(), null, 1, queryId -> onQueryIdResult(queryId));
    }

    private void onQueryIdResult(String queryid) {
        // an empty id or one made only of zeros counts as a failure
        boolean queryIdFailed = TextUtils.isEmpty(queryid) || allZero(queryid);
        AppLog.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + queryid);
        if (queryIdFailed) {
            String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.error(StringDecoder.decode(new byte[]{},new byte[]{}), errorMsg);
            if (AdCoreManager.isDebug() && DeviceInfo2.isMainProcess(context)) {
                ToastUtils2.show(context, errorMsg, true);
            }

            initAttempts++;
            // Only the first failure retries.
            if (initAttempts <= 1) {
                requestQueryId();
                return;
            }
        } else {
            AppLog.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            applyCdid(queryid);
        }

        // On failure the callback gets success false with whatever id the params hold, such as the
        // cached one restored in init.
        AdCdidCallback callback = AdCoreManager.getParams().getCdidCallback();
        if (callback != null) {
            callback.onResult(!queryIdFailed, AdCoreManager.getParams().getCdid());
        }
    }

    private boolean allZero(String str) {
        // Because of trim, " 000 " counts as all zeros, and a whitespace-only string trims to
        // nothing and also returns true, so it is treated as a failure.
        char[] chars = str.trim().toCharArray();
        for (char c : chars) {
            if(c != '0') {
                return false;
            }
        }
        return true;
    }

    private void applyCdid(String cdid) {
        // An id equal to the current one, such as the cached id restored in init, is neither set
        // nor uploaded again.
        if (cdid.equals(AdCoreManager.getParams().getCdid())) {
            AppLog.warn(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AdCoreManager.setCdid(cdid);
        IUserService userService = ServiceLocator.getService(IUserService.class);
        // With no user yet the id is kept for retryPendingCdid instead of uploaded.
        if (userService.getWxUserInfo() == null) {
            pendingCdid = cdid;
            AppLog.warn(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        uploadCdid(cdid);
    }

    /**
     * Meant to run once a user exists; it clears the pending id as soon as the upload starts, so a
     * second call does nothing even if that upload fails.
     */
    public void retryPendingCdid() {
        if (!TextUtils.isEmpty(pendingCdid)) {
            uploadCdid(pendingCdid);
            pendingCdid = null;
        }
    }

    private void uploadCdid(String cdid) {
        IUserService userService = ServiceLocator.getService(IUserService.class);
        // Success persists the id through saveCdid, while an error is only logged and nothing
        // retries.
        userService.updateUserCdid(cdid, s -> saveCdid(cdid, s), throwable -> AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable.networkResponse));
    }

    private void saveCdid(String cdid, JSONObject object) {
        PreferenceStore preference = new PreferenceStore(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        preference.saveString(StringDecoder.decode(new byte[]{}, new byte[]{}), cdid);
        AppLog.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
