/*
 * Turns an ad-position config callback into a simpler listener that is told either which ad id to
 * show or that loading failed. loadAds takes the first entry of the position's ad config list and
 * passes its id to the listener's showAd on the main thread. A missing or empty config goes down
 * the error path instead. Errors from loadAds and from onAdError both pass through notifyError,
 * which prefers a preset id from setAdId over reporting the error. setAdId and setLogTag change
 * fields that later callbacks read, so they take effect for callbacks that run after the call.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.statistics.StatsReporter;

/** @noinspection ALL*/
public final class AdConfigCallback implements AdCallback {

    /**
     * Prepended to every log message and passed as the second argument of the stats report in
     * onAdError.
     */
    private final String prefix;

    /**
     * May be null. In that case loadAds shows nothing and notifyError returns without delivering
     * anything.
     */
    private final AdListenerAdapter listener;
    /**
     * Fallback id. When it is non-empty, errors become a showAd call with this id instead of
     * onAdError.
     */
    private String adId;
    private String logTag;

    public AdConfigCallback(final String prefix, final AdListenerAdapter adLoadListener) {
        this.prefix = prefix;
        listener = adLoadListener;
    }

    /**
     * The choice between fallback and error is made inside the posted runnable. A setAdId call
     * that lands after the post but before the runnable runs still takes effect.
     */
    private void notifyError(final int errorCode, final String errorMessage) {
        final long startTime = System.currentTimeMillis();
        if (listener == null) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449619L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final long startTime = System.currentTimeMillis();
                // A preset ad id is shown instead of reporting the error
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdError(errorCode, errorMessage);
                } else {
                    listener.showAd(adId);
                }
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449619L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449619L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Null and the empty string both disable the fallback, since TextUtils.isEmpty treats them
     * alike.
     */
    public void setAdId(String adId) {
        final long startTime = System.currentTimeMillis();
        this.adId = adId;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449619L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null bean, a null list and an empty list all count as failure with code -1. Unlike
     * onAdError, this path sends no stats report.
     */
    @Override
    public void loadAds(final PositionConfigBean configBean) {
        final long startTime = System.currentTimeMillis();
        if (configBean == null || configBean.getAdConfig() == null || configBean.getAdConfig().isEmpty()) {
            AppLog.error(logTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyError(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449619L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        AppLog.debugChunked(logTag, prefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the first entry is used. With three entries, the id at index 0 is shown and the
        // other two are ignored. The id is not checked for emptiness before it is handed to
        // showAd.
        final String configAdId = configBean.getAdConfig().get(0).getAdId();
        // With no listener, the config is only logged and then discarded.
        if (listener != null) {
            HandlerUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    final long startTime = System.currentTimeMillis();
                    listener.showAd(configAdId);
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735449619L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449619L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs the error and sends a stats report whose first argument is 3 and whose two middle
     * fields are empty strings. It then defers to notifyError, so a preset ad id can still replace
     * the error with a showAd call.
     */
    @Override
    public void onAdError(final int errorCode, final String errorMessage) {
        final long startTime = System.currentTimeMillis();
        AppLog.error(logTag, prefix + errorMessage);
        StatsReporter.getInstance(AdCoreManager.getAppContext()).reportAdStats(3, prefix, "", "", errorMessage);
        notifyError(errorCode, errorMessage);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449619L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Null until set. Both loadAds and onAdError pass this tag to AppLog.
     */
    public void setLogTag(String logTag) {
        final long startTime = System.currentTimeMillis();
        this.logTag = logTag;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449619L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Subclasses must implement showAd and may override onAdError, whose default does nothing.
     * loadAds is final and empty, so the adapter only ever receives ids through the enclosing
     * class's showAd calls.
     */
    public static abstract class AdListenerAdapter implements AdCallback {
        public abstract void showAd(String adId);

        @Override
        public void onAdError(final int i, final String s) {
            final long startTime = System.currentTimeMillis();
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449619L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        @Deprecated
        public final void loadAds(final PositionConfigBean positionConfigItem) {
            final long startTime = System.currentTimeMillis();
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449619L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

}
