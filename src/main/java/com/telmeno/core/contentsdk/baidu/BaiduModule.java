/*
 * Registers the Baidu content source with the BaseContentModule framework under
 * BuildConfig.moduleCode. loadInfo checks that the module is initialised and that the request has
 * a listener. It then hands the listener a new BaiduInfoProvider from createLoader together with a
 * channel id list. nativeInit registers an ActivityLifecycleTracker once per instance, then starts
 * an AdLoader2 and reports whether it is ready.
 */
package com.telmeno.core.contentsdk.baidu;

import android.app.Application;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSettings;
import com.telmeno.core.contentsdk.base.info.ContentProvider;
import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.telmeno.core.contentsdk.base.info.InfoListener;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.module.BaseContentModule;
import com.telmeno.core.contentsdk.base.module.LoaderFactory;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLoader2;
import unnamed.ScanTaskFactory;

public final class BaiduModule extends BaseContentModule implements LoaderFactory {

    static final String moduleTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Starts true and is cleared on the first nativeInit, so repeated init calls do not stack
     * lifecycle callbacks.
     */
    private boolean lifecycleRegistered = true;

    @Override
    public String codeName() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public ContentProvider createLoader(Context context, InfoConfig infoConfig, ContentConfig config) {

        return new BaiduInfoProvider(context, infoConfig, config);
    }

    @Override
    public int getCode() {

        return BuildConfig.moduleCode;
    }

    @Override
    public void loadInfo(Context context, InfoConfig params, ContentConfig config) {

        // When checkInit fails, returns without telling the listener anything.
        if (!checkInit()){
            return;
        }
        InfoListener listener;
        // Without a listener there is nowhere to deliver the provider, so none is created.
        if ((listener = params.getListener()) == null){
            return;
        }
        List<String> ids = config.channelIds;
        // Only a null list falls back to the single channel "1090"; an empty list is passed on
        // unchanged.
        if (ids == null){
            ids = new ArrayList<>();
            ids.add(String.valueOf(1090));
        }
        // Each call builds a fresh provider.
        listener.onLoaded(createLoader(context, params, config), ids);
    }

    @Override
    public boolean nativeInit(Application context, ContentSettings settings) {

        if (lifecycleRegistered) {
            lifecycleRegistered = false;
            context.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
        AdLoader2 loader = ScanTaskFactory.create(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMinPriority(0x53FF)
                .setPlaceId(StringDecoder.decode(new byte[]{}, new byte[]{}));
        loader.loadAd(context);
        // The init result is whatever isAdReady reports right after loadAd returns.
        return loader.isAdReady();
    }

}
