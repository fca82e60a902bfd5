/*
 * Builds a bid request from the app's package data, screen size, network type and device
 * identifiers, sends it by POST and hands the bid reply to a ResponseCallback as a Resp message.
 * requestBid is the public entry point; it reads AdConfigManager's isBiddingEnabled flag and picks
 * one of two paths. When the flag is set, sendBidRequest fills a BidRequest2 object, turns it into
 * JSON, posts it on the shared Volley queue and then copies the reply field by field into Resp
 * builders. Otherwise sendBidRequestFallback builds the request as protobuf messages and posts it
 * with ProtobufRequest, which delivers a Resp directly. Callers reach the single shared instance
 * through getInstance.
 */
package unnamed;

import static com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_2G;
import static com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_3G;
import static com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_4G;
import static com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_ETHERNET;
import static com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_WIFI;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.AppIdHelper;
import com.telmeno.core.base.net.NetworkController;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.base.net.VolleyHelper;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean.App;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean.Bid;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean.Device;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean.DeviceExt;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean.Ext;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean.Geo;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean.Imp;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean.Req;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean.Resp;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean.SeatBid;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclass of NetworkController; the constructor passes a context up to it, and the protobuf path
 * later uses the inherited mContext field to build its ProtobufRequest.
 */
public final class BidRequestSender extends NetworkController {

