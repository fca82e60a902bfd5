/*
 * Static helpers that turn request failures into error objects and user-facing text. toServerError
 * maps a raw exception to a StarbabaServerError carrying a NetworkConstants error code, and
 * normalizeError swaps Volley's connection errors for VolleyErrors whose messages come from the
 * content module's string resources. getNoNetworkTip and getOfflineTip each ask
 * IModuleSceneAdService for its net mode and return one of two texts. No state is shared between
 * calls.
 */
package com.telmeno.core.contentsdk.base.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.contentsdk.base.R;
import com.telmeno.core.contentsdk.base.module.ContentCodeProvider;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.concurrent.CancellationException;

import org.json.JSONException;

final class NetworkErrors {
    /**
     * Throws on every call, so this holder of static methods cannot be instantiated, even through
     * reflection.
     */
    private NetworkErrors() {
        throw new RuntimeException(NetworkErrors.class.getSimpleName() + StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Nullable
    static VolleyError toServerError(Exception exception) {
        long currentTimeMillis = System.currentTimeMillis();
        VolleyError error;
        // An existing server error passes through unchanged, keeping its own code and message.
        if (exception instanceof StarbabaServerError) {
            error = (VolleyError) exception;
        } else if (exception instanceof JSONException) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            StarbabaServerError serverError = new StarbabaServerError();
            serverError.setErrorCode(NetworkConstants.ErrorCodes.PARSE_ERROR);
            serverError.setMessage(msg);
            error = serverError;
        } else if (exception instanceof ConnectException) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            StarbabaServerError serverError = new StarbabaServerError();
            serverError.setErrorCode(NetworkConstants.ErrorCodes.NETWORK_ERROR);
            serverError.setMessage(msg);
            error = serverError;
        } else if (exception instanceof SocketTimeoutException) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            StarbabaServerError serverError = new StarbabaServerError();
            serverError.setErrorCode(NetworkConstants.ErrorCodes.TIMEOUT_ERROR);
            serverError.setMessage(msg);
            error = serverError;
        } else if (exception instanceof CancellationException) {
            error = null;
        } else if (exception instanceof UnknownHostException
                || exception instanceof UnknownServiceException
                || exception instanceof SocketException) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            StarbabaServerError serverError = new StarbabaServerError();
            serverError.setErrorCode(NetworkConstants.ErrorCodes.UNREACHABLE_ERROR);
            serverError.setMessage(msg);
            error = serverError;
        } else {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            StarbabaServerError serverError = new StarbabaServerError();
            serverError.setErrorCode(NetworkConstants.ErrorCodes.UNKNOWN_ERROR);
            serverError.setMessage(msg);
            error = serverError;
        }

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735455719L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return error;
    }

    /**
     * Picks the text by the service's net mode: exactly 0 selects the first string, and any other
     * value selects the second. The service is looked up again on every call.
     */
    static String getNoNetworkTip() {
        long currentTimeMillis = System.currentTimeMillis();
        IModuleSceneAdService commService = ServiceLocator.getService(IModuleSceneAdService.class);
        String tip;
        if (commService.getNetMode() == 0) {
            tip = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            tip = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735455719L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return tip;
    }

    /**
     * Uses the same net-mode test as getNoNetworkTip, choosing between its own pair of strings.
     */
    static String getOfflineTip() {
        long currentTimeMillis = System.currentTimeMillis();
        IModuleSceneAdService commService = ServiceLocator.getService(IModuleSceneAdService.class);
        String tip;
        if (commService.getNetMode() == 0) {
            tip = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            tip = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735455719L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return tip;
    }

    @NonNull
    static VolleyError normalizeError(VolleyError err) {
        long currentTimeMillis = System.currentTimeMillis();
        Context context = ModuleRegistry.getModule(ContentCodeProvider.class).getApplicationContent();
        if (err == null) {
            err = new VolleyError(context.getString(R.string.content_sdk_error_message));
        } else if (err instanceof NoConnectionError) {
            err = new VolleyError(context.getString(R.string.content_sdk_error_message_no_network));
        } else if (err instanceof NetworkError) {
            err = new VolleyError(context.getString(R.string.content_sdk_error_message_network_error));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735455719L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return err;
    }
}
