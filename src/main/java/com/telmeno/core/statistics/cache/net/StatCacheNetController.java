package com.telmeno.core.statistics.cache.net;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetworkController;

import org.json.JSONObject;

import unnamed.DelayedLogFlusher;
import unnamed.StatCallback;
import unnamed.StatSink;

/**
 * Caches events through {@link DelayedLogFlusher} and posts each batch it hands back to the statistics server;
 * a batch that fails to send goes back into the cache for the next upload.
 */
public class StatCacheNetController extends NetworkController implements StatSink, StatCallback {
    private final DelayedLogFlusher flusher;

    public StatCacheNetController(Context context) {
        super(context);
        flusher = new DelayedLogFlusher(this);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void flush() {
        flusher.flush();
    }

    @Override
    public void send(String eventName, JSONObject payload) {
        flusher.send(eventName, payload);
    }

    @Override
    public void onBatchJson(JSONObject batch) {
        requestBuilder().url(getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}))).json(batch).method(1)
                .success(response -> { })
                .fail(error -> flusher.addEvent(batch))
                .build().request();
    }
}
