/*
 * Lazily builds one OkHttpClient with 15-second write, read and connect timeouts and a
 * LoggingInterceptor, then hands the same instance to every caller, such as
 * OkHttpJsonRequest.execute.
 */
package com.telmeno.core.contentsdk.base.network;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

final class HttpClientHolder {
    /**
     * Null until the first getClient call builds it; this class never reassigns it after that.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        long currentTimeMillis = System.currentTimeMillis();
        OkHttpClient httpClient;
        // The outer check skips the lock once the client exists, and the inner check stops two
        // threads that both saw null from each building a client.
        if (client == null) {
            synchronized (HttpClientHolder.class) {
                if (client == null) {
                    httpClient = new okhttp3.OkHttpClient.Builder()
                            .writeTimeout(15000L, TimeUnit.MILLISECONDS)
                            .readTimeout(15000L, TimeUnit.MILLISECONDS)
                            .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                            .addInterceptor(new LoggingInterceptor())
                            .build();
                    client = httpClient;
                }
            }

        }
        // elapsed-time trace; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455716L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns the field rather than httpClient, because httpClient is assigned only on the
        // thread that built the client.
        return client;
    }

}
