/*
 * Extends ContentFragment with hooks a host screen needs: back-press interception, teardown,
 * access to an androidx Fragment to attach, and an ExtraFunction hook. SimpleXiaomanFragment is
 * the do-nothing implementation. It never consumes back presses, never notifies a
 * LoadStateListener, and hands out a blank Fragment, so a host using it shows empty content.
 */
package com.telmeno.core.contentsdk.base.scene.xiaoman;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentFragment;
import com.telmeno.core.contentsdk.base.LoadStateListener;

public interface XiaomanFragment extends ContentFragment {

    /***
     * 本方法用于拦截 fragment 的 返回按下事件
     */
    boolean backPressed();

    /***
     * 本方法用于销毁
     */
    void destroy();

    /***
     * 本方法用于获取fragment对象
     */
    Fragment getNativeFragment();

    /***
     * 设置额外的功能
     * @param function 额外的功能
     */
    void setExtraFunction(ExtraFunction function);

    /***
     * 默认空实现
     */
    @Keep
    class SimpleXiaomanFragment implements XiaomanFragment {

        /**
         * Returning false reports that the back press was not handled, so the host must run its
         * own back behaviour.
         */
        @Override
        public boolean backPressed() {
            long currentTimeMillis = System.currentTimeMillis();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735455723L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }

        @Override
        public void destroy() {
            long currentTimeMillis = System.currentTimeMillis();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735455723L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        /**
         * Creates a new empty Fragment on every call, so two calls return different instances. A
         * host should fetch it once and keep that reference for adding and removing.
         */
        @Override
        public Fragment getNativeFragment() {
            long currentTimeMillis = System.currentTimeMillis();
            Fragment fragment = new Fragment();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735455723L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return fragment;
        }

        /**
         * The function is discarded, so anything set here has no effect on this implementation.
         */
        @Override
        public void setExtraFunction(ExtraFunction extraFun) {
            long currentTimeMillis = System.currentTimeMillis();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735455723L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        /**
         * This override comes from ContentFragment. The listener is never called, so a host
         * showing a loading state must not wait for it to be cleared from here.
         */
        @Override
        public void setLoading(LoadStateListener contentStateListener) {
            long currentTimeMillis = System.currentTimeMillis();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735455723L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }
}
