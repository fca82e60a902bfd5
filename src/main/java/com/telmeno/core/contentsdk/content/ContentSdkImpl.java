/*
 * Turns each ContentLoader request into either a ContentResponseHandler fetch or a factory call.
 * Each load method builds a new handler per request, gives it a content id taken from the config
 * (key, URL or tag) along with the config itself, then calls fetch. loadInfoLegacy forwards to
 * loadInfo. createPage and createView delegate to one ContentFactory, which is created on first
 * use.
 */
package com.telmeno.core.contentsdk.content;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.info.InfoConfig;

import unnamed.ContentFactoryApi;
import unnamed.IntegralLauncher;
import unnamed.LogEntry;
import unnamed.Settings2;
import unnamed.XiaomanEntry;

/**
 * The default ContentLoader implementation.
 */
final class ContentSdkImpl implements ContentLoader {

    /**
     * Null until the first createPage or createView call creates it; both methods reuse the same
     * instance after that.
     */
    private ContentFactoryApi factory;

    @Override
    public void loadInfo(Context context, InfoConfig config) {
        long startTime = System.currentTimeMillis();

        // A null config gives a null content id and a null info object, and the handler receives
        // both as they are.
        new ContentResponseHandler(context)
                .withContentId(config == null ? null : config.getKey())
                .withInfo(config)
                .fetch();

        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449930L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void loadVideo(Activity activity, Settings2 settings) {
        long startTime = System.currentTimeMillis();

        // The activity is used both as the handler's context and through withActivity. The id is
        // the settings' URL, or null when settings is null.
        new ContentResponseHandler(activity)
                .withActivity(activity)
                .withContentId(settings == null ? null : settings.getUrl())
                .withVideo(settings)
                .fetch();

        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449930L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public XiaomanEntry createPage(String url) {
        long startTime = System.currentTimeMillis();

        // Created lazily here or in createView, whichever runs first.
        if(factory == null) {
            factory = new ContentFactory();
        }
        XiaomanEntry entry = factory.createPage(url);
        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449930L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return entry;
    }

    @Override
    public void loadNovel(Activity activity, LogEntry config) {
        long startTime = System.currentTimeMillis();

        // The content id is the entry's tag, or null when config is null.
        new ContentResponseHandler(activity)
                .withActivity(activity)
                .withContentId(config == null ? null : config.getTag())
                .withNovel(config)
                .fetch();

        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449930L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void loadInfoLegacy(Activity activity, InfoConfig config) {
        long startTime = System.currentTimeMillis();

        // The Activity is passed only as a Context, so the handler built by loadInfo never gets a
        // withActivity call.
        loadInfo(activity, config);

        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449930L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public IntegralLauncher createView(String url) {
        long startTime = System.currentTimeMillis();

        // Shares the factory with createPage and creates it if neither method has run yet.
        if (factory == null) {
            factory = new ContentFactory();
        }
        IntegralLauncher launcher = factory.createView(url);
        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449930L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return launcher;
    }
}
