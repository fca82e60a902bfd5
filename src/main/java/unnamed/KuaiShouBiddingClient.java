/*
 * Requests a server-to-server bid for one ad position and reports the result as a
 * KuaiShouS2SBiddingBean.Resp through a ResponseCallback. A single shared instance, built on the
 * AdCoreManager context, checks AdConfigManager on every call and takes one of two paths. The
 * first sends a JSON POST through the shared Volley queue and copies the reply field by field into
 * protobuf builders. The second sends a protobuf POST to a URL built from AppIdHelper's host and
 * passes the parsed reply on unchanged. Both paths answer asynchronously, after requestBidding has
 * returned, but the JSON path calls onFail synchronously if building or queueing the request
 * throws.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.AppIdHelper;
import com.telmeno.core.base.net.NetworkController;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.base.net.VolleyHelper;
import com.telmeno.core.base.utils.TokenUtils;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快手竞价请求器
 */
public class KuaiShouBiddingClient extends NetworkController {
    /**
     * The context is read from AdCoreManager when the holder first creates the instance, so
     * NetworkController receives whatever context AdCoreManager holds at that moment.
     */
    protected KuaiShouBiddingClient() {
        super(AdCoreManager.getContext());
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this class only on first access and
     * does so once under its class-init lock, so the instance is created lazily and exactly once
     * even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final KuaiShouBiddingClient instance = new KuaiShouBiddingClient();
    }

    /**
     * The first call triggers creation of the shared instance through SingletonHolder; every later
     * call returns that same object.
     */
    public static KuaiShouBiddingClient getInstance() {
        long startTime = System.currentTimeMillis();
        KuaiShouBiddingClient client = SingletonHolder.instance;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735450145L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return client;
    }

