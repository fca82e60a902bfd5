/*
 * Resolves the Activity behind a Context by delegating to the utilcode ActivityUtils helper and
 * returning its result unchanged, which may be null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;

/**
 * <pre>
 *     desc  : 获取上下文的activity
 * </pre>
 */
public final class ContextActivityUtils {

    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        long startTime = System.currentTimeMillis();
        // The context may be null; whatever ActivityUtils returns for it is passed straight back
        // to the caller.
        Activity activity = ActivityUtils.getActivityByContext(context);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455723L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return activity;
    }
}
