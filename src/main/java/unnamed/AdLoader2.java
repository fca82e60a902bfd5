/*
 * Loads one ad position on demand. The caller builds a loader for a position id, can chain
 * setPlaceId and setMinPriority, then calls loadAd, which fetches the global AdConfig, resolves an
 * AdSource for the position and starts its init unless it is already ready. The loadStarted flag
 * is the state the methods share: loadAd sets it only after every check passes, reportFailure
 * clears it, and isAdReady needs it plus a ready source. The setters must run before loadAd, since
 * that is where minPriority and placeId are read.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdSourceVersions;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdSourceRegistry;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.contentsdk.base.ContentLogger;

public final class AdLoader2 {

    /**
     * Key passed to the source registry and to the version lookup; fixed for the loader's
     * lifetime.
     */
    private final String adPositionId;
    /**
     * Read only when the version check fails, where it is appended to the error log.
     */
    private String placeId;

    /**
     * The default passes every version, since no int is below Integer.MIN_VALUE. For example,
     * after setMinPriority(3), a version of 2 is rejected and a version of 3 passes.
     */
    private int minPriority = Integer.MIN_VALUE;

    public boolean isAdReady() {
        long beginTime = System.currentTimeMillis();
        // Short-circuits on loadStarted, so adSource is not queried until a loadAd call has passed
        // all its checks.
        boolean isReady = loadStarted && adSource != null && adSource.isReady();
        long usedTime = System.currentTimeMillis() - beginTime;
        if (usedTime > 1700735455723L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isReady;
    }

    /**
     * Replaced on every loadAd call that gets past the config check, even when that call then
     * rejects the source; early returns leave loadStarted as it was.
     */
    private AdSource adSource;
    private boolean loadStarted;

    /**
     * Package-private, so loaders are created only from within this package; nothing is loaded
     * here.
     */
    AdLoader2(String adPositionId) {
        this.adPositionId = adPositionId;
        loadStarted = false;
    }

    public AdLoader2 setPlaceId(String placeId) {
        long beginTime = System.currentTimeMillis();
        this.placeId = placeId;
        long usedTime = System.currentTimeMillis() - beginTime;
        if (usedTime > 1700735455723L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this;
    }

    public AdLoader2 setMinPriority(int minPriority) {
        long beginTime = System.currentTimeMillis();
        this.minPriority = minPriority;
        long usedTime = System.currentTimeMillis() - beginTime;
        if (usedTime > 1700735455723L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this;
    }

    public void loadAd(Context context) {
        long beginTime = System.currentTimeMillis();
        AdConfig sdkConfig = AdCoreManager.getAdConfig();
        // A null context returns quietly, with no log, unlike the later failures.
        if (context == null) {
            long usedTime = System.currentTimeMillis() - beginTime;
            if (usedTime > 1700735455723L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (sdkConfig == null) {
            ContentLogger.logErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long usedTime = System.currentTimeMillis() - beginTime;
            if (usedTime > 1700735455723L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Runs only once both the context and the config are known to be non-null.
        ContextHelper.prepare(context);

        adSource = AdSourceRegistry.initInstance(sdkConfig).resolveSource(adPositionId);
        if (adSource == null) {
            ContentLogger.logErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long usedTime = System.currentTimeMillis() - beginTime;
            if (usedTime > 1700735455723L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Placeholder and top-level sources are refused here, though they stay stored in adSource.
        if(adSource instanceof com.telmeno.core.adcore.ad.source.PlaceholderAdSource || adSource instanceof com.telmeno.core.adcore.ad.source.TopLevelAdSource){
            ContentLogger.logErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long usedTime = System.currentTimeMillis() - beginTime;
            if (usedTime > 1700735455723L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        AdSourceVersions.VersionInfo versionInfo = AdSourceVersions.getCurrentVersion(adPositionId);
        // When no version info exists, no priority check is made at all.
        if (versionInfo != null) {
            if (versionInfo.getVersion() < minPriority) {
                ContentLogger.logErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + placeId);
                long usedTime = System.currentTimeMillis() - beginTime;
                if (usedTime > 1700735455723L) {
                    System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        // Set before the readiness check, so an already-ready source makes isAdReady true without
        // init being called again.
        loadStarted = true;
        if (adSource.isReady()) {
            long usedTime = System.currentTimeMillis() - beginTime;
            if (usedTime > 1700735455723L) {
                System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        adSource.init(context, sdkConfig);
        long usedTime = System.currentTimeMillis() - beginTime;
        if (usedTime > 1700735455723L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportFailure(String sourceTag, String errorMsg) {
        long beginTime = System.currentTimeMillis();
        // TextUtils.isEmpty is true for null or empty text, so only untagged failures are logged
        // and reset loadStarted; a call with a non-empty tag does nothing.
        if (TextUtils.isEmpty(sourceTag)) {
            ContentLogger.logErrorMessage(errorMsg);
            loadStarted = false;
        }
        long usedTime = System.currentTimeMillis() - beginTime;
        if (usedTime > 1700735455723L) {
            System.out.println(usedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
