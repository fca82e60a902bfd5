/*
 * Makes concurrent preload requests for the same ad id share one load. preload hands each request
 * to a single-thread executor, so requestAd calls run one after another. requestAd branches on
 * whether the wrapper is already running and records state in two shared structures: loadingKeys,
 * holding ids taken in the not-running branch, and pendingLoads, which maps an id to one leader
 * request and the list of requests waiting behind it. Listeners on the leader call prepareAd on
 * every waiting request when its load succeeds or fails, then drop the id's entry. Listeners on a
 * not-running request only remove its id from loadingKeys.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推广位预加载
 * 同一广告位的并发请求串行化处理，加载结束后对等待中的请求统一调用prepareAd。
 */
public class AdPreloadManager {

    /**
     * The outer key is the ad id. The inner map holds at most one leader RequestKey, because
     * requestAd only puts a key into an empty map, and its value is the list of requests queued
     * behind that leader.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey>>> pendingLoads = new ConcurrentHashMap<>();
    /**
     * Holds ids whose wrapper was not running when requested; each id is removed by the listener
     * attached at that time, once the ad loads or fails.
     */
    private final CopyOnWriteArrayList<String> loadingKeys = new CopyOnWriteArrayList<>();

    /**
     * Has one worker thread, so requestAd bodies submitted through preload never overlap each
     * other.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holder-class lazy singleton: the JVM creates INSTANCE on the first getInstance call, and
     * class initialization is thread-safe.
     */
    private static class Holder{
        private static final AdPreloadManager INSTANCE = new AdPreloadManager();
    }

    /**
     * Listener base that carries the wrapper it was attached to; requestAd subclasses it
     * anonymously to react to load success or failure.
     */
    private static class LoadCallback extends AdTimingListener {

        final AdWorkerWrapper request;

        public LoadCallback(AdWorkerWrapper ad) {
            this.request = ad;
        }
    }