    /**
     * Supplies NetworkController with a fixed name from StringDecoder; the value does not depend
     * on any request.
     */
    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        String sdkToken = StringDecoder.decode(new byte[]{}, new byte[]{});
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735450145L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sdkToken;
    }

    /**
     * The host is fetched from AppIdHelper on every call rather than cached, so later calls see
     * any change to AppIdHelper's host.
     */
    @Override
    protected String getHost() {
        long startTime = System.currentTimeMillis();
        String host = AppIdHelper.getHost();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735450145L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return host;
    }

    /**
     * Entry point for both bidding paths. stara and the configured app id are used only on the
     * direct JSON path. On the protobuf path posId must parse as a long: null or non-numeric text
     * makes Long.parseLong throw NumberFormatException, which nothing catches, so it reaches the
     * caller of this method.
     */
    public final void requestBidding(String sdkToken, String posId, String stara,
                                     final ResponseCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        // The flag is re-read for each request, so a config change affects the next call without
        // rebuilding the client.
        if (AdConfigManager.getInstance().useDirectBidding()) {
            sendBiddingRequest(sdkToken, posId, AdConfigManager.getInstance().getAppId(), stara, callback);
        } else {
            requestBiddingViaSdk(sdkToken, posId, callback);
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735450145L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a JSON body with three top-level strings and an array holding a single position
     * object, logs it, and queues a POST. The outer try only covers building and queueing; the
     * listeners run later and handle their own failures.
     */
    private final void sendBiddingRequest(String sdkToken, String posId, String configAppId, String stara,
                                          final ResponseCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        // The URL is a fixed decoded constant, unlike requestBiddingViaSdk, whose URL starts from
        // AppIdHelper's host.
        String mRequestURL = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), configAppId);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stara);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkToken);
            // The array holds exactly one entry, the requested posId paired with the constant 1;
            // put(0, ...) on an empty JSONArray fills index 0.
            JSONArray ksAgArray = new JSONArray();
            JSONObject ksObject = new JSONObject();
            ksObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), posId);
            ksObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            ksAgArray.put(0, ksObject);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ksAgArray);
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + mRequestURL);
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + object.toString());
            AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            VolleyHelper.getRequestQueue(AdCoreManager.getContext())
                    .add(new JsonObjectRequest(Request.Method.POST, mRequestURL, object,
                            response -> {
                                long startTime1 = System.currentTimeMillis();
                                AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + mRequestURL);
                                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                                AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                //解析json
                                try {
                                    // opt* calls never throw on missing keys. A missing result or
                                    // llsid becomes -1 and missing text becomes "", so a reply of
                                    // {} still yields a Resp with result -1 and no bids; callers
                                    // must check result themselves.
                                    long responseCode = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                                    String errorMsg = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                    long llsid = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);

                                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder ksBuilder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                            .setResult(responseCode)
                                            .setErrorMsg(errorMsg)
                                            .setLlsid(llsid)
                                            .setEgid(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                            .setCookie(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                            .setImpAdInfo(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                            .setExtra(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                                    // optJSONArray returns null when the key is absent or is not
                                    // an array, and in that case no AdBids are added.
                                    JSONArray bids = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (bids != null && bids.length() > 0) {
                                        for (int i = 0; i < bids.length(); i++) {
                                            // Entries that are not JSON objects give null and are
                                            // skipped, so the bid list can be shorter than the
                                            // array.
                                            JSONObject object1 = bids.optJSONObject(i);
                                            if (object1 != null) {
                                                // Each missing bid field falls back to a default:
                                                // creativeId -1, ecpm and bidEcpm 0, and empty win
                                                // and loss notice URLs.
                                                KuaiShouS2SBiddingBean.AdBids bid = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                                        .setCreativeId(object1.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1))
                                                        .setEcpm(object1.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0))
                                                        .setBidEcpm(object1.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0))
                                                        .setWinNoticeUrl(object1.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                                        .setLossNoticeUrl(object1.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                                        .build();
                                                ksBuilder.addAdBids(bid);
                                            }
                                        }
                                    }
                                    // requestId is llsid rendered as decimal text, for example
                                    // 12345 becomes "12345", or "-1" when llsid was missing.
                                    KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                                            .setRequestId(llsid + "")
                                            .setKsOriginResponse(ksBuilder.build())
                                            .build();
                                    // onSuccess runs inside the try, so if the callback itself
                                    // throws, the catch below also calls onFail and the caller
                                    // sees both calls.
                                    callback.onSuccess(resp);
                                } catch (Exception e) {
                                    // getMessage can be null, so onFail may receive null.
                                    callback.onFail(e.getMessage());
                                }
                                long l = System.currentTimeMillis() - startTime1;
                                if (l > 1700735450145L) {
                                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            },
                            error -> {
                                long startTime12 = System.currentTimeMillis();
                                // This default applies only when Volley passes a null error;
                                // otherwise the error's own message is used, and that message may
                                // itself be null.
                                String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (error != null) {
                                    errorMsg = error.getMessage();
                                }
                                AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + mRequestURL);
                                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                                AppLog.verboseChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // Logging happens before the callback so the URL and message are
                                // recorded even if onFail throws.
                                callback.onFail(errorMsg);
                                long l = System.currentTimeMillis() - startTime12;
                                if (l > 1700735450145L) {
                                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }));
        } catch (Exception e) {
            // Reached synchronously, before requestBidding returns, for example when
            // JSONObject.put rejects a key or getting the queue fails.
            callback.onFail(e.getMessage());
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735450145L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a protobuf Req with the converted token and one AdImpInfo for posId, and posts it to
     * a URL assembled from the current host and two fixed path parts. Replies are parsed as
     * KuaiShouS2SBiddingBean.Resp because its default instance is passed to the builder.
     */
    private void requestBiddingViaSdk(String sdkToken, String posId,
                                      final ResponseCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        ((ProtobufRequest) ProtobufRequest.newBuilder(mContext, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(TokenUtils.convert(sdkToken))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                                .setPosId(Long.parseLong(posId))
                                .build())
                        .build())
                .url(AppIdHelper.buildUrl(AppIdHelper.getHost(),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))
                .method(Request.Method.POST)
                .success(response -> {
                    // The reply is logged in JSON text form through JsonFormat before it reaches
                    // the caller.
                    long l2 = System.currentTimeMillis();
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
                    // Unlike the direct path, the parsed Resp is forwarded as-is, with no field
                    // defaults applied here.
                    callback.onSuccess(response);
                    long l = System.currentTimeMillis() - l2;
                    if (l > 1700735450145L) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .fail(error -> {
                    long l1 = System.currentTimeMillis();
                    // Only the error message is forwarded, not the error object, so callers on
                    // both paths get the same String-based failure signal.
                    callback.onFail(error.getMessage());
                    long l = System.currentTimeMillis() - l1;
                    if (l > 1700735450145L) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .build())
                .request();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735450145L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
