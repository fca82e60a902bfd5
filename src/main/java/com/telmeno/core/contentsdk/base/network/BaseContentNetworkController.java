/*
 * Base network controller that ties its own cleanup to the lifecycle of the activity behind its
 * context. The constructor registers the controller as a lifecycle observer when that activity is
 * a ComponentActivity. An ON_DESTROY event then calls destroy, which unregisters the observer and
 * hands off to NetworkController.destroy. Subclasses build requests through newContentRequest and
 * attach response parsers with parse.
 */
package com.telmeno.core.contentsdk.base.network;

import android.app.Activity;
import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.telmeno.core.base.net.NetworkController;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

import unnamed.ContextActivityUtils;

abstract class BaseContentNetworkController extends NetworkController implements LifecycleEventObserver {
    /**
     * Null when the context did not resolve to a ComponentActivity, or after destroy has run. In
     * that case no automatic cleanup happens and destroy must be called directly.
     */
    private Lifecycle mLifecycle;

    protected BaseContentNetworkController(Context context) {
        super(context);
        // A context with no resolvable activity, or an Activity that is not a ComponentActivity,
        // leaves mLifecycle null.
        Activity activity = ContextActivityUtils.getActivity(context);
        if(activity instanceof ComponentActivity) {
            mLifecycle = ((ComponentActivity) activity).getLifecycle();
            mLifecycle.addObserver(this);
        }
    }
    @CallSuper
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The null check and reset let destroy run again, for example by hand after ON_DESTROY,
        // without removing the observer a second time.
        if(mLifecycle != null) {
            mLifecycle.removeObserver(this);
            mLifecycle = null;
        }
        super.destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455714L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
    protected RequestBuilder2 newContentRequest() {
        long startTime = System.currentTimeMillis();
        // Builds on the mContext field inherited from NetworkController.
        RequestBuilder2 builder = RequestBuilder2.create(mContext);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455714L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return builder;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        long startTime = System.currentTimeMillis();
        // Only ON_DESTROY triggers cleanup; all other events pass through. Here destroy removes
        // this observer from inside its own callback.
        if(event == Lifecycle.Event.ON_DESTROY)
            destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455714L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * The type parameter T ties the parser's output type to the request's type, so a parser for
     * the wrong result type does not compile.
     */
    protected <T> void parse(LoginAwareRequest<T> request, ResponseParser<T, JSONObject> parser) {
        long startTime = System.currentTimeMillis();
        request.setParser(parser);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455714L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