    /**
     * Map key wrapping a request. Equality and hash delegate to the wrapper, so request must be
     * set before the key is hashed or compared, or hashCode throws NullPointerException.
     */
    private static class RequestKey{
        private AdWorkerWrapper request;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RequestKey)) return false;
            RequestKey that = (RequestKey) o;
            return request.equals(that.request);
        }

        @Override
        public int hashCode() {
            return request.hashCode();
        }
    }


    public static AdPreloadManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The callback is invoked exactly once on every path. It gets false for an empty id, for a new
     * leader and for a newly tracked id. It gets true when the request joins an existing load or
     * queue.
     */
    private void requestAd(AdWorkerWrapper ad, ResultCallback<Boolean> callback) {
        String adId = ad.getAdId();
        if(TextUtils.isEmpty(adId)){
            callback.onResult(false);
            return;
        }
        RequestKey requestKey = new RequestKey();
        requestKey.request = ad;

        // A running wrapper means a load is in flight: join it if possible, otherwise become the
        // leader that others queue behind.
        if(ad.isRunning()) {//广告正在预加载中
            // The id was taken by an earlier not-running request, so this request is reported as
            // covered by that load.
            if(loadingKeys.contains(adId)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String cacheKey = ad.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                callback.onResult(true);
                return;
            }

            //同一时间发生大推广位多个广告位并发，串行化处理。
            ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey>> workerListMap;
            if (pendingLoads.containsKey(adId)){
                workerListMap = pendingLoads.get(adId);
                if(workerListMap == null){
                    workerListMap = new ConcurrentHashMap<>();
                }
            } else {
                workerListMap = new ConcurrentHashMap<>();
                pendingLoads.put(adId, workerListMap);
            }
            // A leader already exists for this id, so the request reports true without registering
            // anything.
            if (!workerListMap.isEmpty()){
                callback.onResult(true);
                return;
            }
            // Becomes the leader with an empty waiting list; not-running requests for the same id
            // are appended to it until the leader finishes.
            workerListMap.put(requestKey, new CopyOnWriteArrayList<>());

            // Both outcomes do the same thing: wake every queued request with prepareAd, then
            // remove the id's entry so the next request starts a new round.
            requestKey.request.addListener(new LoadCallback(ad) {
                @Override
                public void onAdFailed(String msg) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String fullKey = ad.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    //对所有等待中的请求调用prepareAd。
                    List<RequestKey> waitingRequests = findWaitingRequests(ad);
                    // Null only when the id is null or its entry is already gone; in that case
                    // nothing is removed.
                    if(waitingRequests == null) return;
                    for(RequestKey reqKey : waitingRequests){
                        reqKey.request.prepareAd();
                    }
                    pendingLoads.remove(ad.getAdId()); // 清理内存
                }

                @Override
                public void onAdLoaded() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String fullKey = ad.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    //对所有等待中的请求调用prepareAd。
                    List<RequestKey> waitingRequests = findWaitingRequests(ad);
                    if(waitingRequests == null) return;
                    for(RequestKey reqKey : waitingRequests){
                        reqKey.request.prepareAd();
                    }
                    pendingLoads.remove(ad.getAdId()); // 清理内存
                }
            });
            callback.onResult(false);
        } else {
            // Not running: if a leader is pending for this id, queue behind it instead of tracking
            // a new load.
            if(pendingLoads.containsKey(adId)){
                ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey>> workerListMap = pendingLoads.get(adId);
                if(workerListMap != null){
                    if (!workerListMap.isEmpty()){
                        boolean added = false;
                        // Only the first key is used; with a single leader per id, that key is the
                        // leader. A missing list is created and stored before appending.
                        for(Iterator<RequestKey> itr = workerListMap.keySet().iterator(); itr.hasNext();){
                            RequestKey firstKey = itr.next();
                            CopyOnWriteArrayList<RequestKey> list = workerListMap.get(firstKey);
                            if(list == null){
                                list = new CopyOnWriteArrayList<>();
                                workerListMap.put(firstKey, list);
                            }
                            list.add(requestKey);
                            added = true;
                            break;
                        }
                        if(added){
                            callback.onResult(true);
                            return ;
                        }
                    }
                }
            }
            // No leader exists, so track the id until this wrapper reports loaded or failed; a
            // running duplicate requested meanwhile then returns true at the loadingKeys check.
            requestKey.request.addListener(new LoadCallback(ad) {
                @Override
                public void onAdFailed(String msg) {
                    loadingKeys.remove(adId);
                }

                @Override
                public void onAdLoaded() {
                    loadingKeys.remove(adId);
                }
            });
            loadingKeys.add(adId);
            callback.onResult(false);
        }
    }


    /**
     * Public entry point; because requestAd runs synchronously on the executor thread, the
     * callback also fires from that thread.
     */
    public void preload(AdWorkerWrapper ad, ResultCallback<Boolean> callback) {
        executor.execute(() -> {
            requestAd(ad, callback);
        });
    }

    /**
     * Returns the waiting list of the first key whose list is non-null. It returns null when the
     * id is null or has no pending entry, and callers treat null as nothing to wake.
     */
    private List<RequestKey> findWaitingRequests(AdWorkerWrapper ad) {
        List<RequestKey> reqList = null;
        String adId = ad.getAdId();
        if(adId == null) return null;
        if(pendingLoads.containsKey(adId)){
            ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey>> workerListMap = pendingLoads.get(adId);
            if(workerListMap != null
                    && !workerListMap.isEmpty()){
                for(Iterator<RequestKey> i=workerListMap.keySet().iterator(); i.hasNext();){
                    RequestKey reqKey = i.next();
                    CopyOnWriteArrayList<RequestKey> lst = workerListMap.get(reqKey);
                    if(lst != null){
                        reqList = lst;
                        break;
                    }
                }
            }
        }
        return reqList;
    }


}
