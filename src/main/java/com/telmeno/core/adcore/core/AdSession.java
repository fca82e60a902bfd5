/*
 * Builds one statistics record per ad position and fills it in as an ad request moves through its
 * lifecycle, sending it to AdStatsReporter at three points: reportAdResult when loadAd starts a
 * load, reportAdDetail when a load resolves, and reportAdRequest in finalizeReport. A request
 * usually starts with markRequest, which calls ensureReady, then possibly markInitialized for a
 * new request id, then startLoad and loadAd. The loader callbacks onLoadSuccess and onLoadError
 * then pass through processWorker, which may close the session. The two AtomicBoolean flags and
 * startUptime are the state these methods share: clearing the flags makes the next markRequest
 * begin a fresh request. The position, strategy and loader-info setters only write fields into the
 * shared record.
 */
package com.telmeno.core.adcore.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLifecycleListener;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdLoadController;
import com.telmeno.core.adcore.ad.loader.BaseAdLoader;
import com.telmeno.core.adcore.ad.loader.NoFillAdLoader;
import com.telmeno.core.adcore.ad.loader.manager.AdLoaderManager;
import com.telmeno.core.adcore.ad.statistics.bean.AdRequestInfo;
import com.telmeno.core.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.UniqueIdUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatsReporter;
import unnamed.AppLog;

class AdSession {
    /**
     * Log tag used by every AppLog call in this class.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Passed to reportScene by reportFailure; with this value reportScene only marks the session
     * active and never finalizes.
     */
    public static final int STATE_IDLE = 0;

    /**
     * Only this value lets reportScene call finalizeReport; loadAd passes the literal 1, which
     * equals it.
     */
    public static final int STATE_LOADED = 1;

    /**
     * Fixed at construction; bindConfig copies it into the record again, so the record's position
     * id always matches this session.
     */
    private final String posId;
    /**
     * Set by markInitialized and by the compareAndSet in loadAd, and cleared in processWorker when
     * a request ends; ensureReady issues a new request id only while it is false.
     */
    private final AtomicBoolean initialized;
    /**
     * Set only in loadAd, after both its request-id and source-key guards pass, and cleared
     * together with initialized in processWorker. ensureReady starts a load whenever either flag
     * is false.
     */
    private final AtomicBoolean ready;
    /**
     * Single mutable record reused across loads; reset restores only the per-load fields, so ids,
     * position data and strategy fields carry over between loads.
     */
    private final AdRequestInfo statistics;
    /**
     * Boxed so null can mean "no request marked yet": markRequest sets it once, reset clears it,
     * and computeElapsed falls back to the current uptime while it is null.
     */
    private Long startUptime;

    /**
     * Both flags start false, so the first markRequest goes through markInitialized and gets a
     * request id before any load.
     */
    AdSession(String posId) {
        this.posId = posId;
        this.statistics = new AdRequestInfo();
        this.statistics.setPosId(posId);
        this.initialized = new AtomicBoolean(false);
        this.ready = new AtomicBoolean(false);
    }