    /**
     * 发送竞价请求
     *
     * @param placeId    应用id
     * @param positionId 广告位置id
     * @param buyerId    买家id
     * @param ip         用户ip
     * @param callback   回调
     */
    private void sendBidRequest(String placeId, String positionId, String buyerId, String ip, final ResponseCallback<Resp> callback) {
        /**
         * Request
         */
        BidRequest2 bidRequest2 = new BidRequest2();
        // Both the request id here and the impression id below are filled by calling
        // AdStatsReporter.getDeviceInfo(), once for each.
        bidRequest2.requestId = AdStatsReporter.getDeviceInfo();
        /**
         * impressions
         */
        BidRequest2.Impression impression = new BidRequest2.Impression();
        impression.impId = AdStatsReporter.getDeviceInfo();
        // The bid floor currency is whatever li1llI1ll returns for these arguments; the geo
        // country, os, device type, language and url below are filled the same way.
        impression.bidFloorCurrency = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        /**
         * video
         */
        BidRequest2.Impression.Video video = new BidRequest2.Impression.Video();
        // The video slot uses the app screen's height and width, so the size asked for follows the
        // app's window rather than the device panel.
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        impression.video = video;
        impression.tagId = positionId;
        // The request carries exactly one impression, wrapped in a new list because BidRequest2
        // holds impressions as a List.
        List<BidRequest2.Impression> impressionList = new ArrayList<>();
        impressionList.add(impression);
        bidRequest2.impressions = impressionList;
        /**
         * app
         */
        BidRequest2.App app = new BidRequest2.App();
        // The placeId argument becomes the app id, while the bundle and name come from the running
        // app through AppUtils.
        app.appId = placeId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        bidRequest2.app = app;
        /**
         * device
         */
        BidRequest2.Device device = new BidRequest2.Device();
        device.userAgent = DeviceInfo2.getUserAgent();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        // Maps the current network type to a numeric connection code: ethernet 1, wifi 2, 2G 4, 3G
        // 5 and 4G 6. For example, a phone on 3G sends 5. Any other type falls to the else branch
        // and sends 0. The fallback path repeats the same mapping, so both paths should be changed
        // together.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (networkType == NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (networkType == NETWORK_2G) {
            device.connectionType = 4;
        } else if (networkType == NETWORK_3G) {
            device.connectionType = 5;
        } else if (networkType == NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        // The ifa field takes the value of DeviceInfo2.getImei, and the next line stores its
        // digest from HexDigests.md5 as didMd5. The digest is therefore computed from ifa, so it
        // must run after this assignment.
        device.ifa = DeviceInfo2.getImei(AdCoreManager.getContext());
        device.didMd5 = HexDigests.md5(device.ifa);
        // The caller's ip argument is sent as given; only this JSON path sends an ip, because the
        // fallback path takes no ip parameter.
        device.ip = ip;
        /**
         * geo
         */
        BidRequest2.Device.Geo geo = new BidRequest2.Device.Geo();
        geo.country = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        device.language = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        // The device extension carries the OAID from the ad config and the Android id from
        // AppIdHelper, both read fresh on each request.
        BidRequest2.Device.DeviceExt deviceExt = new BidRequest2.Device.DeviceExt();
        deviceExt.oaid = AdCoreManager.getAdConfig().getOaid();
        deviceExt.androidId = AppIdHelper.getAndroidId(AdCoreManager.getContext());
        device.ext = deviceExt;
        bidRequest2.device = device;
        /**
         * ext
         */
        BidRequest2.BidExt bidExt = new BidRequest2.BidExt();
        // The buyerId argument goes into the top-level ext object, the only part of the request
        // filled from it.
        bidExt.buyerId = buyerId;
        bidRequest2.ext = bidExt;


        String url = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});


        try {
            // fastjson turns the request object into a JSON string, and org.json parses it back
            // into a JSONObject, because Volley's JsonObjectRequest takes an org.json body. An
            // exception in this step, or anywhere else in the try block, is caught at the end of
            // the method and reported through callback.onFail.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest2));

            // The request is logged as four lines: an opening banner, the url, the JSON body and a
            // closing banner. The reply and error handlers repeat this pattern.
            AppLog.verboseChunked(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
            AppLog.info(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + url);
            AppLog.info(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + jsonObject.toString());
            AppLog.verboseChunked(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));


            // Queues a POST with the JSON body on the Volley request queue that VolleyHelper keeps
            // for the core context. The method returns at once, and the listeners below run later,
            // when the reply or error arrives.
            VolleyHelper.getRequestQueue(AdCoreManager.getContext()).add(new com.android.volley.toolbox.JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            AppLog.verboseChunked(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                            AppLog.info(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + url);
                            AppLog.info(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + jsonObject.toString());
                            AppLog.verboseChunked(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                            // Each top-level field is read with optString and an empty-string
                            // default, so a reply missing a field still builds a Resp with that
                            // field set to "".
                            try {
                                Resp.Builder respBuilder = Resp.newBuilder();
                                respBuilder.setId(jsonObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));
                                respBuilder.setBidid(jsonObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));
                                respBuilder.setCur(jsonObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));
                                respBuilder.setToken(jsonObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));
                                respBuilder.setNbr(jsonObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));

                                // A missing or empty seatbid array leaves the Resp with no seat
                                // bids, and entries that are not JSON objects are skipped. Every
                                // seat object that is present adds one SeatBid, even when its own
                                // bid array is missing or empty.
                                JSONArray seatbidArray = jsonObject.optJSONArray(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                                if (null != seatbidArray && seatbidArray.length() > 0) {
                                    for (int i = 0; i < seatbidArray.length(); i++) {
                                        JSONObject seatbidObject = seatbidArray.optJSONObject(i);
                                        if (null != seatbidObject) {
                                            SeatBid.Builder seatBidBuilder = SeatBid.newBuilder();
                                            seatBidBuilder.setSeat(seatbidObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));

                                            JSONArray bidArray = seatbidObject.optJSONArray(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                                            if (null != bidArray && bidArray.length() > 0) {
                                                for (int j = 0; j < bidArray.length(); j++) {
                                                    JSONObject bidObject = bidArray.optJSONObject(j);
                                                    if (null != bidObject) {
                                                        Bid.Builder bidBuilder = Bid.newBuilder();
                                                        // The price is read as a string, with the li1llI1ll
                                                        // result as its default, and parsed with
                                                        // Double.parseDouble. If the text is not a number,
                                                        // parseDouble throws NumberFormatException. The
                                                        // catch below then reports the failure through
                                                        // onFail and skips onSuccess, so a single bad price
                                                        // fails the whole reply.
                                                        bidBuilder.setPrice(Double.parseDouble(bidObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                                                                com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))));
                                                        bidBuilder.setLurl(bidObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));
                                                        bidBuilder.setNurl(bidObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));
                                                        bidBuilder.setId(bidObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));
                                                        bidBuilder.setImpid(bidObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));
                                                        bidBuilder.setCid(bidObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));
                                                        bidBuilder.setCrid(bidObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));
                                                        bidBuilder.setBundle(bidObject.optString(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), ""));
                                                        // When a bid gives no height or width, the values
                                                        // sent in the request's device section are used
                                                        // instead. For example, a bid without a width gets
                                                        // the app screen width that was sent.
                                                        bidBuilder.setH(bidObject.optInt(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), bidRequest2.device.height));
                                                        bidBuilder.setW(bidObject.optInt(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), bidRequest2.device.width));
                                                        seatBidBuilder.addBid(bidBuilder.build());
                                                    }
                                                }
                                            }
                                            respBuilder.addSeatbid(seatBidBuilder.build());
                                        }
                                    }
                                }
                                // onSuccess is reached only if every field copied without
                                // throwing. A Resp with no seat bids still counts as a success.
                                callback.onSuccess(respBuilder.build());
                            } catch (Exception e) {
                                // Any exception while copying the reply ends here; getMessage may
                                // be null, and that value is passed to onFail as is.
                                callback.onFail(e.getMessage());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String msg = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
                            if (null != error) {
                                msg = error.getMessage();
                            }
                            AppLog.verboseChunked(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                            AppLog.info(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + url);
                            AppLog.info(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + msg);
                            AppLog.verboseChunked(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                            // The failure is logged with the url in the same four-line pattern as
                            // the request, then passed to the caller.
                            callback.onFail(msg);
                        }
                    }));
        } catch (Exception e) {
            // Catches failures raised before or while queueing the request, such as an exception
            // while building the JSONObject. In that case the callback gets onFail straight away
            // on the calling thread.
            callback.onFail(e.getMessage());
        }
    }

    public static BidRequestSender getInstance() {
        // The holder class is loaded only on the first call. The JVM's class initialization then
        // creates the instance once, even if several threads call at the same time.
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static BidRequestSender INSTANCE = new BidRequestSender();
    }

    private BidRequestSender() {
        // The context is read from AdCoreManager when the instance is first created. That same
        // context is kept for the life of the instance.
        super(AdCoreManager.getContext());
    }

    /**
     * 发送竞价请求(备用)
     *
     * @param placeId    应用id
     * @param positionId 广告位置id
     * @param buyerId    买家id
     * @param callback   回调
     */
    private void sendBidRequestFallback(String placeId, String positionId, String buyerId, final ResponseCallback<Resp> callback) {
        // Uses the same network-type mapping as sendBidRequest. For example, wifi gives 2 and an
        // unlisted type gives 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        int connectionType = 0;
        if (networkType == NETWORK_ETHERNET) {
            connectionType = 1;
        } else if (networkType == NETWORK_WIFI) {
            connectionType = 2;
        } else if (networkType == NETWORK_2G) {
            connectionType = 4;
        } else if (networkType == NETWORK_3G) {
            connectionType = 5;
        } else if (networkType == NETWORK_4G) {
            connectionType = 6;
        } else {
            connectionType = 0;
        }

        // Every string taken from arguments, AppUtils, DeviceInfo2, Build or the config passes
        // through StringHelper.sanitize before it reaches a protobuf setter. Only the li1llI1ll
        // values are set directly.
        Ext ext = Ext.newBuilder()
                .setBuyerId(StringHelper.sanitize(buyerId))
                .build();

        App app = App.newBuilder()
                .setId(StringHelper.sanitize(placeId))
                .setBundle(StringHelper.sanitize(AppUtils.getAppPackageName()))
                .setName(StringHelper.sanitize(AppUtils.getAppName()))
                .build();

        // The impression mirrors the JSON path: same tag id, currency source and app screen video
        // size. No impression id is set here.
        Imp imp = Imp.newBuilder()
                .setBidfloorcur(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))
                .setTagid(StringHelper.sanitize(positionId))
                .setVideo(Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();

        // The device mirrors the JSON path's fields, except that no ip and no md5 digest of the
        // ifa are set. The connection code computed above goes in as an int.
        Device device = Device.newBuilder()
                .setUa(StringHelper.sanitize(DeviceInfo2.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(StringHelper.sanitize(DeviceInfo2.getImei(AdCoreManager.getContext())))
                .setMake(StringHelper.sanitize(Build.MANUFACTURER))
                .setModel(StringHelper.sanitize(Build.MODEL))
                .setOsv(StringHelper.sanitize(Build.VERSION.RELEASE))
                .setOs(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))
                .setDevicetype(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))
                .setLanguage(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))
                .setGeo(Geo.newBuilder()
                        .setCountry(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))
                        .build())
                .setExt(DeviceExt.newBuilder()
                        .setOaid(StringHelper.sanitize(AdCoreManager.getAdConfig().getOaid()))
                        .setAndroidId(StringHelper.sanitize(AppIdHelper.getAndroidId(AdCoreManager.getContext())))
                        .build())
                .build();

        // The request joins one impression with the ext, app and device messages, and sets no
        // request id.
        Req request = Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setDevice(device)
                .build();

        // The builder receives mContext and the Resp default instance, which types the reply as a
        // Resp. The url is built from AppIdHelper's host and two li1llI1ll path values, and the
        // built request is sent with POST as soon as request() is called.
        ProtobufRequest.newBuilder(mContext, Resp.getDefaultInstance())
                .setRequestMessage(request)

                .url(AppIdHelper.buildUrl(

                        AppIdHelper.getHost(),
                        com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                        com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{})))

                .method(Request.Method.POST)
                .success(new Response.Listener<Resp>() {
                    @Override
                    public void onResponse(Resp resp) {
                        AppLog.info(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                                com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
                        callback.onSuccess(resp);
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError's message is passed straight to onFail; unlike the JSON
                        // path, there is no default message when the error is null.
                        callback.onFail(error.getMessage());
                    }
                }).build().request();
    }

    @Override
    protected String getFunName() {
        return null;
    }

    /**
     * 请求竞价
     *
     * @param placeId    应用id
     * @param positionId 广告位置id
     * @param buyerId    买家id
     * @param ip         用户ip
     * @param callback   回调
     */
    public void requestBid(String placeId, String positionId, String buyerId, String ip, final ResponseCallback<Resp> callback) {
        //根据配置发送竞价请求
        if (AdConfigManager.getInstance().isBiddingEnabled()) {
            sendBidRequest(placeId, positionId, buyerId, ip, callback);
        } else {
            sendBidRequestFallback(placeId, positionId, buyerId, callback);
        }
    }
}
