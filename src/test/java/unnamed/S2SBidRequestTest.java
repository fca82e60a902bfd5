/*
 * Runs three bid clients, BiddingLoader, BidRequestSender and ConfigRequest, against a minimal
 * HTTP server on a loopback socket, then checks both what was sent and what the callback received.
 * startServer initialises the utility and ad-core singletons, opens the socket on a free port and
 * points ApiSigner.HOST_PROPERTY at it; stopServer closes the socket and clears the property so
 * later tests are unaffected. Each test sets reply before calling a client; the server thread
 * stores each request body in receivedBody and answers with reply. await pumps the main looper
 * until the shared callback records a result or ten seconds pass.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.google.protobuf.ByteString;
import com.syvetor.basis.net.ApiSigner;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

// The CSJ S2S bid as CsjBiddingAdLoader makes it (BiddingLoader.loadBid): a protobuf request to the server of the
// host setting (a server of the test's own on 127.0.0.1), the answer read out of the server's protobuf envelope.
@RunWith(RobolectricTestRunner.class)
public class S2SBidRequestTest {
    /**
     * Bound to port 0 so the system picks a free port; closing it in stopServer ends the accept
     * loop.
     */
    private ServerSocket server;
    /**
     * Written by the server thread and read by the test thread; only the latest request body is
     * kept, so each test checks the one request it makes.
     */
    private final AtomicReference<byte[]> receivedBody = new AtomicReference<>();
    /**
     * Volatile because the test thread writes it and the server thread reads it; it must be set
     * before the client sends, or reply.length throws inside the empty catch and the connection
     * closes unanswered.
     */
    private volatile byte[] reply;

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AdCoreManager.init(app, AdConfig.newBuilder().productId("p").build());
        server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            // Serves one connection at a time until the socket is closed; accept then throws, the
            // catch ignores it and the isClosed check ends the loop.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    int length = 0;
                    // Header lines are read until the blank line that ends them, and only
                    // Content-Length is kept, 0 if absent: "Content-Length: 42" gives
                    // substring(15) " 42", trimmed to 42.
                    for (String line; !(line = readLine(in)).isEmpty(); ) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    byte[] body = new byte[length];
                    // readFully blocks until exactly length bytes arrive, so a body split across
                    // packets is still read whole.
                    in.readFully(body);
                    receivedBody.set(body);
                    OutputStream os = socket.getOutputStream();
                    // Connection: close and an exact Content-Length tell the client where the
                    // reply ends; try-with-resources then closes the socket.
                    os.write(("HTTP/1.1 200 OK\r\nContent-Length: " + reply.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    os.write(reply);
                    os.flush();
                } catch (Exception ignored) {
                }
            }
        });
        // Daemon, so a thread blocked in accept cannot keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
        // Set only after the server is listening, so clients called in the test send to it.
        System.setProperty(ApiSigner.HOST_PROPERTY, "http://127.0.0.1:" + server.getLocalPort());
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        System.clearProperty(ApiSigner.HOST_PROPERTY);
    }

    @Test
    public void theBidGoesOutAsProtobufAndItsAnswerComesBackParsed() throws Exception {
        CSJS2SBiddingBean.Resp answer = CSJS2SBiddingBean.Resp.newBuilder()
                .setStatusCode(20000).setPrice(12.5).setAdm("adm-1").addWinNoticeUrl("http://127.0.0.1/win").build();
        // The bid answer travels as the data bytes of an envelope with code 0; the client must
        // unwrap it into a Resp equal to answer for the check at 269.
        reply = NetProtobuf.Response.newBuilder().setCode(0).setData(answer.toByteString()).build().toByteArray();
        AtomicReference<Object> result = new AtomicReference<>();
        BiddingLoader.getInstance().loadBid("sdk-token", "pos-9", "csj", "10.0.0.1", callback(result));
        await(result);

        CSJS2SBiddingBean.Req sent = CSJS2SBiddingBean.Req.parseFrom(receivedBody.get());
        assertEquals("sdk-token", sent.getToken());
        // The slot names product, position and platform (their separators are hidden and read "").
        assertEquals("ppos-9csj", sent.getAdsLots(0));
        assertEquals(answer, result.get());
    }

    @Test
    public void aServerCodeOtherThanZeroFailsTheBid() throws Exception {
        // A non-zero code with empty data must reach onFail, so result ends up holding a String.
        reply = NetProtobuf.Response.newBuilder().setCode(3).setMsg("no bid").setData(ByteString.EMPTY).build().toByteArray();
        AtomicReference<Object> result = new AtomicReference<>();
        // The null token is checked at 278 to arrive as the empty string, the protobuf default for
        // an unset string field.
        BiddingLoader.getInstance().loadBid(null, "pos-9", "csj", "", callback(result));
        await(result);
        assertEquals("", CSJS2SBiddingBean.Req.parseFrom(receivedBody.get()).getToken());
        assertTrue(result.get() instanceof String);
    }

    /** The GDT S2S bid as RewardVideoBiddingLoader makes it (BidRequestSender.requestBid, the protobuf route). */
    @Test
    public void theGdtBidGoesOutAsProtobufAndItsAnswerComesBackParsed() throws Exception {
        // Equality at 297 compares the whole message, so the token, the 1250 price and both URLs
        // must all survive the round trip.
        GDTS2SBiddingBean.Resp answer = GDTS2SBiddingBean.Resp.newBuilder().setToken("gdt-token")
                .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder().addBid(GDTS2SBiddingBean.Bid.newBuilder()
                        .setPrice(1250).setNurl("http://127.0.0.1/win").setLurl("http://127.0.0.1/loss"))).build();
        reply = NetProtobuf.Response.newBuilder().setCode(0).setData(answer.toByteString()).build().toByteArray();
        AtomicReference<Object> result = new AtomicReference<>();
        BidRequestSender.getInstance().requestBid("gdt-app", "pos-3", "buyer-7", "", callback(result));
        await(result);

        GDTS2SBiddingBean.Req sent = GDTS2SBiddingBean.Req.parseFrom(receivedBody.get());
        assertEquals("gdt-app", sent.getApp().getId());
        assertEquals("pos-3", sent.getImp(0).getTagid());
        assertEquals("buyer-7", sent.getExt().getBuyerId());
        assertEquals(answer, result.get());
    }

    /** The Sigmob config bid as SigmobBiddingLoader makes it (ConfigRequest.requestConfig, the JSON route). */
    @Test
    public void theSigmobConfigBidCarriesTheScreenSize() throws Exception {
        // An empty JSON object is enough, since this test checks only the request body.
        reply = "{}".getBytes(StandardCharsets.UTF_8);
        AtomicReference<Object> result = new AtomicReference<>();
        ConfigRequest.getInstance().requestConfig("sigmob-app", "pos-5", "sdk-token", callback(result));
        await(result);

        // the JSON body goes out in Base64
        String sent = new String(Base64.getDecoder().decode(receivedBody.get()), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"screenwidth\"") && sent.contains("\"screenheight\""));
    }

    /**
     * One callback serves any response type T; onFail stores String.valueOf(message), so even a
     * null message becomes "null", ends await and is told apart by instanceof String.
     */
    private static <T> ResponseCallback<T> callback(AtomicReference<Object> result) {
        return new ResponseCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data);
            }

            @Override
            public void onFail(String message) {
                result.set(String.valueOf(message));
            }
        };
    }

    /**
     * Reads bytes up to LF and drops CR, so "Host: x\r\n" gives "Host: x"; reading byte by byte
     * leaves the body unread for readFully, and at end of stream it returns what it has, which is
     * empty and ends the header loop.
     */
    private static String readLine(DataInputStream in) throws Exception {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n' && b != -1; ) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    private static void await(AtomicReference<Object> result) throws InterruptedException {
        // Waits at most ten seconds; on timeout it returns quietly and the assertions that follow
        // fail instead.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Under Robolectric, callbacks posted to the main looper run only when it is idled, so
            // it is drained every 10 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
