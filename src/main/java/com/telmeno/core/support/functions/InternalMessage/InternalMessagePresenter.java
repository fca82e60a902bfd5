/*
 * Answers whether new internal messages exist. It reuses a cached answer for the rest of the
 * current UTC day and otherwise fetches one through InternalMessageNetController. handleResponse
 * fills the three cache fields together, and launchInternalMessage clears them together before
 * opening the page, so the next query after a visit goes to the network. A failed fetch reports
 * false without touching the cache.
 */
package com.telmeno.core.support.functions.InternalMessage;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.services.function.InternalMessage;
import com.telmeno.core.base.services.function.common.CallBackListener;
import com.telmeno.core.support.functions.PrivacyPageRouter;

import org.json.JSONObject;

public class InternalMessagePresenter implements InternalMessage {
    private boolean fetched = false;
    private long lastFetchTime = 0l;
    /**
     * Null means no cached answer; this field, fetched and lastFetchTime together decide whether
     * hasNewMessage can skip the network.
     */
    private Boolean newMessageFlag;

    /**
     * A missing key, or a value optBoolean cannot read, yields false, and that false is cached
     * like any other answer. response must not be null.
     */
    private void handleResponse(CallBackListener listener, JSONObject response) {
        long start = System.currentTimeMillis();
        boolean hasNew = false;
        if(response.has(StringDecoder.decode(new byte[]{}, new byte[]{}))){
            hasNew = response.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
        fetched = true;
        lastFetchTime = System.currentTimeMillis();
        newMessageFlag =hasNew;
        if (listener != null) {
            listener.onSuccess(hasNew);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449404L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Floors both millisecond timestamps to a multiple of 86400000, the start of their UTC day, so
     * the local time zone plays no part. For example, 90000000 and 100000000 both floor to
     * 86400000 and count as the same day.
     */
    private boolean isSameDay(long theTime) {
        long start = System.currentTimeMillis();
        long current = System.currentTimeMillis();
        boolean sameDay = current - (current % 86400000) == theTime - (theTime % 86400000);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449404L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sameDay;
    }
    @Override
    public void hasNewMessage(CallBackListener<Boolean> listener) {
        long start = System.currentTimeMillis();
        // The cache is used only when a listener is given. With a null listener the call still
        // fetches, and the reply refreshes the cache.
        if(fetched && newMessageFlag != null && lastFetchTime > 0 && isSameDay(lastFetchTime) && listener != null){
            listener.onSuccess(newMessageFlag);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449404L) {
                System.out.println(elapsed
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Each cache miss builds a new controller, so calls made before the first reply arrives
        // each send their own request.
        InternalMessageNetController controller = new InternalMessageNetController(AdCoreManager.getContext());
        controller.fetchNewMessage(response -> {
                    handleResponse(listener,response);
                },
                error -> {
                    // Reports false but leaves the cache as it was, so the next call tries the
                    // network again.
                    long errorStart = System.currentTimeMillis();
                    if(listener != null){
                        listener.onSuccess(Boolean.FALSE);
                    }
                    long errorElapsed = System.currentTimeMillis() - errorStart;
                    if (errorElapsed > 1700735449404L) {
                        System.out.println(errorElapsed
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449404L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void launchInternalMessage(Context context) {
        long start = System.currentTimeMillis();
        fetched = false;
        lastFetchTime = 0l;
        newMessageFlag = null;
        PrivacyPageRouter.launch(context);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449404L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
