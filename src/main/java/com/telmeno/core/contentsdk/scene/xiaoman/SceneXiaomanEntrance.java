/*
 * Opens a content scene either as an embedded fragment or as a standalone activity, optionally
 * after fetching the scene's configuration over the network. showEntrance requests the config for
 * the stored id, caches the returned SceneConfig on this instance, and gives the listener an
 * entrance built from the config's placeId by the registered scene module. getFragment and
 * startActivity pass the cached config when one has been loaded, and otherwise pass only the id.
 * Calling showEntrance and waiting for its success therefore lets the fragment or activity start
 * with the config already in hand.
 */
package com.telmeno.core.contentsdk.scene.xiaoman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.telmeno.core.contentsdk.base.module.IXiaomanSceneModule;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.SceneNetworkController;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanEntrance;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanEntranceListener;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanFragment;

import unnamed.ActivityStarter;
import unnamed.XiaomanEntry;

public final class SceneXiaomanEntrance implements XiaomanEntry {

    /**
     * Fixed at construction; used as the id for the config request and as the fallback argument
     * whenever no config is cached.
     */
    private final String xiaomanConfigId;
    /**
     * Null until a request in showEntrance succeeds; each later success overwrites it, and
     * getFragment and startActivity read it.
     */
    private SceneConfig config;

    public SceneXiaomanEntrance(String xiaomanConfigId) {
        this.xiaomanConfigId = xiaomanConfigId;
    }

    /**
     * Falls back to the application context from AdCoreManager when the caller passes null, so the
     * public methods accept a null context.
     */
    @NonNull
    private Context getContext(@Nullable Context context) {
        long s = System.currentTimeMillis();
        if (context == null) {
            Context temp = AdCoreManager.getApplication();

            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - s;
            if(elapsed > 1700735449934L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return temp;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - s;
        if(elapsed > 1700735449934L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return context;
    }

    @NonNull
    @Override
    public XiaomanFragment getFragment() {
        long s = System.currentTimeMillis();
        SceneXiaomanFragment fragment = new SceneXiaomanFragment();
        Bundle bundle = new Bundle();
        // Only one argument is put in the bundle, under a decoded key: the id as a string when
        // nothing is cached, or the whole config as a Serializable. The fragment has to handle
        // either form.
        if (config == null) {
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), xiaomanConfigId);
        } else {
            bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), config);
        }
        fragment.setArguments(bundle);
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - s;
        if(elapsed > 1700735449934L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return fragment;
    }

    @Override
    public void showEntrance(Context context, XiaomanEntranceListener listener) {
        long s = System.currentTimeMillis();
        // The listener is not called from this method directly; it is notified later from the
        // success or error callback registered below.
        SceneNetworkController controller = new SceneNetworkController(getContext(context));
        controller.getXiaomanConfig(xiaomanConfigId)
                .setSuccessListener(new Response.Listener() {
                    // The config is stored before the listener is notified, so a getFragment or
                    // startActivity call made inside onSuccess already sees it. With a null
                    // listener, the config is still cached but no entrance is loaded. The entrance
                    // comes from the module registered for IXiaomanSceneModule, looked up by
                    // config.placeId.
                    public void onConfigLoaded(SceneConfig config) {
                        long s = System.currentTimeMillis();
                        long s1 = System.currentTimeMillis();
                        SceneXiaomanEntrance.this.config = config;
                        long gLlIiLI1 = System.currentTimeMillis() - s1;
                        if(gLlIiLI1 > 1700735449934L) System.out.println(gLlIiLI1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (listener != null) {
                            XiaomanEntrance entrance = ModuleRegistry
                                    .getModule(IXiaomanSceneModule.class)
                                    .loadEntrance(config.placeId);
                            listener.onSuccess(entrance);
                        }
                        long elapsed = System.currentTimeMillis() - s;
                        if(elapsed > 1700735449933L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onResponse(Object response) {
                        long s = System.currentTimeMillis();
                        // The raw response is cast to SceneConfig, so a response of any other type
                        // throws ClassCastException here.
                        onConfigLoaded((SceneConfig) response);
                        long elapsed = System.currentTimeMillis() - s;
                        if(elapsed > 1700735449933L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long s = System.currentTimeMillis();
                        // The error is passed to the listener unchanged, and the cached config is
                        // left as it was, so an earlier successful load stays in use.
                        if (listener != null) {
                            listener.onError(error);
                        }
                        long elapsed = System.currentTimeMillis() - s;
                        if(elapsed > 1700735449933L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .sendRequest();
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - s;
        if(elapsed > 1700735449934L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void startActivity(Context context) {
        long s = System.currentTimeMillis();
        // Reassigns the parameter so that a null argument is replaced before the Intent is built.
        context = getContext(context);
        Intent intent = new Intent(context, SceneXiaomanActivity.class);
        // Makes the same choice as getFragment: the id as a string extra, or the config as a
        // Serializable extra.
        if (config == null) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), xiaomanConfigId);
        } else {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), config);
        }
        // Starting an activity from a non-Activity context, such as the application fallback,
        // requires FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags already on the intent, and
        // a freshly built intent has none.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityStarter.startActivity(context, intent);
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - s;
        if(elapsed > 1700735449934L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
