/*
 * Requests a content configuration for a content id over the network, then hands it to the
 * platform module that matches both the config's platform and the kind of content parameters that
 * were set. Callers configure the handler through the chained with-methods and then call fetch().
 * withInfo, withVideo and withNovel share one field, so only the last of them counts. The same
 * instance receives both the success and the error outcome of the request. A platform that fits no
 * branch shows an error toast and goes through onErrorResponse, which passes the message to the
 * callback carried by the content object.
 */
package com.telmeno.core.contentsdk.content;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.ErrorCallback;
import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.model.ContentConfigPlatform;
import com.telmeno.core.contentsdk.base.module.ActivityContentLoader;
import com.telmeno.core.contentsdk.base.module.ActivityEntryLoader;
import com.telmeno.core.contentsdk.base.module.ActivityContentModule;
import com.telmeno.core.contentsdk.base.module.CsjModule;
import com.telmeno.core.contentsdk.base.module.LoaderFactory;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.ContentNetworkController;

import unnamed.LogEntry;
import unnamed.Settings2;

/**
 * Implements both listener types so fetch can register this one object for both outcomes of its
 * request.
 */
class ContentResponseHandler implements Response.Listener, Response.ErrorListener {
    /**
     * Used only for info dispatch, which needs no Activity.
     */
    private final Context appContext;
    private final ContentNetworkController networkController;
    /**
     * Read only when dispatching novel and video content; it stays null unless withActivity was
     * called, and is passed on as is.
     */
    private Activity activity;
    private String contentId;
    // Novel, video or info parameters, whichever was set last
    private Object content;

    /**
     * The controller receives the context as given, while appContext keeps only its application
     * context.
     */
    ContentResponseHandler(Context context) {
        networkController = new ContentNetworkController(context);
        appContext = context.getApplicationContext();
    }

    @Override
    public void onResponse(Object response) {
        long currentTimeMillis = System.currentTimeMillis();
        // Assumes the response is a ContentConfig; any other type throws ClassCastException here.
        handleConfig((ContentConfig) response);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449930L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Hands the loaded config to the module of its platform
    public void handleConfig(ContentConfig config) {
        long currentTimeMillis = System.currentTimeMillis();

        // In every comparison below the platform constant is the receiver of equals, so this
        // string is never dereferenced and a null platform falls through to the unsupported
        // branch.
        String platform = config.platform;
        // The runtime type of content picks the branch group; if content is null or of another
        // type, no branch runs and neither a module nor an error callback is reached.
        if (content instanceof LogEntry) {
            LogEntry novel = (LogEntry) content;
            if (ContentConfigPlatform.XIAOMAN.getPlatform().equals(platform)) {
                ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + platform);
                // XIAOMAN novels go to ActivityEntryLoader, while CSJ_NOVEL novels go to
                // ActivityContentLoader.
                ModuleRegistry.getModule(ActivityEntryLoader.class).handleActivity(activity, novel, config);
            } else if (ContentConfigPlatform.CSJ_NOVEL.getPlatform().equals(platform)) {
                ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + platform);
                ModuleRegistry.getModule(ActivityContentLoader.class).handleActivity(activity, novel, config);
            } else {
                String unsupport = StringDecoder.decode(new byte[]{}, new byte[]{}) + platform
                        + StringDecoder.decode(new byte[]{}, new byte[]{});
                ContentLogger.showErrorToast(unsupport);
                // The same message shown in the toast is wrapped in a VolleyError, so the
                // content's error callback receives it as if the request had failed.
                onErrorResponse(new VolleyError(unsupport));
            }
        } else if (content instanceof Settings2) {
            Settings2 video = (Settings2) content;
            if (ContentConfigPlatform.CSJ_VIDEO.getPlatform().equals(platform)) {
                ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + platform);
                ModuleRegistry.getModule(CsjModule.class).handleActivity(activity, video, config);
            } else if (ContentConfigPlatform.KS_VIDEO.getPlatform().equals(platform)) {
                ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + platform);
                ModuleRegistry.getModule(ActivityContentModule.class).handleActivity(activity, video, config);
            } else if (ContentConfigPlatform.KS_SHOP.getPlatform().equals(platform)) {
                ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + platform);
                ModuleRegistry.getModule(ActivityContentModule.class).handleActivity(activity, video, config);
            } else {
                String unsupport = StringDecoder.decode(new byte[]{}, new byte[]{}) + platform
                        + StringDecoder.decode(new byte[]{}, new byte[]{});
                ContentLogger.showErrorToast(unsupport);
                onErrorResponse(new VolleyError(unsupport));
            }
        } else if (content instanceof InfoConfig) {
            // Info goes to modules with appContext rather than activity, so it works even if
            // withActivity was never called.
            InfoConfig info = (InfoConfig) content;
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {
                ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + platform);
                ModuleRegistry.getModule(LoaderFactory.class).loadInfo(appContext, info, config);
            } else if (ContentConfigPlatform.CSJ_INFO.getPlatform().equals(platform)) {
                ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + platform);
                ModuleRegistry.getModule(CsjModule.class).loadInfo(appContext, info, config);
            } else {
                String unsupport = StringDecoder.decode(new byte[]{}, new byte[]{}) + platform
                        + StringDecoder.decode(new byte[]{}, new byte[]{});
                ContentLogger.showErrorToast(unsupport);
                onErrorResponse(new VolleyError(unsupport));
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449930L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Replaces any video or novel set earlier, because all three share the content field.
     */
    ContentResponseHandler withInfo(InfoConfig info) {
        long currentTimeMillis = System.currentTimeMillis();
        this.content = info;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449930L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this;
    }


    /**
     * contentId, content and activity are read only after the response arrives, so they must be
     * set before this call.
     */
    void fetch() {
        long currentTimeMillis = System.currentTimeMillis();
        networkController.getContentConfig(contentId).setSuccessListener(this).setErrorListener(this).sendRequest();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449930L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns this for chaining; a null id is stored and passed to the controller unchanged.
     */
    ContentResponseHandler withContentId(String contentId) {
        long currentTimeMillis = System.currentTimeMillis();
        this.contentId = contentId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449930L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this;
    }

    /**
     * Replaces any info or novel set earlier.
     */
    ContentResponseHandler withVideo(Settings2 video) {
        long currentTimeMillis = System.currentTimeMillis();
        this.content = video;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449930L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this;
    }

    /**
     * Must be set before the response arrives for novel or video dispatch to get a non-null
     * Activity.
     */
    ContentResponseHandler withActivity(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        this.activity = activity;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449930L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this;
    }

    /**
     * Replaces any info or video set earlier.
     */
    ContentResponseHandler withNovel(LogEntry novel) {
        long currentTimeMillis = System.currentTimeMillis();
        this.content = novel;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449930L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null error yields a fixed fallback message; otherwise the error's own message is used,
        // which may itself be null.
        String msg = error == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : error.getMessage();
        // Each content type keeps its error callback under a different getter: getFormatter for
        // novels, getCallback for video and getListener for info.
        ErrorCallback callback = null;
        if (content instanceof LogEntry) {
            LogEntry novel = (LogEntry) content;
            callback = novel.getFormatter();
        } else if (content instanceof Settings2) {
            Settings2 video = (Settings2) content;
            callback = video.getCallback();
        } else if (content instanceof InfoConfig) {
            InfoConfig info = (InfoConfig) content;
            callback = info.getListener();
        }
        // Nothing is reported when content is unset or the chosen getter returns null.
        if (callback != null) {
            callback.onLoadedError(msg);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449930L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
