/*
 * Sends POST requests with JSON bodies to URLs resolved by the inherited getUrl, and reports
 * results to the caller's Volley listeners. The plain variants put a content string, and sometimes
 * an int code, straight into the body. The encrypted variants build an inner payload and stamp it
 * with the next value of the shared timeSeed counter. They then encrypt its JSON text with
 * AESUtils and send only the ciphertext under one key. Amounts pass through roundToThreeDecimals
 * and are added as strings. Every post method catches its own exceptions, so a failure while
 * building the body means neither listener is called.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.JsonApiRequest;
import com.telmeno.core.base.net.NetworkController;
import com.telmeno.core.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class NetworkApi extends NetworkController {
    /**
     * Running counter added to each encrypted payload. It starts at construction time plus a
     * random UUID hash and grows on every advanceTimeSeed call.
     */
    private long timeSeed;
    protected NetworkApi(Context context) {
        super(context);
        // The UUID hash is an int that may be negative, so the starting value can be below the
        // current millis.
        timeSeed = System.currentTimeMillis()+ UUID.randomUUID().hashCode();
    }
    private long advanceTimeSeed() {
        long start = System.currentTimeMillis();
        // Adds the current nanoTime to the field and returns the new total, so consecutive calls
        // give different values; long overflow wraps without error.
        long seed = timeSeed += System.nanoTime();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449412L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return seed;
    }

    @Override
    protected String getFunName() {
        long start = System.currentTimeMillis();
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});
        start = System.currentTimeMillis() - start;
        if (start > 1700735449412L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return funName;
    }

    public BigDecimal roundToThreeDecimals(double value) {
        long start = System.currentTimeMillis();
        // new BigDecimal(double) keeps the exact binary value, and rounding mode 4 is half-up to
        // three places, so 1.0625 becomes 1.063 and 2.0 becomes 2.000.
        BigDecimal rounded = (new BigDecimal(value)).setScale(3, 4);
        start = System.currentTimeMillis() - start;
        if (start > 1700735449412L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return rounded;
    }

    /**
     * Posts a body holding the int code and the content string, built through the inherited
     * requestBuilder rather than JsonApiRequest.newBuilder.
     */
    public void postCodedRequest(String content, int code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject body = new JSONObject();
            // JSONObject.put with a null value removes the key instead of storing null, so a null
            // content leaves only the code in the body.
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
            // method(1) is Volley's POST constant. The request is only queued here; the listeners
            // run later with the server's JSON reply or the error.
            requestBuilder().url(url).json(body).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        start = System.currentTimeMillis() - start;
        if (start > 1700735449412L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Same as postCodedRequest, minus the code field.
     */
    public void postStringWithBuilder(String content, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
            requestBuilder().url(url).json(body).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        start = System.currentTimeMillis() - start;
        if (start > 1700735449412L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Builds an order payload from all the given fields, logs it as plaintext, encrypts it and
     * posts the ciphertext as the body's only field.
     */
    public void postEncryptedOrder(String content, int code, Double amount, String name, Double value, String description, String remark, String category, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject body = new JSONObject();
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            // A null amount leaves its key out; a present one is sent as a three-decimal string
            // such as "1.063".
            if (null != amount) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.roundToThreeDecimals(amount.doubleValue()).toString());
            }

            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            // Unlike amount, value is sent as an unrounded JSON number, and only when non-null.
            if (null != value) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value.doubleValue());
            }

            // Any of these strings that is null drops its key, because JSONObject.put removes a
            // mapping when given null.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), category);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), description);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), remark);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
            // Added last so the plaintext differs between calls even when every other field
            // repeats.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.advanceTimeSeed());
            // The payload is logged before it is encrypted.
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + payload.toString());
            // toString is called again here, so the encrypted text matches what was just logged.
            String encrypt = AESUtils.encrypt(payload.toString());
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encrypt);
            // Uses JsonApiRequest.newBuilder with the stored context instead of requestBuilder;
            // both paths end in a POST with the same listeners.
            JsonApiRequest.newBuilder(mContext).url(url).json(body).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        start = System.currentTimeMillis() - start;
        if (start > 1700735449412L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Encrypted post carrying only the code, the optional amount, the content and the seed; unlike
     * postEncryptedOrder it does not log the payload.
     */
    public void postEncryptedEvent(String content, int code, Double amount, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject body = new JSONObject();
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            if (null != amount) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.roundToThreeDecimals(amount.doubleValue()).toString());
            }

            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.advanceTimeSeed());
            String encrypt = AESUtils.encrypt(payload.toString());
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encrypt);
            JsonApiRequest.newBuilder(mContext).url(url).json(body).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        start = System.currentTimeMillis() - start;
        if (start > 1700735449412L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Single-string body sent through JsonApiRequest.newBuilder; postStringRequest builds the same
     * body through requestBuilder instead.
     */
    public void postStringDirect(String content, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
            JsonApiRequest.newBuilder(mContext).url(url).json(body).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        start = System.currentTimeMillis() - start;
        if (start > 1700735449412L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Same payload as postEncryptedEvent, but the plaintext is logged before encryption.
     */
    public void postEncryptedWithLog(String content, int code, Double amount, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject body = new JSONObject();
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            if (null != amount) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.roundToThreeDecimals(amount.doubleValue()).toString());
            }

            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.advanceTimeSeed());
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + payload.toString());
            String encrypt = AESUtils.encrypt(payload.toString());
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encrypt);
            JsonApiRequest.newBuilder(mContext).url(url).json(body).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        start = System.currentTimeMillis() - start;
        if (start > 1700735449412L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Same single-field body as postStringDirect, sent through the inherited requestBuilder.
     */
    public void postStringRequest(String content, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
            requestBuilder().url(url).json(body).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        start = System.currentTimeMillis() - start;
        if (start > 1700735449412L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Posts an empty JSON object, so the server receives only the resolved URL and the POST
     * itself.
     */
    public void postEmptyRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject body = new JSONObject();
            // An empty JSONObject cannot make put fail, so only the builder or request call can
            // reach the catch below.
            requestBuilder().url(url).json(body).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        start = System.currentTimeMillis() - start;
        if (start > 1700735449412L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
