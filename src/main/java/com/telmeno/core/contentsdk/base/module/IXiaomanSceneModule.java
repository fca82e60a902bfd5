/*
 * Declares a scene module with two calls: one returns an entrance for a string key, and the other
 * returns a fragment for an activity, container id, key and task id. The default shows an error
 * toast on each call and then returns a fresh placeholder, either FunctionXiaomanEntrance or
 * SimpleXiaomanFragment. As a result, callers of the default always get a non-null object.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;

import androidx.annotation.Keep;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanEntrance;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanFragment;

@Keep
public interface IXiaomanSceneModule extends BaseModule {


    @Keep
    final class DefaultModule extends BaseModule.DefaultBaseModule implements IXiaomanSceneModule {
        /**
         * Decoded once when the class loads and shared by both methods.
         */
        private static final String ERROR_MSG = StringDecoder.decode(new byte[]{}, new byte[]{});

        @Override
        public XiaomanEntrance loadEntrance(String adzus) {
            long currentTimeMillis = System.currentTimeMillis();
            ContentLogger.showErrorToast(ERROR_MSG);
            XiaomanEntrance.FunctionXiaomanEntrance entrance = new XiaomanEntrance.FunctionXiaomanEntrance();
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455713L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return entrance;
        }

        @Override
        public XiaomanFragment loadFragment(Activity activity, String containerId, String adzus, String taskId) {
            long currentTimeMillis = System.currentTimeMillis();
            ContentLogger.showErrorToast(ERROR_MSG);
            XiaomanFragment.SimpleXiaomanFragment fragment = new XiaomanFragment.SimpleXiaomanFragment();
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455713L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return fragment;
        }
    }

    XiaomanEntrance loadEntrance(String adzus);
    XiaomanFragment loadFragment(Activity activity, String containerId, String adzus, String taskId);

}
