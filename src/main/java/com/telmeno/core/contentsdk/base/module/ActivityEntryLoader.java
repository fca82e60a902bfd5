/*
 * Declares the activity entry contract as BaseModule plus ActivityHandler. Its nested default
 * class ignores the activity, log entry and config and only shows an error toast.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import unnamed.ActivityHandler;
import unnamed.LogEntry;

public interface ActivityEntryLoader extends BaseModule, ActivityHandler {

    /**
     * Inherits codeName and getCode (Integer.MAX_VALUE) from DefaultBaseModule, so handleActivity
     * is the only method it defines itself.
     */
    final class DefaultActivityEntryLoader extends BaseModule.DefaultBaseModule implements ActivityEntryLoader{

        @Override
        public void handleActivity(Activity activity, LogEntry logEntry, ContentConfig contentConfig) {
            long currentTimeMillis = System.currentTimeMillis();
            ContentLogger.showErrorToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455712L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
