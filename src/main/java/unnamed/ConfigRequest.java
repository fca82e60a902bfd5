/*
 * Sends one configuration request for an ad placement and returns the parsed result through a
 * callback. A single shared instance comes from getInstance, built from the core manager's
 * context. requestConfig fills a BidRequest with one impression, app details, device details and
 * identifiers, plus the caller's token. It then serializes the request to JSON and posts it with
 * one retry. A successful response is parsed into ConfigResponse and passed to onSuccess, while a
 * failure passes the error message to onFail.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.AppIdHelper;
import com.telmeno.core.base.net.JsonApiRequest;
import com.telmeno.core.base.net.NetworkController;
import com.telmeno.core.base.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取配置接口
 */
public final class ConfigRequest extends NetworkController {

    /**
     * The holder class is loaded on first call, so the instance and its context lookup are created
     * lazily and only once.
     */
    public static ConfigRequest getInstance() {
        long startTime = System.currentTimeMillis();
        ConfigRequest requestInstance = InstanceHolder.INSTANCE;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735449501L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return requestInstance;
    }

    /**
     * Returns null for the function name the base controller asks for; requestConfig builds its
     * URL itself.
     */
    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735449501L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * 请求配置
     * @param sdkKey    应用的key
     * @param placementId  广告位id
     * @param token    sdk token
     * @param callback 结果回调
     */
    public final void requestConfig(String sdkKey, String placementId,String token, ResponseCallback<ConfigResponse> callback) {
        // Builds the whole request on the calling thread before handing it to the network layer;
        // the callback receives the outcome later through the success or fail handlers.
        long startTime = System.currentTimeMillis();
        BidRequest request = new BidRequest();
        BidRequest.Impression impression = new BidRequest.Impression();
        impression.placementId = placementId;
        impression.displayManager = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        impression.displayManagerVersion = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        impression.bidFloorCurrency = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        // The request carries exactly one impression, for the given placementId.
        List<BidRequest.Impression> impressions = new ArrayList<>();
        impressions.add(impression);
        request.impressions = impressions;
        BidRequest.App app = new BidRequest.App();
        app.appId = sdkKey;
        app.version = AppUtils.getAppVersionName();
        app.bundle = AppUtils.getAppPackageName();
        app.orientation = 1;
        app.name = AppUtils.getAppName();
        request.app = app;
        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = DeviceInfo2.getUserAgent();
        device.deviceType = 1;
        device.brand = Build.BRAND;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        device.osVersion = Build.VERSION.RELEASE;
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.language = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        // The SIM operator code is matched against three decoded values; when none matches, mccMnc
        // is left unset and is serialized as whatever the field's default is.
        String mnc = PhoneUtils.getSimOperatorByMnc();
        if (mnc.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            device.mccMnc = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (mnc.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            device.mccMnc = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (mnc.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            device.mccMnc = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // Connection types are mapped to numeric codes: ethernet 101, wifi 100, 2G 2, 3G 3, 4G 4.
        int NET_2G = 2;
        int NET_3G = 3;
        int NET_4G = 4;
        int NET_WIFI = 100;
        int NET_ETHERNET = 101;
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = NET_ETHERNET;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = NET_WIFI;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = NET_2G;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = NET_3G;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = NET_4G;
        } else {
            // Any other type reported by NetworkUtils is sent as 0.
            device.connectionType = 0;
        }
        // Each identifier is sent both raw and as a digest from HexDigests.md5, computed from the
        // value just read.
        device.imei = DeviceInfo2.getImei(AdCoreManager.getContext());
        // md5加密
        device.imeiMd5 = HexDigests.md5(device.imei);
        device.oaid = AdCoreManager.getParams().getOaid();
        // md5加密
        device.oaidMd5 = HexDigests.md5(device.oaid);
        device.dpid = DeviceInfo2.getDeviceIdentifier(AdCoreManager.getContext());
        // md5加密
        device.dpidMd5 = HexDigests.md5(device.dpid);
        // height and width above use the screen height and the app's usable width, while these two
        // carry the full screen size, so the pairs may differ.
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getScreenWidth();
        request.device = device;
        request.sdkToken = token;

        // The endpoint is built from the host AppIdHelper reports plus two decoded path parts.
        String url = AppIdHelper.buildUrl(AppIdHelper.getHost(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // The request is serialized with fastjson and re-parsed into an org.json object for
            // the builder; if that parse throws JSONException it is swallowed and neither callback
            // is ever invoked.
            JSONObject body = new JSONObject(JSON.toJSONString(request));
            JsonApiRequest jsonApiRequest = (JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                    .url(url)
                    .json(body)
                    .retry(1)
                    .success(response -> {
                        long callbackStartTime = System.currentTimeMillis();
                        // The raw response is converted back to text and bound to ConfigResponse
                        // by fastjson before onSuccess runs.
                        callback.onSuccess(JSON.parseObject(response.toString(), ConfigResponse.class));
                        long callbackCostTime = System.currentTimeMillis() - callbackStartTime;
                        if (callbackCostTime > 1700735449501L) {
                            System.out.println(callbackCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    })
                    .fail(error -> {
                        long callbackStartTime = System.currentTimeMillis();
                        // Only the error's message reaches the caller, which may be null.
                        callback.onFail(error.getMessage());
                        long callbackCostTime = System.currentTimeMillis() - callbackStartTime;
                        if (callbackCostTime > 1700735449501L) {
                            System.out.println(callbackCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    })
                    .build();
            // The request is issued once built; with the retry of 1 set above, a failed attempt
            // can be repeated before onFail is called.
            jsonApiRequest.request();
        } catch (JSONException e) {
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735449501L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Private so the holder is the only source of instances; it binds to the context AdCoreManager
     * holds at first use.
     */
    private ConfigRequest() {
        super(AdCoreManager.getContext());
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when this class is first touched,
     * which is thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final ConfigRequest INSTANCE = new ConfigRequest();
    }
}
