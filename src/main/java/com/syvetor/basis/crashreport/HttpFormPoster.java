/*
 * Posts a map of string pairs as a URL-encoded form to a given URL and writes each line of the
 * reply to CrashLogger under a fixed tag. postForm first calls openConnection, which sets 3-second
 * connect and read timeouts and, for HTTPS targets only, installs a socket factory from a freshly
 * initialised SSLContext. It then builds the body, writes it, and reads the reply.
 */
package com.syvetor.basis.crashreport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.syvetor.vipgift.StringDecoder;

class HttpFormPoster
{
    /**
     * Assigned once in the static initializer from StringDecoder, so it is set before any method
     * can log with it.
     */
    private static final String LOG_TAG;
    /**
     * Used for both the connect timeout and each read, so a slow server makes a single read wait
     * up to three seconds before failing.
     */
    private static final int TIMEOUT_MS = 3000;

    private static URLConnection openConnection(final URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        final URLConnection openConnection = url.openConnection();
        if (openConnection instanceof HttpsURLConnection) {
            final SSLContext instance = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // No key managers means no client certificate is offered; the null trust managers make
            // JSSE fall back to its default trust managers.
            instance.init(new KeyManager[0], null, new SecureRandom());
            final SSLSocketFactory socketFactory = instance.getSocketFactory();
            final HttpsURLConnection httpsURLConnection = (HttpsURLConnection)openConnection;
            httpsURLConnection.setSSLSocketFactory(socketFactory);
        }
        openConnection.setConnectTimeout(TIMEOUT_MS);
        openConnection.setReadTimeout(TIMEOUT_MS);
        return openConnection;
    }

    // Sends the map as a URL-encoded form body and logs every line of the reply.
    static void postForm(final Map<?, ?> map, final URL url) throws UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
        final URLConnection openConnection = openConnection(url);
        final StringBuilder sb = new StringBuilder();
        // The '&' goes before every pair except the first, so {a=1, b=2} becomes "a=1&b=2", in the
        // map's key iteration order.
        for (final Object key : map.keySet()) {
            if (sb.length() != 0) {
                sb.append('&');
            }
            // Keys and values are cast to String, so a map holding any other type fails with
            // ClassCastException before anything is sent.
            final String s = (String)key;
            sb.append(URLEncoder.encode(s, StringDecoder.decode(new byte[]{}, new byte[]{})));
            sb.append('=');
            sb.append(URLEncoder.encode((String)map.get(s), StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        // Must come before getOutputStream, which HTTP connections reject otherwise; for an HTTP
        // connection this also turns the request into a POST.
        openConnection.setDoOutput(true);
        final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
        CrashLogger.log(HttpFormPoster.LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        outputStreamWriter.write(sb.toString());
        outputStreamWriter.flush();
        outputStreamWriter.close();
        CrashLogger.log(HttpFormPoster.LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reading the reply completes the exchange; for an HTTP connection an error status makes
        // getInputStream throw IOException, so nothing is logged.
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
        while (true) {
            final String line = bufferedReader.readLine();
            if (line == null) {
                break;
            }
            CrashLogger.log(HttpFormPoster.LOG_TAG, line);
        }
        bufferedReader.close();
    }

    static {
        LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
