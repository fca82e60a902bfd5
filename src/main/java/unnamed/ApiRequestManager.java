/*
 * Lazily creates one shared manager that sends requests through a FunctionJsonRequest and reports
 * their outcomes only as EventBus events, since neither fetch method returns anything. fetchPage
 * posts PageFetchEvent(10) before sending. On success it posts PageFetchEvent(12); on failure
 * handleError passes the error to NetErrorHandler and then posts PageFetchEvent(11). fetchJson
 * follows the same start, success and failure pattern with JsonFetchEvent codes 0, 1 and 2.
 * Callers must subscribe to these events on the default EventBus to learn what happened.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetErrorHandler;

public class ApiRequestManager {
    /**
     * 600000 ms is ten minutes.
     */
    private static final int TIMEOUT_MILLIS = 600000;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private volatile static ApiRequestManager instance;
    /**
     * Built once in the constructor. Every request from fetchPage and fetchJson goes through it.
     */
    private final FunctionJsonRequest repository;
    private Context appContext;
    private int retryCount;
    private int maxRetries;
    private long lastFetchTime;

    private ApiRequestManager(Context context) {
        // Keeping the application context, not the one passed in, stops this long-lived singleton
        // from holding an Activity alive.
        this.appContext = context.getApplicationContext();
        this.repository = new FunctionJsonRequest(appContext);
    }

    /**
     * Runs NetErrorHandler before posting event 11, so subscribers see the failure event only
     * after the error has been handled. Only fetchPage's error callback uses this.
     */
    private void handleError(VolleyError error) {
        final long startNs = System.currentTimeMillis();
        NetErrorHandler.handleVolleyError(appContext, error);
        EventBus.getDefault().post(new PageFetchEvent(11));
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449411L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The outer null check skips the lock once the manager exists. The inner check stops two
     * threads that both saw null from building two managers. The context is used only by the call
     * that creates the manager; later calls ignore it. A Throwable from construction is rethrown
     * and leaves instance null, so the next call tries again.
     */
    public static ApiRequestManager getInstance(Context context) {
        final long startNs = System.currentTimeMillis();
        if (instance == null) {
            synchronized (ApiRequestManager.class) {
                try {
                    if (instance == null) {
                        instance = new ApiRequestManager(context);
                    }
                } catch (Throwable e) {
                    long costMs = System.currentTimeMillis() - startNs;
                    if (costMs > 1700735449411L) {
                        System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw e;
                }
            }
        }
        ApiRequestManager result = instance;
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449411L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void fetchPage(long id, int page, int pageSize) {
        final long startNs = System.currentTimeMillis();
        // Posted synchronously before the request is queued, so the start event always reaches
        // subscribers before any response event.
        EventBus.getDefault().post(new PageFetchEvent(10));
        // id, page and pageSize pass unchanged to postMultiParams. The response body is never
        // read; success only triggers event 12.
        repository.postMultiParams(id, page, pageSize, response -> {
            final long parseStartNs = System.currentTimeMillis();
            EventBus.getDefault().post(new PageFetchEvent(12));
            long parseCostMs = System.currentTimeMillis() - parseStartNs;
            if (parseCostMs > 1700735449411L) {
                System.out.println(parseCostMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, error -> handleError(error));
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449411L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void fetchJson(String url) {
        final long startNs = System.currentTimeMillis();
        EventBus.getDefault().post(new JsonFetchEvent(0));
        // With a raw Listener, onResponse receives Object and casts it to JSONObject, so the
        // repository must deliver a JSONObject here.
        repository.postStringParam(url, new Response.Listener() {
            public void onJsonResponse(JSONObject resp) {
                final long parseStartNs = System.currentTimeMillis();
                // The success event carries null, not the received JSON, so subscribers get no
                // response data from it.
                EventBus.getDefault().post(new JsonFetchEvent(1, null));
                long parseCostMs = System.currentTimeMillis() - parseStartNs;
                if (parseCostMs > 1700735449411L) {
                    System.out.println(parseCostMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onResponse(Object obj) {
                final long parseStartNs = System.currentTimeMillis();
                onJsonResponse((JSONObject) obj);
                long parseCostMs = System.currentTimeMillis() - parseStartNs;
                if (parseCostMs > 1700735449411L) {
                    System.out.println(parseCostMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final long parseStartNs = System.currentTimeMillis();
                EventBus.getDefault().post(new JsonFetchEvent(2));
                long parseCostMs = System.currentTimeMillis() - parseStartNs;
                if (parseCostMs > 1700735449411L) {
                    System.out.println(parseCostMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449411L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
