/*
 * Wraps one AdWorker and passes its ad events on to listeners. The four-argument constructor
 * builds an IAdListener2 observer and hands it to the new AdWorker. On most events, that observer
 * first calls the single listener field if it is set, then calls each listener added through
 * addListener, in insertion order. start and stop flip the running flag and ask the
 * AdPreloadManager singleton about this wrapper. When the answer is false, start posts
 * worker.preload and stop posts worker.prepare through TaskRunner. The other methods pass straight
 * through to the worker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdWorkerWrapper {
    /**
     * Assigned as the last step of the four-argument constructor; the observer reads this field
     * only when a callback runs, not when it is created.
     */
    private final AdWorker worker;
    /**
     * Optional primary listener, null when none is given. setListener can replace it at any time,
     * and it is always notified before the entries in listeners.
     */
    private IAdListener2 listener;
    /**
     * A copy-on-write list lets each dispatch loop iterate a snapshot. A listener added during
     * dispatch causes no ConcurrentModificationException, but it is first called on the next
     * event. Adding the same listener twice makes it receive every event twice.
     */
    private final List<IAdListener2> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set true by start and false by stop, and reported by isRunning; release leaves it unchanged.
     */
    private boolean running = false;

    /**
     * 创建一个模块广告请求
     */
    public AdWorkerWrapper(Context context, @NonNull SceneAdRequest request) {
        // Uses default AdWorkerParams and no primary listener.
        this(context, request, new AdWorkerParams(), null);
    }


    public void start() {
        // The flag is set before the preload query, so isRunning already returns true while that
        // query is pending.
        running = true;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = worker.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdPreloadManager.getInstance().preload(this, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isLoaded) {
                // isLoaded is auto-unboxed here, so a null Boolean from the manager would throw a
                // NullPointerException.
                if (isLoaded) {

                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = worker.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {

                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = worker.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});

                    // When nothing is loaded, preloading is deferred to TaskRunner instead of
                    // running inside this callback.
                    TaskRunner.post(worker::preload);
                }

            }
        });
    }

    public AdLoader getLoader() {
        return worker.getLoader();
    }

    public void load(Activity activity, AdWorkerParams params) {
        worker.load(activity, params);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 释放广告对象
     */
    public void release() {
        // Destroys the underlying worker; the listeners and the running flag are left as they are.
        worker.destroy();
    }

    public void setListener(IAdListener2 listener) {
        // Null is allowed, because every dispatch method checks the field before calling it.
        this.listener = listener;
    }


    public void preload() {
        worker.preload();
    }

    public void prepareAd() {
        worker.prepare();
    }

    public void addListener(IAdListener2 listener) {
        // Listeners can only be appended; each one stays in the list for the wrapper's lifetime.
        listeners.add(listener);
    }


    public void stop() {
        // Mirrors start, but the fallback for a false result is prepare instead of preload.
        running = false;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = worker.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdPreloadManager.getInstance().preload(this, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isLoaded) {
                if (isLoaded) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = worker.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = worker.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    // worker::prepare is bound now but runs whenever TaskRunner executes the
                    // posted task.
                    TaskRunner.post(worker::prepare);
                }

            }
        });

    }

    public AdWorkerParams getParams() {
        return worker.getParams();
    }

    public void showAd(Activity activity) {
        worker.show(activity);
    }


    public String getAdId() {
        return worker.getAdId();
    }

    /**
     * 获取广告，  走这里
     */
    public AdWorkerWrapper(Context context, @NonNull SceneAdRequest request, AdWorkerParams params) {
        // Same as the four-argument constructor with no primary listener.
        this(context, request, params, null);
    }

    public void trackGet() {
        worker.trackMGet();
    }

    public AdWorkerWrapper(Context context, @NonNull SceneAdRequest request, AdWorkerParams params, IAdListener2 listener) {
        // The primary listener is stored before the worker exists, so events from the worker's
        // first callback onward can reach it.
        this.listener = listener;
        //创建一个观察者
        IAdListener2 workerListener = new IAdListener2() {
            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = worker.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                // The field is read again on every event, so a listener set later through
                // setListener receives later events. The qualified name is needed because the loop
                // variable below shadows the field.
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onAdLoaded();
                }
                // The loop variable is typed IAdListener, which the IAdListener2 elements are
                // assigned to; a listener that throws stops delivery to the ones after it.
                for (IAdListener listener : listeners) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdShowed() {
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onAdShowed();
                }
                for (IAdListener listener : listeners) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onStimulateSuccess() {
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onStimulateSuccess();
                }
                for (IAdListener listener : listeners) {
                    listener.onStimulateSuccess();
                }
            }

            @Override
            public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraRewardData reward) {

            }

            @Override
            public void onSkippedVideo() {
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onSkippedVideo();
                }
                for (IAdListener listener : listeners) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoFinish() {
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onVideoFinish();
                }
                for (IAdListener listener : listeners) {
                    listener.onVideoFinish();
                }
            }

            @Override
            public void onAdShowFailed() {
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onAdShowFailed();
                }
                for (IAdListener listener : listeners) {
                    listener.onAdShowFailed();
                }
            }

            @Override
            public void onStimulateFail(ErrorInfo errorInfo) {
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onStimulateFail(errorInfo);
                }
                // The loop variable is typed IAdListener2, the list's own element type, to deliver
                // the ErrorInfo overload.
                for (IAdListener2 listener : listeners) {
                    listener.onStimulateFail(errorInfo);
                }
            }

            @Override
            public void onRewardFinish() {
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onRewardFinish();
                }
                for (IAdListener listener : listeners) {
                    listener.onRewardFinish();
                }
            }

            @Override
            public void onAdClicked() {
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onAdClicked();
                }
                for (IAdListener listener : listeners) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onAdClosed();
                }
                for (IAdListener listener : listeners) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = worker.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onAdFailed(errorMsg);
                }
                for (IAdListener listener : listeners) {
                    listener.onAdFailed(errorMsg);
                }
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                if (AdWorkerWrapper.this.listener != null) {
                    AdWorkerWrapper.this.listener.onAdShowFailed(errorInfo);
                }
                for (IAdListener2 listener : listeners) {
                    listener.onAdShowFailed(errorInfo);
                }
            }
        };
        // If the AdWorker constructor fired a callback synchronously, the worker field would still
        // be null when onAdLoaded or onAdFailed call worker.getAdId.
        worker = new AdWorker(context, request, params, workerListener);
    }


    /**
     * Returns the worker's position configuration as given by getAdData.
     */
    public com.telmeno.core.adcore.ad.data.PositionConfigBean getAdData() {
        return worker.getAdData();
    }

    public void trackPrepare() {
        // Delegates prepare tracking to the worker; trackGet does the same for get tracking.
        worker.trackMPrepare();
    }
}
