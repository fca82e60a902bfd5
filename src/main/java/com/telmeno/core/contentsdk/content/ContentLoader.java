/*
 * Declares the loading entry points for three kinds of content (info, video and novel) and a
 * deprecated info variant, alongside the page and view factory methods inherited from
 * ContentFactoryApi. ContentLoaderStub implements every one of them without loading anything. Its
 * load methods never read their arguments, and its two factory methods build a fresh default or
 * no-op object on each call. It can therefore be used wherever a ContentLoader is required but no
 * content should actually appear.
 */
package com.telmeno.core.contentsdk.content;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.syvetor.vipgift.StringDecoder;

import unnamed.ContentFactoryApi;
import unnamed.IntegralLauncher;
import unnamed.LogEntry;
import unnamed.Settings2;
import unnamed.XiaomanEntry;

public interface ContentLoader extends ContentFactoryApi {

    /**
     * @param info 资讯参数
     */
    void loadInfo(Context context, InfoConfig info);

    /**
     * @param video 视频参数
     */
    void loadVideo(Activity context, Settings2 video);

    /**
     * @param novel 小说参数
     */
    void loadNovel(Activity context, LogEntry novel);


    /**
     * @param info 资讯参数
     */
    @Deprecated
    void loadInfoLegacy(Activity context, InfoConfig info);

    /**
     * Every method here ignores its context and parameter objects, so callbacks inside those
     * parameters are never invoked.
     */
    class ContentLoaderStub implements ContentLoader {
        @Override
        public void loadInfo(Context context, InfoConfig info) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449930L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void loadVideo(Activity context, Settings2 video) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449930L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public XiaomanEntry createPage(String app_version) {
            long currentTimeMillis = System.currentTimeMillis();
            XiaomanEntry.DefaultXiaomanEntry entry = new XiaomanEntry.DefaultXiaomanEntry();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449930L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return entry;
        }

        @Override
        public void loadNovel(Activity context, LogEntry novel) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449930L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void loadInfoLegacy(Activity context, InfoConfig info) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449930L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public IntegralLauncher createView(String app_version) {
            long currentTimeMillis = System.currentTimeMillis();
            IntegralLauncher.NoOpIntegralLauncher launcher = new IntegralLauncher.NoOpIntegralLauncher();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449930L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return launcher;
        }

    }
}
