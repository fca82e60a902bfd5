/*
 * Declares a module type that is both a BaseModule and an ActivityContentHook, with a nested
 * default implementation. Its handleActivity shows an error toast through ContentLogger, with text
 * from StringDecoder.decode. It then measures how long the call took in milliseconds and prints
 * that value with a decoded suffix only when it exceeds a fixed constant.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;

import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.syvetor.vipgift.StringDecoder;

import unnamed.ActivityContentHook;
import unnamed.Settings2;

public interface ActivityContentModule extends BaseModule, ActivityContentHook {
    /**
     * Takes its base behaviour from BaseModule.DefaultBaseModule and adds only the activity hook.
     * It is final, so it cannot be specialised further.
     */
    final class DefaultActivityContentModule extends BaseModule.DefaultBaseModule implements ActivityContentModule {
        @Override
        public void handleActivity(Activity activity, Settings2 callback, ContentConfig config) {
            long startTime = System.currentTimeMillis();
            ContentLogger.showErrorToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455712L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }
}
