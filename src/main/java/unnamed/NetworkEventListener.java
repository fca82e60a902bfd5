/*
 * Reports each stage of an OkHttp call to ActionRegistry, keyed by the request URL. The static
 * factory gives each call its own listener instance, so the url field belongs to a single call.
 * Every overridden callback runs the superclass hook, passes url to the registry method for that
 * stage, and then runs an elapsed-time print check. Only callStart assigns url, so every later
 * callback relies on OkHttp firing callStart first for the call. Any stage reached without it
 * reports a null url.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkEventListener extends EventListener {

    /**
     * Creating a new listener per call keeps concurrent calls from overwriting each other's url. A
     * single shared instance would let one call's callStart change the key used by another call's
     * later stages.
     */
    public static EventListener.Factory get() {
        long startTime = System.currentTimeMillis();
        EventListener.Factory factory = new Factory() {
            @Override
            public EventListener create(Call call) {
                long startTime = System.currentTimeMillis();
                NetworkEventListener listener = new NetworkEventListener();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450234L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return listener;
            }
        };
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return factory;
    }

    /**
     * Written in callStart and read by every other callback that reports to ActionRegistry.
     */
    private String url;

    @Override
    public void callEnd(Call call) {
        long startTime = System.currentTimeMillis();
        super.callEnd(call);
        // OkHttp ends a call with either callEnd or callFailed, so each started call reaches
        // dismissEntry or expireEntry.
        ActionRegistry.dismissEntry(url);
        // Each callback times its own body and prints only when the elapsed milliseconds exceed
        // the constant.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        long startTime = System.currentTimeMillis();
        super.callFailed(call, ioe);
        // The failure path after callStart. Note that restartEntry, not dismissEntry, was the
        // first report for this url.
        ActionRegistry.expireEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void callStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.callStart(call);
        // The full URL string, including the query, is the registry key. Two calls to an identical
        // URL therefore share one key.
        url = call.request().url().toString();
        // The first registry report for the call, and the only place the key is set.
        ActionRegistry.restartEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        long startTime = System.currentTimeMillis();
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // connectStart and connectEnd fire only when OkHttp opens a new connection. A call served
        // from a pooled connection skips prefetchEntry and refreshEntry.
        ActionRegistry.refreshEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        long startTime = System.currentTimeMillis();
        // No registry report here. OkHttp may try another route afterwards, which fires
        // connectStart again for the same url.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        long startTime = System.currentTimeMillis();
        super.connectStart(call, inetSocketAddress, proxy);
        ActionRegistry.prefetchEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        long startTime = System.currentTimeMillis();
        // Acquiring or releasing a connection is not reported. Pooled calls therefore go straight
        // from callStart to the request-header stages.
        super.connectionAcquired(call, connection);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        long startTime = System.currentTimeMillis();
        super.connectionReleased(call, connection);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        long startTime = System.currentTimeMillis();
        super.dnsEnd(call, domainName, inetAddressList);
        // DNS events also fire only for new connections, so reused connections never reach
        // suspendEntry or closeEntry.
        ActionRegistry.closeEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        long startTime = System.currentTimeMillis();
        super.dnsStart(call, domainName);
        ActionRegistry.suspendEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        long startTime = System.currentTimeMillis();
        super.requestBodyEnd(call, byteCount);
        // requestBodyStart and requestBodyEnd fire only when the request carries a body, for
        // example a POST. A GET skips finishEntry and pauseEntry.
        ActionRegistry.pauseEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.requestBodyStart(call);
        ActionRegistry.finishEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        long startTime = System.currentTimeMillis();
        super.requestHeadersEnd(call, request);
        // Request headers are always written, so skipEntry and activateEntry occur on every call
        // that reaches the server.
        ActionRegistry.activateEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.requestHeadersStart(call);
        ActionRegistry.skipEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        long startTime = System.currentTimeMillis();
        super.responseBodyEnd(call, byteCount);
        // Response body end follows response body start and comes before callEnd. A body that is
        // never read or closed can leave resetEntry unreached.
        ActionRegistry.resetEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.responseBodyStart(call);
        // Fires when the body starts to be read, after flushEntry from the header stage.
        ActionRegistry.wakeEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        long startTime = System.currentTimeMillis();
        super.responseHeadersEnd(call, response);
        ActionRegistry.flushEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.responseHeadersStart(call);
        // Response headers arrive after the request stages, so resumeEntry follows activateEntry
        // or pauseEntry for the same url.
        ActionRegistry.resumeEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        long startTime = System.currentTimeMillis();
        super.secureConnectEnd(call, handshake);
        // The TLS stages fire only for HTTPS on a newly opened connection, between connectStart
        // and connectEnd.
        ActionRegistry.drainEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        long startTime = System.currentTimeMillis();
        super.secureConnectStart(call);
        ActionRegistry.notifyEntry(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450235L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
