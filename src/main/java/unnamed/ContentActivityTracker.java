/*
 * Lifecycle callback that times how long the news detail and draw play content activities live
 * between creation and destruction. On destruction it sends an event carrying the stay time and
 * the static content config. Only onActivityCreated and onActivityDestroyed do any work.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.core.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.core.act.DPNewsDetailActivity;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import java.util.HashMap;
import java.util.Map;

public final class ContentActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * This field is static and shared by every tracker instance, so it should be set before these
     * activities close for events to carry it.
     */
    private static ContentConfig contentConfig;

    /**
     * Keyed by class name, so a second instance of the same activity overwrites the first one's
     * start time. Entries are not removed on destroy.
     */
    private final Map<String, Long> activityStartTimes = new HashMap<>();

    public static void setContentConfig(ContentConfig contentConfig) {
        ContentActivityTracker.contentConfig = contentConfig;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        if (activity instanceof DPNewsDetailActivity || activity instanceof DPDrawPlayActivity) {
            activityStartTimes.put(activity.getClass().getName(), System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof DPNewsDetailActivity || activity instanceof DPDrawPlayActivity) {
            Long startTime = activityStartTimes.get(activity.getClass().getName());
            // A missing start time becomes 0, which makes stayTime the full current epoch time in
            // milliseconds.
            startTime = (startTime == null) ? 0 : startTime;
            long stayTime = System.currentTimeMillis() - startTime;
            EventTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .withContent(contentConfig)
                    .put(StringDecoder.decode(new byte[]{}, new byte[]{}), stayTime)
                    .send();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }
}
