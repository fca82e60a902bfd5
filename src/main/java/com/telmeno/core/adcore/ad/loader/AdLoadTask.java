/*
 * Runs one ad load step on behalf of an AdLoadController, reading and writing the owner's flags
 * and calling its load methods, while keeping no state of its own. createLoadTask hands out a
 * Runnable that later runs performLoad, which marks the load as started, records whether an ad is
 * already ready, and then starts loading. Whether beginLoad or beginNormalLoad is used follows the
 * owner's useCachePool flag. tryLoadNext, finish and refreshAd restart loading through the same
 * branch, while requestLoad starts a load at most once until loadRequested is cleared elsewhere.
 */
package com.telmeno.core.adcore.ad.loader;

import com.syvetor.vipgift.StringDecoder;

import unnamed.AppLog;

/**
 * 广告加载的异步任务
 */
class AdLoadTask implements AdLoadStep {
    /**
     * Controller whose fields and load methods the steps below read and drive.
     */
    private final AdLoadController owner;

    public AdLoadTask(AdLoadController controller) {
        this.owner = controller;
    }

    /**
     * Body of the Runnable from createLoadTask. loadStarted is set before any work, and hasAdReady
     * is decided before the load begins, so the load starts with the readiness flag already set.
     */
    private void performLoad() {


        long currentTimeMillis = System.currentTimeMillis();
        owner.loadStarted = true;
        AppLog.infoWithFile(owner.logTag, owner.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + owner.loadInfo, owner.logFile);

        // With the cache pool, an ad counts as ready when getCachedLoader returns a non-null
        // loader, and that loader is not kept here. Without the pool, readiness comes from
        // hasCachedAd instead.
        if(owner.useCachePool) {
            AdLoader adLoader = owner.getCachedLoader();
            owner.hasAdReady = adLoader != null ;
            owner.beginLoad();
        } else {
            owner.hasAdReady =  owner.hasCachedAd() ;
            owner.beginNormalLoad();
        }


        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449644L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns false once the owner is finished, after starting a fresh load through refreshAd.
     * Otherwise it returns true.
     */
    @Override
    public boolean tryLoadNext() {


        long currentTimeMillis = System.currentTimeMillis();
        if (owner.refreshListener != null) {
            owner.refreshListener.onRefresh();
        } else {
            //没给回调默认是第一次
            owner.isFirstRefresh = true;
            owner.isFirstLoad = true;
        }


        // Checked after the listener call, so any state change that onRefresh makes is seen here.
        if (owner.isFinished()) {
            refreshAd();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449644L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449644L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public void requestLoad() {


        long currentTimeMillis = System.currentTimeMillis();
        // Guards against duplicate starts. loadRequested is set before beginLoad, so a second call
        // does nothing, and so does any call made while isLoading is true. This path calls
        // beginLoad whatever useCachePool holds.
        if (!owner.loadRequested && !owner.isLoading()) {
            //刚开始请求广告
            owner.loadRequested = true;
            AppLog.debugChunked(owner.logTag, owner.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            owner.beginLoad();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449644L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public Runnable createLoadTask() {


        long currentTimeMillis = System.currentTimeMillis();
        // The lambda defers performLoad until the caller runs it, so creating the task does not
        // touch the owner.
        Runnable runnable = () -> performLoad();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449644L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return runnable;
    }

    @Override
    public void finish() {


        long currentTimeMillis = System.currentTimeMillis();
        // The owner is marked stopped first, so the load that refreshAd starts already sees it as
        // stopped.
        owner.setStopped(true);
        refreshAd();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449644L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void refreshAd() {


        long currentTimeMillis = System.currentTimeMillis();
        //重置状态
        owner.hasAdReady = false;
        if(owner.useCachePool) {
            owner.beginLoad();
        } else {
            owner.beginNormalLoad();
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449644L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Releases nothing and leaves the owner untouched.
     */
    @Override
    public void release() {


        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449644L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
