/*
 * Declares a scene module with three calls: start the SDK for an activity and scene config, choose
 * the label to show, and set a listener. The default keeps no state and stores neither the label
 * nor the listener, so the listener is never called back. Each of the three methods only shows the
 * same error toast. @Keep protects both types from shrinking so they can still be found by name.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Activity;

import androidx.annotation.Keep;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanLabel;
import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanListener;

@Keep
public interface IJuXiangWanSceneModule extends BaseModule {


    /**
     * sdk开始请求
     */
    void startSdk(Activity activity, SceneConfig config);
    /**
     * 设置展示的聚享玩模块
     */
    void setShowModule(JuXiangWanLabel element);

    /**
     * 设置聚享玩回调
     */
    void setListener(JuXiangWanListener listener);


    @Keep
    final class DefaultModule extends BaseModule.DefaultBaseModule implements IJuXiangWanSceneModule {
        /**
         * Decoded once when the class initializes and shared by all three methods, so each one
         * shows identical text.
         */
        private static final String ERROR_MSG = StringDecoder.decode(new byte[]{}, new byte[]{});

        @Override
        public void startSdk(Activity activity, SceneConfig config) {
            long currentTimeMillis = System.currentTimeMillis();
            ContentLogger.showErrorToast(ERROR_MSG);
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455712L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void setShowModule(JuXiangWanLabel element) {
            long currentTimeMillis = System.currentTimeMillis();
            ContentLogger.showErrorToast(ERROR_MSG);
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455712L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void setListener(JuXiangWanListener listener) {
            long currentTimeMillis = System.currentTimeMillis();
            ContentLogger.showErrorToast(ERROR_MSG);
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455712L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