    /**
     * Each call stores a freshly generated request id, replacing any earlier one, so ensureReady,
     * loadAd and finalizeReport each start a new id when they call it; the flag is set after the
     * id so the id exists by the time the flag reads true.
     */
    private void markInitialized() {
        long startTimeMs = System.currentTimeMillis();
        this.statistics.setRequestId(UniqueIdUtils.generateUniqueId());
        AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + statistics.getRequestId());
        this.initialized.set(true);
        long costTime = System.currentTimeMillis() - startTimeMs;
        if (costTime > 1700735449725L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Decides whether the current request is finished after a load callback has written its
     * success or error fields. The session stays open only when the result code is 500, the source
     * name is non-empty and that source's record is not loading. That record is then marked used.
     * In every other case both flags are cleared and the detail report is sent. onLoadSuccess sets
     * the result code to 0 first, so a success always ends the session; only the error path can
     * keep it open.
     */
    private void processWorker(AdWorker worker) {
        long worker_start = System.currentTimeMillis();
        boolean isEnd = true;

        int adErrorCode = this.statistics.getResultCode();
        // result code 500: an unused source record is marked as used and the ad is not recorded yet
        if (adErrorCode == 500) {
            String sourceKey = this.statistics.getSourceName();

            if (!TextUtils.isEmpty(sourceKey)) {
                // Assumes the worker returns a record for any non-empty source name, since the
                // result is used without a null check.
                AdStatisticsRecord pair = worker.getRecord(sourceKey);
                if (pair.isLoading()) {

                    isEnd = true;
                } else {

                    isEnd = false;
                    pair.setUsed(true);
                }


            }
        }
        // The eCPM index is stored before the end decision, so it is updated even when the session
        // stays open and no detail report is sent.
        this.statistics.setResultIndex(resolveEcpmIndex(worker.getLifecycleListener()));

        if (isEnd) {
            // Clearing both flags before reporting means the next markRequest goes through
            // markInitialized again and so gets a new request id.
            this.ready.set(false);
            this.initialized.set(false);
            recordLoadedAd(worker.getLifecycleListener());
        } else {
            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        long worker_end = System.currentTimeMillis();

        long worker_cost = worker_end - worker_start;
        if (worker_cost > 1700735449725L) {
            System.out.println(worker_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Stores the fill index from resolveFillIndex into the record and sends the detail report;
     * shared by processWorker on a finished request and by handleLoaded, which leaves the flags
     * untouched.
     */
    private void recordLoadedAd(AdLifecycleListener adLoader) {

        long start_time = System.currentTimeMillis();


        int adType = resolveFillIndex(adLoader);
        this.statistics.setFillIndex(adType);

        AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdStatsReporter.reportAdDetail(this.statistics);


        long start_end = System.currentTimeMillis();
        long start_cost = start_end - start_time;
        if (start_cost > 1700735449725L) {
            System.out.println(start_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Logs and delegates to loadAd; exists so ensureReady has a single entry into a load.
     */
    private void startLoad(AdWorker worker) {

        long load_time = System.currentTimeMillis();

        AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadAd(worker);


        long load_end = System.currentTimeMillis();

        long load_cost = load_end - load_time;

        if (load_cost > 1700735449725L) {
            System.out.println(load_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Three cases: if not initialized, a new request id is made and a load starts; if initialized
     * but not ready, a load starts under the existing id; if both flags are set, nothing happens.
     * loadAd can return before setting ready, for example when the worker has no source key, so a
     * later call retries the load.
     */
    private void ensureReady(AdWorker worker) {

        long ready_time = System.currentTimeMillis();
        boolean initialized = this.initialized.get();
        boolean ready = this.ready.get();
        if (!initialized || !ready) {

            if (!initialized) {
                AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                markInitialized();
            } else {
                AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            startLoad(worker);
        }

        long ready_end = System.currentTimeMillis();

        long ready_cost = ready_end - ready_time;
        if (ready_cost > 1700735449724L) {
            System.out.println(ready_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null params object gives a null scene, which reaches finalizeReport through reportScene
     * and there leaves the status text unchanged.
     */
    private String resolveScene(AdWorkerParams params) {

        long scene_time = System.currentTimeMillis();
        String scene = null;
        if (params != null) {
            scene = params.getAdScene();
        }

        long scene_end = System.currentTimeMillis();
        long scene_cost = scene_end - scene_time;
        if (scene_cost > 1700735449725L) {
            System.out.println(scene_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return scene;
    }


    /**
     * Walks the listener chain to pick the eCPM index recorded for the request. A null listener
     * gives -1 and a null unwrapped listener gives -2. Inside the walk, a filled node stops with
     * index still at its starting -2. A direct node gives 0 when the original listener has a
     * loader or the node is a BaseAdLoader. A non-leaf node without a loader gives its ad type;
     * with a loader it gives the loader's eCPM index. A leaf with no next node stops at -2.
     * Example: a wrapper followed by a non-leaf node with no loader and ad type 3 returns 3.
     */
    private int resolveEcpmIndex(AdLifecycleListener adLoader) {

        long ecpm_time = System.currentTimeMillis();

        AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        int fallbackIndex = -1;
        if (adLoader == null) {
            AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

            long ecpm_end = System.currentTimeMillis();

            long ecpm_cost = ecpm_end - ecpm_time;
            if (ecpm_cost > 1700735449725L) {
                System.out.println(ecpm_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return -1;
        }


        // Peels off a type-0 controller so the walk starts at the loader it wraps.
        AdLifecycleListener loader = unwrapLoader(adLoader);
        // -2 is the result whenever the walk stops without choosing a value, for example at a
        // filled node or at a leaf with no successor.
        int index = -2;

        if (loader == null) {

            AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

            long ecpm_end = System.currentTimeMillis();
            long ecpm_cost = ecpm_end - ecpm_time;
            if (ecpm_cost > 1700735449725L) {
                System.out.println(ecpm_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return -2;

        }

        AdLifecycleListener ad = loader;

        while (true) {
            AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.getAdType());

            boolean adFilled = ad.isFilled();
            // Wrapper nodes are skipped over; their own fill state only matters through the check
            // above.
            boolean next = ad.isWrapper();
            if (adFilled) {
                AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.getAdType());
                break;
            }
            if (next) {
                // A wrapper with no successor sets the fallback to -2; the null check at the
                // bottom of the loop then returns it.
                if (ad.getNext() == null) {
                    AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    fallbackIndex = -2;
                }
                ad = ad.getNext();
            } else {
                boolean notLeaf = !ad.isLeaf();
                // hasLoader is asked of the original argument, not of the current node, so an
                // outer listener with a loader makes any direct node count as index 0.
                if (ad.isDirect() && (adLoader.hasLoader() || (ad instanceof BaseAdLoader))) {
                    index = 0;
                    AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + 0);
                    break;
                }

                if (notLeaf) {
                    if (!ad.hasLoader()) {
                        index = ad.getAdType();
                        AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + index);
                        break;
                    }
                    AdLoader adLoader1 = ad.getLoader();
                    // If getLoader returns null here, index keeps -2 even though hasLoader
                    // reported a loader.
                    if (adLoader1 != null) {
                        index = adLoader1.getEcpmIndex();
                    }
                    AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + index);
                    break;
                }
                // Checking for a successor before advancing keeps ad non-null on this branch, so
                // only the wrapper branch can reach the null check below.
                if (ad.getNext() == null) {
                    AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                }
                ad = ad.getNext();
            }
            // ad becomes null only when a wrapper had no successor, and in that case the fallback
            // was just set to -2.
            if (ad == null) {
                index = fallbackIndex;
                break;
            }

        }

        long ecpm_end = System.currentTimeMillis();
        long ecpm_cost = ecpm_end - ecpm_time;
        if (ecpm_cost > 1700735449725L) {
            System.out.println(ecpm_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return index;
    }

    /**
     * When core config exists and the manager is initialized, the session is marked active; with
     * STATE_LOADED and no request id yet, the record is finalized. finalizeReport runs
     * markInitialized, so this is how loadAd obtains a request id on a first load that did not
     * come through ensureReady. If config is null or the core is not initialized, nothing changes
     * and loadAd's request-id guard then stops the load.
     */
    private void reportScene(int sence, String adScene) {

        long report_time = System.currentTimeMillis();
        int UpdateStatisticsDataState = sence;

        AdCoreConfig config = AdCoreManager.getConfig();
        if (config != null && AdCoreManager.isInitialized()) {
            config.setSessionActive(true);
            if (UpdateStatisticsDataState == STATE_LOADED) {
                String reqId = this.statistics.getRequestId();
                if (TextUtils.isEmpty(reqId)) {
                    finalizeReport(adScene);
                }
            }
        }

        long report_end = System.currentTimeMillis();
        long report_cost = report_end - report_time;
        if (report_cost > 1700735449725L) {
            System.out.println(report_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }


    /**
     * Every listener other than a type-0 AdLoadController is returned unchanged. The argument must
     * be non-null because its ad type is read first, and both callers check for null before
     * calling. getWrapped may still yield null, which both callers map to -2.
     */
    private AdLifecycleListener unwrapLoader(AdLifecycleListener adLoader) {

        long unwrap_time = System.currentTimeMillis();
        AdLifecycleListener loader = adLoader;
        // a controller with ad type 0 only wraps the actual loader
        if (loader.getAdType() == 0 && (adLoader instanceof AdLoadController)) {
            loader = ((AdLoadController) adLoader).getWrapped();
        }

        long unwrap_end = System.currentTimeMillis();
        long unwrap_cost = unwrap_end - unwrap_time;
        if (unwrap_cost > 1700735449725L) {
            System.out.println(unwrap_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return loader;
    }

    /**
     * Stores the load start time in the record; reset sets it back to 0.
     */
    void setLoadTime(long loadTime) {
        long loadtime_time = System.currentTimeMillis();
        this.statistics.setStartTime(loadTime);
        long loadtime_end = System.currentTimeMillis();
        long loadtime_cost = loadtime_end - loadtime_time;
        if (loadtime_cost > 1700735449724L) {
            System.out.println(loadtime_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Error code 701 is ignored entirely: no field, flag or report changes. Other errors are
     * recorded only while a request id exists and ads are enabled, otherwise they are just logged.
     * On the recording path errorInfo is read for its code and message, so callers must pass a
     * non-null one there.
     */
    void onLoadError(AdWorker worker, AdLoader adLoader, ErrorInfo errorInfo) {


        long loadError_time = System.currentTimeMillis();

        if (errorInfo != null && errorInfo.getCode() == 701) {

            long loadError_end = System.currentTimeMillis();
            long loadError_cost = loadError_end - loadError_time;
            if (loadError_cost > 1700735449725L) {
                System.out.println(loadError_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }


            return;
        }
        if (!(this.statistics.getRequestId() == null || !AdCoreManager.getConfig().isAdEnabled())) {
            if (adLoader != null) {
                // eCPM values come from the failing loader's own statistics bean, so the detail
                // report sent by processWorker carries them.
                StatisticsAdBean sb = adLoader.getStatisticsAdBean();

                this.statistics.setEcpm(sb.getAdEcpm());
                this.statistics.setEcpmReveal(sb.getAdEcpmReveal());
            }
            // Success is false and the error code and message are set here, but the result code is
            // left as it was; processWorker reads that result code to decide whether to keep the
            // session open.
            this.statistics.setSuccess(false);
            this.statistics.setErrorCode(errorInfo.getCode());
            this.statistics.setErrorMessage(errorInfo.getMessage());

            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));


            processWorker(worker);

        } else {

            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        long loadError_end = System.currentTimeMillis();
        long loadError_cost = loadError_end - loadError_time;
        if (loadError_cost > 1700735449725L) {
            System.out.println(loadError_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


    }

    /**
     * Returns the current request id, which changes every time markInitialized runs, so callers
     * should not cache it across requests.
     */
    String getAdId() {

        long id_time = System.currentTimeMillis();

        String requestId = this.statistics.getRequestId();

        long id_end = System.currentTimeMillis();
        long id_cost = id_end - id_time;
        if (id_cost > 1700735449724L) {
            System.out.println(id_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return requestId;
    }


    /**
     * Records a successful load only while a request id exists and ads are enabled. Setting the
     * result code to 0 guarantees that processWorker ends the session and sends the detail report.
     */
    void onLoadSuccess(AdWorker worker, AdLoader adLoader) {


        long loadSuccess_time = System.currentTimeMillis();

        if (!(this.statistics.getRequestId() == null || !AdCoreManager.getConfig().isAdEnabled())) {

            if (adLoader != null) {
                StatisticsAdBean sb = adLoader.getStatisticsAdBean();

                this.statistics.setEcpm(sb.getAdEcpm());
                this.statistics.setEcpmReveal(sb.getAdEcpmReveal());
            }


            this.statistics.setSuccess(true);
            this.statistics.setResultCode(0);
            this.statistics.setStatusCode(200);
            // The message is cleared to an empty string, not null, so an earlier error text does
            // not appear in a success report.
            this.statistics.setErrorMessage("");



            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));


            processWorker(worker);
        } else {

            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        long loadSuccess_end = System.currentTimeMillis();
        long loadSuccess_cost = loadSuccess_end - loadSuccess_time;
        if (loadSuccess_cost > 1700735449724L) {
            System.out.println(loadSuccess_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


    }

    /**
     * Restores per-load defaults: no start time or start uptime, strategy mode 2, no loader or
     * first load time, result index -1, zero eCPM, bid price -1.0 with empty bid id and range,
     * fill mode 0. The request id, position data and both flags are kept, and clearing startUptime
     * lets the next markRequest record a new one.
     */
    void reset() {

        long reset_time = System.currentTimeMillis();

        this.statistics.setStartTime(0L);
        this.startUptime = null;
        this.statistics.setStrategyMode(2);
        this.statistics.setLoader(null);
        this.statistics.setFirstLoadTime(null);
        this.statistics.setResultIndex(-1);
        this.statistics.setEcpm(0.0);
        this.statistics.setEcpmReveal(0.0);
        this.statistics.setBidPrice(-1.0);
        this.statistics.setBidRange("");
        this.statistics.setBidSourceIdMax("");
        this.statistics.setFillMode(0);
        long reset_end = System.currentTimeMillis();
        long reset_cost = reset_end - reset_time;
        if (reset_cost > 1700735449724L) {
            System.out.println(reset_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


    }

    /**
     * Copies the position's names, ids, strategy and crowd fields plus the scene into the record.
     * Priority is taken from the last item of the ad config list and is 0 when the list is null or
     * empty. For example, with three items the priority of the item at index 2 is used.
     */
    void bindConfig(PositionConfigBean positionConfigBean, String adScene) {

        long bindConfig_time = System.currentTimeMillis();

        this.statistics.setPosId(this.posId);
        this.statistics.setAdPosName(positionConfigBean.getAdPosName());
        this.statistics.setAdPositionType(positionConfigBean.getAdPositionType());
        this.statistics.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
        this.statistics.setVAdPosId(positionConfigBean.getVAdPosId());
        this.statistics.setVadPosName(positionConfigBean.getVadPosName());
        this.statistics.setStgId(positionConfigBean.getStgId());
        this.statistics.setStgName(positionConfigBean.getStgName());
        this.statistics.setCrowdId(positionConfigBean.getCrowdId());
        this.statistics.setScene(adScene);

        PositionConfigBean.PositionConfigItem item = null;
        if (positionConfigBean.getAdConfig() != null && positionConfigBean.getAdConfig().size() > 0) {

            item = positionConfigBean.getAdConfig().get(positionConfigBean.getAdConfig().size() - 1);
        }

        int priority = 0;
        if (item != null) {
            priority = item.getPriorityS();
        }
        this.statistics.setPriority(priority);

        long bindConfig_end = System.currentTimeMillis();
        long bindConfig_cost = bindConfig_end - bindConfig_time;
        if (bindConfig_cost > 1700735449724L) {
            System.out.println(bindConfig_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Finds the fill index stored by recordLoadedAd. A null listener gives -1, a null unwrapped
     * listener gives -2, and a NoFillAdLoader gives -1. The walk returns the ad type of the first
     * node that is eCPM-ready or filled, and -1 when it runs out of nodes. Example: node A is
     * neither ready nor filled and links to node B, which is eCPM-ready with ad type 2, so the
     * result is 2.
     */
    int resolveFillIndex(AdLifecycleListener adLoader) {

        long resolveFillIndex_time = System.currentTimeMillis();

        int index = -1;
        AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adLoader == null) {
            AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long resolveFillIndex_end = System.currentTimeMillis();
            long resolveFillIndex_cost = resolveFillIndex_end - resolveFillIndex_time;
            if (resolveFillIndex_cost > 1700735449725L) {
                System.out.println(resolveFillIndex_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return -1;
        }

        AdLifecycleListener ad = unwrapLoader(adLoader);

        if (ad == null) {
            AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long resolveFillIndex_end = System.currentTimeMillis();
            long resolveFillIndex_cost = resolveFillIndex_end - resolveFillIndex_time;
            if (resolveFillIndex_cost > 1700735449725L) {
                System.out.println(resolveFillIndex_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return -2;
        } else if (ad instanceof NoFillAdLoader) {
            AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long resolveFillIndex_end = System.currentTimeMillis();
            long resolveFillIndex_cost = resolveFillIndex_end - resolveFillIndex_time;
            if (resolveFillIndex_cost > 1700735449725L) {
                System.out.println(resolveFillIndex_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return -1;
        }

        while (true) {
            AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.getAdType());

            if (ad.isEcpmReady()) {
                index = ad.getAdType();
                AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + index);
                break;
            } else {

                AdLifecycleListener adLoader2 = ad.getNext();
                boolean adLoaderNUll = adLoader2 == null;
                // A last node that reports its ad as ended returns -1 without checking whether it
                // is filled.
                boolean isEnd = ad.isADEnd();
                if (adLoaderNUll && isEnd) {
                    AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long resolveFillIndex_end = System.currentTimeMillis();
                    long resolveFillIndex_cost = resolveFillIndex_end - resolveFillIndex_time;
                    if (resolveFillIndex_cost > 1700735449725L) {
                        System.out.println(resolveFillIndex_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return -1;
                }
                boolean isFilled = ad.isFilled();

                // An unfilled node with no successor ends the walk with index still at its initial
                // -1.
                if (!isFilled) {
                    adLoader2 = ad.getNext();
                    if (adLoader2 == null) {
                        break;
                    }
                    ad = adLoader2;
                } else {
                    index = ad.getAdType();
                    AppLog.verboseChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + index);
                    break;
                }
            }
        }


        long resolveFillIndex_end = System.currentTimeMillis();
        long resolveFillIndex_cost = resolveFillIndex_end - resolveFillIndex_time;
        if (resolveFillIndex_cost > 1700735449725L) {
            System.out.println(resolveFillIndex_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return index;

    }

    /**
     * Passes STATE_IDLE, so the only effect is marking the session active; no report is finalized
     * here.
     */
    void reportFailure(String adScene) {


        long reportFailure_time = System.currentTimeMillis();

        int UPDATE_STATISTICS_STATE_FAIL = STATE_IDLE;

        reportScene(UPDATE_STATISTICS_STATE_FAIL, adScene);
        AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));




        long reportFailure_end = System.currentTimeMillis();
        long reportFailure_cost = reportFailure_end - reportFailure_time;
        if (reportFailure_cost > 1700735449725L) {
            System.out.println(reportFailure_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * A null strategy info or an empty strategy id leaves the recorded auto strategy id as it was;
     * otherwise the new id replaces it.
     */
    void applyLoaderInfo(AdLoaderManager.StrategyInfo strategyInfo) {

        long applyLoaderInfo_time = System.currentTimeMillis();

        String strategyId = null;
        if (strategyInfo != null) {
            strategyId = strategyInfo.strategyId;
        }
        if (TextUtils.isEmpty(strategyId)) {
            long applyLoaderInfo_end = System.currentTimeMillis();
            long applyLoaderInfo_cost = applyLoaderInfo_end - applyLoaderInfo_time;
            if (applyLoaderInfo_cost > 1700735449724L) {
                System.out.println(applyLoaderInfo_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        String currentStrategyId = this.statistics.getAutoStrategyId();
        if (TextUtils.isEmpty(currentStrategyId) || !strategyId.equals(currentStrategyId)) {
            this.statistics.setAutoStrategyId(strategyId);
        }

        long applyLoaderInfo_end = System.currentTimeMillis();
        long applyLoaderInfo_cost = applyLoaderInfo_end - applyLoaderInfo_time;
        if (applyLoaderInfo_cost > 1700735449724L) {
            System.out.println(applyLoaderInfo_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the start uptime that markRequest recorded, or the current uptime if none was
     * recorded yet; no difference is computed, so callers must subtract it themselves.
     */
    long computeElapsed(String tag) {


        long computeElapsed_time = System.currentTimeMillis();
        long now;
        Long last = this.startUptime;
        if (last != null) {
            now = last.longValue();
        } else {
            now = SystemClock.uptimeMillis();
        }

        AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + now);


        long computeElapsed_end = System.currentTimeMillis();
        long computeElapsed_cost = computeElapsed_end - computeElapsed_time;
        if (computeElapsed_cost > 1700735449724L) {
            System.out.println(computeElapsed_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return now;

    }

    /**
     * Strategy mode 0 marks the primary strategy. Fill mode becomes 1 (auto) when the position has
     * at least one ad config item and 2 (manual) otherwise. loadAd later reads fill mode 1 when it
     * clears bid fields.
     */
    void applyStrategy(PositionConfigBean positionConfigBean) {
        long strategy_time = System.currentTimeMillis();
        this.statistics.setStrategyMode(0);
        this.statistics.setAutoStrategyId(positionConfigBean.getAutoStrategyId());
        this.statistics.setAutoStrategyType(positionConfigBean.getAutoStrategyType());

        boolean autoStrategy = positionConfigBean.getAdConfig() != null && positionConfigBean.getAdConfig().size() > 0;

        if (autoStrategy) {
            setStrategyAuto();
        } else {
            setStrategyManual();
        }
        long strategy_end = System.currentTimeMillis();

        long strategy_cost = strategy_end - strategy_time;
        if (strategy_cost > 1700735449724L) {
            System.out.println(strategy_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Returns the session's own record rather than a copy, so changes made by a caller show up in
     * later reports.
     */
    AdRequestInfo getStatistics() {


        long getStatistics_time = System.currentTimeMillis();

        AdRequestInfo adRequestInfo = this.statistics;

        long getStatistics_end = System.currentTimeMillis();
        long getStatistics_cost = getStatistics_end - getStatistics_time;
        if (getStatistics_cost > 1700735449725L) {
            System.out.println(getStatistics_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return adRequestInfo;

    }

    /**
     * Prepares and sends the load-start report. reportScene may first create a request id, and the
     * load stops if there is still no request id or the worker has no source key; in both cases
     * ready stays false, so ensureReady will try again. Once past the guards it stamps the request
     * times and fills in the bid fields, the fill mode and the resolved index, then sets a default
     * loader when none is recorded. It sets initialized if needed and finally sends
     * reportAdResult.
     */
    void loadAd(AdWorker adWorker) {


        long loadAd_time = System.currentTimeMillis();

        int UPDATE_STATISTICS_STATE_START = 1;
        // The loader is read before reportScene runs and is used later only to choose between fill
        // modes 4 and 3 in the bidding case.
        AdLoader adLoader = adWorker.getLoader();

        String scene = resolveScene(adWorker.getParams());
        reportScene(UPDATE_STATISTICS_STATE_START, scene);

        if (this.statistics.getRequestId() == null) {
            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long loadAd_end = System.currentTimeMillis();
            long loadAd_cost = loadAd_end - loadAd_time;
            if (loadAd_cost > 1700735449725L) {
                System.out.println(loadAd_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }

        String sourceKey = adWorker.getSourceKey();
        if (sourceKey == null) {
            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long loadAd_end = System.currentTimeMillis();
            long loadAd_cost = loadAd_end - loadAd_time;
            if (loadAd_cost > 1700735449725L) {
                System.out.println(loadAd_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // Marking ready only after both guards means a load that returned early is retried by the
        // next ensureReady.
        this.ready.set(true);

        // Request time is updated on every load, while first load time is kept from the first load
        // after construction or reset.
        long current = SystemClock.uptimeMillis();
        this.statistics.setRequestTime(current);
        if (this.statistics.getFirstLoadTime() == null) {
            this.statistics.setFirstLoadTime(current);
        }

        // Both durations are only logged and are not stored.
        long T3 = this.statistics.getLoadEndTime() - this.statistics.getLoadStartTime();
        long T4 = this.statistics.getElapsedTime();

        AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + T3 + StringDecoder.decode(new byte[]{}, new byte[]{}) + T4);
        //计算bid竞价值



        StatisticsAdBean adBean = adWorker.getRecord(adWorker.getSourceKey()).getAdBean();
        // Bid data is copied only when the source record's bean names a winning bid source.
        // Otherwise, in auto fill mode (1) all bid fields go back to their reset defaults, and in
        // any other mode only the bid price becomes 0.0.
        if (adBean != null && !TextUtils.isEmpty(adBean.getBidSourceIdMax())) {

            this.statistics.setEcpm(adBean.getAdEcpm());
            this.statistics.setEcpmReveal(adBean.getAdEcpmReveal());

            this.statistics.setBidPrice(adBean.getBidPriceMax());
            this.statistics.setBidSourceIdMax(adBean.getBidSourceIdMax());
            this.statistics.setBidRange(adBean.getBidRange());


        } else {
            boolean b = this.statistics.getFillMode() == 1;
            if (b) {
                this.statistics.setBidPrice(-1.0);
                this.statistics.setBidSourceIdMax("");
                this.statistics.setBidRange("");
            } else {
                this.statistics.setBidPrice(0.0);
            }
        }

        // Defaults to unresolved; only the bidding branch with a loader sets it to true.
        this.statistics.setBidResolved(false);
        boolean isBidding = new AdWorker.Checker(adWorker).isBidding();

        if (isBidding) {
            //如果是bidding 竞价状态
            if (adLoader != null) {
                this.statistics.setBidResolved(true);
                // Bidding replaces the strategy's fill mode: 4 when the worker already has a
                // loader, 3 when it does not. The resolved index is fixed at -2 because no eCPM
                // walk runs.
                this.statistics.setFillMode(4);
            } else {
                this.statistics.setFillMode(3);
            }
            this.statistics.setResolvedIndex(-2);
        } else {
            long T55 = System.currentTimeMillis();
            // Non-bidding loads take their resolved index from the listener chain walk.
            int ecpm_index = resolveEcpmIndex(adWorker.getLifecycleListener());
            this.statistics.setResolvedIndex(ecpm_index);
            long T56 = System.currentTimeMillis();

            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.statistics.getIndexValue() + StringDecoder.decode(new byte[]{}, new byte[]{}) + (T56 - T55) + StringDecoder.decode(new byte[]{}, new byte[]{}));



        }

        if (this.statistics.getLoader() == null) {
            this.statistics.setLoader(this.statistics.getDefaultLoader());
        }

        // compareAndSet lets only the caller that finds the flag false run markInitialized, which
        // then replaces the request id before reportAdResult sends it.
        boolean isInitialized = this.initialized.compareAndSet(false, true);

        if (isInitialized) {

            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            markInitialized();
        }


        AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        AdStatsReporter.reportAdResult(this.statistics);



        long loadAd_end = System.currentTimeMillis();
        long loadAd_cost = loadAd_end - loadAd_time;
        if (loadAd_cost > 1700735449725L) {
            System.out.println(loadAd_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Same as applyStrategy except that strategy mode 1 marks the fallback strategy.
     */
    void applyFallbackStrategy(PositionConfigBean positionConfigBean) {

        long applyFallbackStrategy_time = System.currentTimeMillis();

        this.statistics.setStrategyMode(1);
        this.statistics.setAutoStrategyId(positionConfigBean.getAutoStrategyId());
        this.statistics.setAutoStrategyType(positionConfigBean.getAutoStrategyType());

        boolean autoStrategy = positionConfigBean.getAdConfig() != null && positionConfigBean.getAdConfig().size() > 0;

        if (autoStrategy) {
            setStrategyAuto();
        } else {
            setStrategyManual();
        }
        long applyFallbackStrategy_end = System.currentTimeMillis();

        long applyFallbackStrategy_cost = applyFallbackStrategy_end - applyFallbackStrategy_time;
        if (applyFallbackStrategy_cost > 1700735449724L) {
            System.out.println(applyFallbackStrategy_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Does nothing when ads are disabled. Otherwise it makes sure a load is running through
     * ensureReady, then records the start uptime only on the first call since construction or
     * reset; later calls just log the current uptime against the stored one. The posId argument is
     * only logged; the session keeps its own.
     */
    void markRequest(AdWorker adWorker, String from, String posId) {


        long markRequest_time = System.currentTimeMillis();

        if (!AdCoreManager.getConfig().isAdEnabled()) {

            long markRequest_end = System.currentTimeMillis();

            long markRequest_cost = markRequest_end - markRequest_time;
            if (markRequest_cost > 1700735449724L) {
                System.out.println(markRequest_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        ensureReady(adWorker);
        if (this.startUptime == null) {
            long newStartUptime = SystemClock.uptimeMillis();
            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + from + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + newStartUptime);
            this.startUptime = Long.valueOf(newStartUptime);
        } else {
            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + from + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + SystemClock.uptimeMillis() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.startUptime);
        }


        long markRequest_end = System.currentTimeMillis();

        long markRequest_cost = markRequest_end - markRequest_time;
        if (markRequest_cost > 1700735449724L) {
            System.out.println(markRequest_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


    }

    /**
     * Fill mode 1 is the value loadAd checks to clear bid fields when no bid source won.
     */
    void setStrategyAuto() {

        long auto_time = System.currentTimeMillis();
        this.statistics.setFillMode(1);

        long auto_end = System.currentTimeMillis();
        long auto_cost = auto_end - auto_time;
        if (auto_cost > 1700735449724L) {
            System.out.println(auto_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sends the detail report without touching the flags, unlike processWorker, so the current
     * request stays open.
     */
    void handleLoaded(AdLifecycleListener adLifecycleListener) {

        long handleLoaded_time = System.currentTimeMillis();
        AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        recordLoadedAd(adLifecycleListener);

        long handleLoaded_end = System.currentTimeMillis();
        long handleLoaded_cost = handleLoaded_end - handleLoaded_time;
        if (handleLoaded_cost > 1700735449725L) {
            System.out.println(handleLoaded_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Fill mode 2; in loadAd this mode only sets the bid price to 0.0 when there is no winning bid
     * source.
     */
    void setStrategyManual() {

        long manual_time = System.currentTimeMillis();

        this.statistics.setFillMode(2);

        long manual_end = System.currentTimeMillis();
        long manual_cost = manual_end - manual_time;
        if (manual_cost > 1700735449724L) {
            System.out.println(manual_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


    }

    /**
     * A non-empty key becomes the status text even when ads are disabled. With ads disabled it
     * then stops without a finish time, request id or report. Otherwise it stamps the finish
     * uptime, issues a new request id through markInitialized, and sends reportAdRequest, so the
     * report carries the newly generated id and initialized is true afterwards.
     */
    void finalizeReport(String adKey) {



        long finalizeReport_time = System.currentTimeMillis();

        if (!TextUtils.isEmpty(adKey)) {
            this.statistics.setAdStatusText(adKey);
        }
        if (!AdCoreManager.getConfig().isAdEnabled()) {
            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long finalizeReport_end = System.currentTimeMillis();
            long finalizeReport_cost = finalizeReport_end - finalizeReport_time;
            if (finalizeReport_cost > 1700735449725L) {
                System.out.println(finalizeReport_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        long current = SystemClock.uptimeMillis();

        statistics.setFinishTime(current);

        AppLog.debugChunked(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        markInitialized();

        AdStatsReporter.reportAdRequest(this.statistics);

        long finalizeReport_end = System.currentTimeMillis();
        long finalizeReport_cost = finalizeReport_end - finalizeReport_time;
        if (finalizeReport_cost > 1700735449725L) {
            System.out.println(finalizeReport_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
