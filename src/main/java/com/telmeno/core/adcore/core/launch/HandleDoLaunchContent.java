/*
 * Sends a launch URL to one shared content-jump handler and returns that handler's boolean answer
 * unchanged.
 */
package com.telmeno.core.adcore.core.launch;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

import unnamed.ChainHandler;
import unnamed.ContentJumpHandler;

class HandleDoLaunchContent {
    /**
     * Created once when the class initializes and reused by every call, so any state the handler
     * keeps is shared across launches.
     */
    private static ChainHandler launcher = new ContentJumpHandler();
    public static boolean launch(Context context, String url) {
        final long startTime = System.currentTimeMillis();
        final boolean result = HandleDoLaunchContent.launcher.handle(context, url);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449923L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }
}
