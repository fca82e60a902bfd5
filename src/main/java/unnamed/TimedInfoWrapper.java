/*
 * Wraps a content-info object and passes each getter and the click and impression callbacks
 * through to it, so one instance can be used where either ContentInfo interface is expected. Every
 * method follows the same steps: read the clock, call the delegate, read the clock again, print
 * the elapsed milliseconds with a decoded suffix only when they exceed a fixed threshold, then
 * hand back the delegate's value unchanged. The only state is the delegate, set once in the
 * constructor, so calls need no particular order. The click handler also reports the click to the
 * auto-track helper after the delegate has handled it.
 */
package unnamed;

import android.view.View;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentType;
import com.telmeno.core.contentsdk.base.info.InfoType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Forwards every call to the wrapped info object and measures how long each call takes.
 */
public class TimedInfoWrapper implements ContentInfo, com.telmeno.core.contentsdk.base.info.ContentInfo {
    /**
     * Final and set only by the constructor, so every call on this wrapper reaches the same
     * underlying object for its whole lifetime.
     */
    private final com.telmeno.core.contentsdk.base.info.ContentInfo delegate;

    /**
     * The argument is stored as given with no null check; a null delegate makes the first method
     * call on the wrapper throw NullPointerException when it is dereferenced.
     */
    public TimedInfoWrapper(com.telmeno.core.contentsdk.base.info.ContentInfo delegate) {
        this.delegate = delegate;
    }

    @Override
    public List<String> getImageUrls() {
        // The two clock readings bracket only the delegate call, so the measured span covers just
        // that call; for example, readings of 5000 and 5003 give a duration of 3.
        long startTime = System.currentTimeMillis();
        List<String> result = delegate.getImageUrls();
        long duration = System.currentTimeMillis() - startTime;
        // Printing happens only when the elapsed milliseconds are strictly greater than this
        // constant; otherwise the method just returns, so a normal call has no visible side effect
        // beyond the delegate's own.
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        // The list reference from the delegate is returned as is, with no copy made here, so
        // callers see whatever the delegate handed back, including null.
        return result;
    }

    @Override
    public String getAppPackageName() {
        long startTime = System.currentTimeMillis();
        // There is no try/finally around the delegate call, so if it throws, the exception
        // propagates directly and the timing check below is skipped.
        String result = delegate.getAppPackageName();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getAppPermissionUrl() {
        long startTime = System.currentTimeMillis();
        // The same measure-then-return pattern is used in every getter; changing the threshold or
        // the message means editing each copy, since nothing here is shared.
        String result = delegate.getAppPermissionUrl();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getAppPrivacyUrl() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getAppPrivacyUrl();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getAppPublisher() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getAppPublisher();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getAppVersion() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getAppVersion();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getAuthor() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getAuthor();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public int getCommentCount() {
        long startTime = System.currentTimeMillis();
        // Primitive results such as this count pass through unchanged; the wrapper adds no default
        // value or range check of its own.
        int result = delegate.getCommentCount();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getLabel() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getLabel();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getTitle();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public ContentType getType() {
        long startTime = System.currentTimeMillis();
        // The enum value comes straight from the delegate; this wrapper does not map or replace
        // it.
        ContentType result = delegate.getType();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getUpdateTime() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getUpdateTime();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public int getVideoDuration() {
        long startTime = System.currentTimeMillis();
        // The duration value is returned exactly as the delegate reports it, with no unit
        // conversion here; the local variable named duration holds elapsed call time, not this
        // value.
        int result = delegate.getVideoDuration();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public boolean isNeedDownloadApp() {
        long startTime = System.currentTimeMillis();
        // The boolean is relayed directly, so any download decision rests entirely on the
        // delegate's answer.
        boolean result = delegate.isNeedDownloadApp();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getBrandName() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getBrandName();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public int getPlayCounts() {
        long startTime = System.currentTimeMillis();
        int result = delegate.getPlayCounts();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public long getScore() {
        long startTime = System.currentTimeMillis();
        // The score is a long and is passed through without narrowing, unlike the int-valued
        // getters around it.
        long result = delegate.getScore();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public List<String> getSmallImageUrls() {
        long startTime = System.currentTimeMillis();
        // As with the full image list, the small-image list is the delegate's own reference rather
        // than a copy.
        List<String> result = delegate.getSmallImageUrls();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getThumbUrl() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getThumbUrl();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getImage() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getImage();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getHotWord() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getHotWord();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public InfoType getInfoType() {
        long startTime = System.currentTimeMillis();
        // Both interfaces can declare this getter, and this single implementation satisfies
        // whichever one the caller holds.
        InfoType result = delegate.getInfoType();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    /**
     * The annotation comes from the analytics library and sits on the click handler that also
     * calls its tracking helper below.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        long startTime = System.currentTimeMillis();
        delegate.onClick(view);
        // The click is reported only after the delegate's handler returns normally; if the
        // delegate throws, no tracking call is made. Because this call falls inside the timed
        // span, its cost counts toward the measured duration.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
    }

    @Override
    public void onImpression(View view) {
        long startTime = System.currentTimeMillis();
        // Unlike the click handler, impressions are only forwarded and timed, with no extra
        // tracking call in this class.
        delegate.onImpression(view);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
    }

    

}
