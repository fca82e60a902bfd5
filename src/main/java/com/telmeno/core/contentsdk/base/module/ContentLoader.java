/*
 * Declares the content loader contract, which joins BaseModule with InfoLoader and
 * ActivityContentHook and adds an enabled flag. The nested default reports itself disabled. Its
 * loadInfo and handleActivity both ignore their arguments and only show an error toast, so nothing
 * is loaded or hooked through it.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import unnamed.ActivityContentHook;
import unnamed.InfoLoader;
import unnamed.Settings2;

public interface ContentLoader extends BaseModule, InfoLoader, ActivityContentHook {

    boolean isEnabled();

    /**
     * Takes codeName and getCode from DefaultBaseModule; it has no fields, so one instance can
     * serve any number of calls.
     */
    final class DefaultContentLoader extends BaseModule.DefaultBaseModule implements ContentLoader{

        @Override
        public boolean isEnabled() {
            long currentTimeMillis = System.currentTimeMillis();
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455711L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Returns a constant false, because there is no state here that could make it true.
            return false;
        }

        @Override
        public void loadInfo(Context context, InfoConfig infoConfig, ContentConfig contentConfig) {
            long currentTimeMillis = System.currentTimeMillis();
            ContentLogger.showErrorToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455711L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void handleActivity(Activity activity, Settings2 settings2, ContentConfig contentConfig) {
            long currentTimeMillis = System.currentTimeMillis();
            ContentLogger.showErrorToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455711L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
