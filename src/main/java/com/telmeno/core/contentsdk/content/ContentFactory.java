/*
 * Builds the two content objects that ContentSdkImpl hands out: createPage wraps the URL in a
 * SceneXiaomanEntrance, returned as a XiaomanEntry, and createView wraps it in a
 * JuXiangWanSceneLauncher, returned as an IntegralLauncher. Neither method keeps state, so one
 * instance can serve any number of calls.
 */
package com.telmeno.core.contentsdk.content;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.scene.xiaoman.SceneXiaomanEntrance;

import unnamed.ContentFactoryApi;
import unnamed.IntegralLauncher;
import unnamed.JuXiangWanSceneLauncher;
import unnamed.XiaomanEntry;

final class ContentFactory implements ContentFactoryApi{
    @Override
    public XiaomanEntry createPage(String url) {
        long startTime = System.currentTimeMillis();

        // No null or format check is made on the URL here, so whatever the constructor does with a
        // null or malformed URL reaches the caller unchanged.
        SceneXiaomanEntrance entry = new SceneXiaomanEntrance(url);
        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449931L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return entry;
    }

    @Override
    public IntegralLauncher createView(String url) {
        long startTime = System.currentTimeMillis();

        // As in createPage, the URL goes to the constructor untouched and a new launcher is built
        // on every call.
        JuXiangWanSceneLauncher entry = new JuXiangWanSceneLauncher(url);
        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449931L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return entry;
    }
}
