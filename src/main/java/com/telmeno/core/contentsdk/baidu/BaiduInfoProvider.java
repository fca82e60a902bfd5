/*
 * Supplies Baidu-backed information content to the shared content framework by reporting its
 * content type, building a display fragment, and starting loaders that report to a caller's
 * listener. The fragment path puts the content config and ad prefix into the fragment's arguments
 * and starts its loading with the info config. The callback path builds a new CpuContentLoader
 * from the same two configs plus the prefix. Both paths send a tracking event tagged with the
 * content config. onDestroy clears the loader map and drops the context, so the provider holds no
 * context afterwards.
 */
package com.telmeno.core.contentsdk.baidu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.AppActivity;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.ContentType;
import com.telmeno.core.contentsdk.base.info.ContentLoadListener;
import com.telmeno.core.contentsdk.base.info.ContentProvider;
import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import java.util.Map;

import unnamed.EventTracker;

final class BaiduInfoProvider implements ContentProvider {

    private final InfoConfig infoParams;
    private final ContentConfig contentConfig;
    private Map<String, CpuContentLoader> infoCache;
    /**
     * Not final because onDestroy sets it to null; registerCallback hands it to each new
     * CpuContentLoader.
     */
    private Context context;

    BaiduInfoProvider(Context context, InfoConfig infoParams, ContentConfig contentConfig) {
        this.context = context;
        this.contentConfig = contentConfig;
        this.infoParams = infoParams;
    }

    @Override
    public ContentType getType() {
        long startTime = System.currentTimeMillis();
        ContentType contentType = ContentType.INFO_BAIDU;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455738L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return contentType;
    }

    @Override
    public Fragment createFragment(String adPrefix) {
        long startTime = System.currentTimeMillis();
        BaiduInfoFragment baiduInfoFragment = new BaiduInfoFragment();
        Bundle bundle = new Bundle();
        // The content config and ad prefix travel in the argument bundle, which Android restores
        // when it recreates the fragment.
        bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), contentConfig);
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), adPrefix);
        baiduInfoFragment.setArguments(bundle);
        // Loading starts as soon as the arguments are set, before this method returns the fragment
        // to its caller.
        baiduInfoFragment.loadInfo(infoParams);

        EventTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{})).withContent(contentConfig).send();
        // The setting is made only when infoParams is enabled, and is a static call on the SDK's
        // AppActivity, so it is not tied to this fragment.
        if (infoParams.isEnabled()) {
            AppActivity.canLpShowWhenLocked(true);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455738L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return baiduInfoFragment;
    }

    @Override
    public void registerCallback(String adPrefix, final ContentLoadListener callback) {
        long startTime = System.currentTimeMillis();
        ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + adPrefix);
        // TextUtils.isEmpty treats null and "" alike. Either one logs an error and returns without
        // a loader, so this method never calls the callback in that case.
        if (TextUtils.isEmpty(adPrefix)) {
            ContentLogger.logErrorTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455738L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // Each call creates its own loader and request builder and keeps no reference to them, so
        // calling twice with the same prefix starts two loads.
        CpuContentLoader cpuContentLoader = new CpuContentLoader(context, new CpuAdRequestBuilder(infoParams, contentConfig, adPrefix), callback);
        cpuContentLoader.startLoading();
        EventTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{})).withContent(contentConfig).send();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455738L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDestroy() {
        long startTime = System.currentTimeMillis();
        // The null check lets onDestroy run more than once without failing.
        if (infoCache != null) {
            infoCache.clear();
            infoCache = null;
        }
        context = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455738L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
