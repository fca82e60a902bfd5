/*
 * Sends a server-to-server bid request for one ad slot as a protobuf message and reports the
 * result to a caller-supplied callback. A single shared instance, built on the application
 * context, is reached through getInstance. loadBid checks a config flag on each call and picks one
 * of two request paths. The standard path sends the token and slot id and passes the response
 * through unchanged. The custom path sends a richer request and converts its own response type
 * into the standard Resp, so callers handle a single type either way.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.AppIdHelper;
import com.telmeno.core.base.net.NetworkController;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.base.utils.StringUtils;
import com.telmeno.core.base.utils.UniqueIdUtils;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingCustomBean;

/**
 * Extends NetworkController, whose mContext supplies the context both request builders use.
 */
public final class BiddingLoader extends NetworkController {
    private BiddingLoader() {
        super(AdCoreManager.getApplication());
    }

    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialised, on the first
     * getInstance call, and JVM class initialisation ensures one instance even under concurrent
     * first calls.
     */
    private static class InstanceHolder {

        private static final BiddingLoader instance = new BiddingLoader();
    }

    /**
     * Returns the single shared loader; the constructor is private, so this is the only way to
     * reach it.
     */
    public static BiddingLoader getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        BiddingLoader instance = InstanceHolder.instance;
        // Elapsed-time check; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Standard path: the token goes through nullToEmpty because protobuf setters reject null,
     * while posId and adPlatform are joined by string concatenation, so a null there becomes the
     * text "null" inside the slot id.
     */
    private void sendBidRequest(String sdkToken, String posId, String adPlatform, ResponseCallback<CSJS2SBiddingBean.Resp> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The Resp default instance tells the request what message type to parse the reply into;
        // the reply reaches success already typed as Resp.
        ProtobufRequest.newBuilder(mContext, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(CSJS2SBiddingBean.Req.newBuilder()
                        .setToken(StringUtils.nullToEmpty(sdkToken))
                        .addAdsLots(StringDecoder.decode(new byte[]{}, new byte[]{}) + AdCoreManager.getProductId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlatform)
                        .build())
                .url(AppIdHelper.buildUrl(AppIdHelper.getHost(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))
                .method(1)
                .success(resp -> {
                    long startMillis = System.currentTimeMillis();
                    // The response is converted to JSON only when logging is enabled, so the
                    // formatting cost is skipped otherwise.
                    if (AppLog.isEnabled()) {
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
                    }
                            // The parsed Resp is forwarded as is, without the field mapping the
                            // custom path does.
                            callback.onSuccess(resp);
                    long spent = System.currentTimeMillis() - startMillis;
                    if (spent > 1700735450044L) {
                        System.out.println(spent + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                        }
                )
                .fail(e -> {
                    long startMillis = System.currentTimeMillis();
                    // Only the exception message reaches the caller, and it may be null.
                    callback.onFail(e.getMessage());
                    long spent = System.currentTimeMillis() - startMillis;
                    if (spent > 1700735450044L) {
                        System.out.println(spent + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .build()
                .request();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Custom path: ipAddress is used only here, and every call gets a fresh request id from
     * generateUniqueId.
     */
    private void sendCustomBidRequest(String sdkToken, String posId, String adPlatform, String ipAddress,
                                      ResponseCallback<CSJS2SBiddingBean.Resp> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike the standard path, this request enables caching and sets its URL directly instead
        // of building it from the AppIdHelper host.
        ProtobufRequest.newBuilder(mContext, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                .enableCache()
                .setRequestMessage(
                        CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                                .setRequestId(StringUtils.nullToEmpty(UniqueIdUtils.generateUniqueId()))
                                .setAdxName(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .setIp(StringUtils.nullToEmpty(ipAddress))
                                .addAdslots(CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                        .setId(StringDecoder.decode(new byte[]{}, new byte[]{}) + AdCoreManager.getProductId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlatform)
                                        .build())
                                .setSdkToken(StringUtils.nullToEmpty(sdkToken))
                                .build())
                .url(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .method(1)
                .success(response -> {
                    long startMillis = System.currentTimeMillis();

                    // This path logs every response, with no isEnabled check.
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+ JsonFormat.printToString(response));


                    // Maps the custom BidResponse onto the standard Resp; status code, reason and
                    // description are copied whether or not any ad came back.
                    CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder()
                            .setStatusCode(response.getStatusCode())
                            .setReason(response.getReason())
                            .setDesc(response.getDesc());
                    // Only the first ad is read. Its price is divided by 100 as a double, so a
                    // price of 1250 becomes 12.5. With zero ads the price stays at the protobuf
                    // default.
                    if (response.getAdsCount() > 0) {
                        builder.setPrice(response.getAds(0).getPrice()/100d);
                        CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative
                                = response.getAds(0).getCreative();
                       // Adm and the notice URLs are copied only if the creative has at least one
                       // win or loss notice URL. Otherwise the caller gets a price but an empty
                       // adm.
                       if (creative.getWinNoticeUrlCount() > 0 ||  creative.getLossNoticeUrlCount() > 0) {
                           builder.setAdm(creative.getAdm());
                           for (String url : creative.getWinNoticeUrlList()) {
                               builder.addWinNoticeUrl(url);
                           }
                           for (String url : creative.getLossNoticeUrlList()) {
                               builder.addLossNoticeUrl(url);
                           }
                       }
                    }
                    // The caller receives the converted Resp, never the raw BidResponse.
                    callback.onSuccess(builder.build());
                    long spent = System.currentTimeMillis() - startMillis;
                    if (spent > 1700735450044L) {
                        System.out.println(spent + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .fail(e -> {
                    long startMillis = System.currentTimeMillis();
                    // Failures are reported the same way as on the standard path.
                    callback.onFail(e.getMessage());
                    long spent = System.currentTimeMillis() - startMillis;
                    if (spent > 1700735450044L) {
                        System.out.println(spent + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .build()
                .request();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Public entry point. The isCustomBidding flag is read on every call, so a config change
     * applies to the next bid.
     */
    public void loadBid(String sdkToken, String posId, String adPlatform, String ipAddress,
                        ResponseCallback<CSJS2SBiddingBean.Resp> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        if(AdConfigManager.getInstance().isCustomBidding()) {
            sendCustomBidRequest(sdkToken, posId, adPlatform,ipAddress, callback);
        }else{
            sendBidRequest(sdkToken, posId, adPlatform, callback);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
