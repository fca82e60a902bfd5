/*
 * Tracks three flags, prepared, userVisible and firstLoad, and turns the wrapped fragment's
 * visibility changes into onVisible or onInvisible callbacks plus a single fetchData. The owner
 * must call setPrepared once its UI is ready and onUserVisibleChanged after every hint change.
 * setPrepared dispatches nothing by itself, so a pending load waits for the next visibility
 * notification, which restoreUserVisibleHint can supply.
 */
package com.telmeno.core.contentsdk.base.fragment;

import androidx.fragment.app.Fragment;

import com.syvetor.vipgift.StringDecoder;

/**
 * 为 Fragment 分发可见、不可见以及首次加载数据回调的代理
 */

public abstract class LazyLoadProxy {

    // 被代理的 fragment
    private Fragment fragment;

    // 界面初始化标志
    protected Boolean prepared = false;

    // viewpager control fragment user visible
    private Boolean userVisible = false;

    // is first loading data
    protected Boolean firstLoad = true;

    public LazyLoadProxy(Fragment fragment){
        this.fragment = fragment;
    }

    /**
     * firstLoad is cleared only after fetchData returns, so an exception from fetchData leaves it
     * true and the next visible notification tries again.
     */
    private void dispatchLazyLoad() {
        long startTime = System.currentTimeMillis();
        if (prepared && userVisible && firstLoad) {
            fetchData();
            firstLoad = false;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455706L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455706L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Does nothing when the hint is false. For a LazyLoadFragment, the setUserVisibleHint call
     * loops back into onUserVisibleChanged.
     */
    public void restoreUserVisibleHint() {
        long startTime = System.currentTimeMillis();
        if (fragment.getUserVisibleHint()) {
            fragment.setUserVisibleHint(true);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455706L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setPrepared() {
        long startTime = System.currentTimeMillis();
        prepared = true;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455706L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads the hint from the fragment instead of taking a parameter, so the caller must store the
     * new value before calling. onVisible runs before dispatchLazyLoad, so a subclass sees the
     * visible callback before its first fetch.
     */
    public void onUserVisibleChanged() {
        long startTime = System.currentTimeMillis();
        if (fragment.getUserVisibleHint()) {
            userVisible = true;
            if (prepared) {
                onVisible();
            }
            dispatchLazyLoad();
        } else {
            userVisible = false;
            onInvisible();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455706L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public abstract void onVisible();

    public abstract void onInvisible();

    public abstract void fetchData();
}
