/*
 * Declares a module contract that combines BaseModule with ActivityHandler and adds an enabled
 * flag. The nested default class answers these calls without doing any work: it reports itself
 * disabled, and when asked to handle an activity it only shows an error toast.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import unnamed.ActivityHandler;
import unnamed.LogEntry;

public interface ActivityContentLoader extends BaseModule, ActivityHandler {

    boolean isEnabled();

    /**
     * Takes codeName and getCode from DefaultBaseModule, so its code is Integer.MAX_VALUE.
     */
    final class DefaultActivityContentLoader extends BaseModule.DefaultBaseModule implements ActivityContentLoader{

        @Override
        public boolean isEnabled() {
            long currentTimeMillis = System.currentTimeMillis();
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455711L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Returns false unconditionally, because no field or argument here could make it true.
            return false;
        }

        @Override
        public void handleActivity(Activity activity, LogEntry logEntry, ContentConfig contentConfig) {
            long currentTimeMillis = System.currentTimeMillis();
            ContentLogger.showErrorToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455711L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
