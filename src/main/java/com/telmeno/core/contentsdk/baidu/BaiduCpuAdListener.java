/*
 * Gives default bodies for Baidu's NativeCPUManager.CPUAdListener callbacks, so subclasses in this
 * package can override only the callbacks they need. The error and loaded callbacks do nothing
 * here. The dislike and video-download callbacks only write a trace line through ContentLogger.
 */
package com.telmeno.core.contentsdk.baidu;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.telmeno.core.contentsdk.base.ContentLogger;

import java.util.List;

/**
 * Package-private and abstract, so it serves only as a base for subclasses in this package and is
 * never instantiated directly.
 */
abstract class BaiduCpuAdListener implements NativeCPUManager.CPUAdListener {
    /**
     * Empty here: an error is dropped unless a subclass overrides this method.
     */
    @Override
    public void onAdError(String error, int i) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455740L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Also empty, so loaded items reach the rest of the code only through a subclass override.
     */
    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455740L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Only logs: the dislike data string is appended to a fixed message, and the int argument is
     * not used.
     */
    @Override
    public void onDisLikeAdClick(int i, String data) {
        long startTime = System.currentTimeMillis();
        ContentLogger.logTrace(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + data);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455740L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Download success and failure are only traced, and neither callback changes any state.
     */
    @Override
    public void onVideoDownloadFailed() {
        long startTime = System.currentTimeMillis();
        ContentLogger.logTrace(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455740L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onVideoDownloadSuccess() {
        long startTime = System.currentTimeMillis();
        ContentLogger.logTrace(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455740L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
