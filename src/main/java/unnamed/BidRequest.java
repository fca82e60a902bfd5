/*
 * Data model for an ad bid request that fastjson serializes to JSON, with each @JSONField giving
 * the wire key for its Java field. The top-level object carries a request ID, a list of
 * impressions, app and device blocks, an auction type, a test flag and an SDK token, and Device
 * nests a Geo block. All fields are public and mutable with no validation, so callers fill them
 * directly before serialization.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class BidRequest {
    @JSONField(name = "id")
    public String requestId;

    @JSONField(name = "imp")
    public List<Impression> impressions;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    /**
     * This is a primitive int, so an unset value is sent as 0 rather than omitted. The same holds
     * for every int field here.
     */
    @JSONField(name = "at")
    public int auctionType;

    @JSONField(name = "test")
    public int testMode;

    // 分配的token信息，由sdk提供
    @JSONField(name = "sdktoken")
    public String sdkToken;

    public static class Device {

        /**
         * Each identifier sits beside an md5 counterpart under its own key. The class computes
         * neither, so callers supply both.
         */
        @JSONField(name = "dpid")
        public String dpid;

        @JSONField(name = "dpidmd5")
        public String dpidMd5;

        @JSONField(name = "imei")
        public String imei;

        @JSONField(name = "imeimd5")
        public String imeiMd5;

        @JSONField(name = "oaid")
        public String oaid;

        @JSONField(name = "oaidmd5")
        public String oaidMd5;

        @JSONField(name = "ifa")
        public String ifa;

        @Nullable
        @JSONField(name = "mccmnc")
        public String mccMnc;

        @JSONField(name = "devicetype")
        public int deviceType;

        /**
         * This is the only field with an initializer, so callers that leave it untouched still
         * send the value from StringDecoder instead of null.
         */
        @Nullable
        @JSONField(name = "os")
        public String os = StringDecoder.decode(new byte[]{}, new byte[]{});

        @Nullable
        @JSONField(name = "brand")
        public String brand;

        @Nullable
        @JSONField(name = "make")
        public String make;

        @Nullable
        @JSONField(name = "model")
        public String model;

        @Nullable
        @JSONField(name = "osv")
        public String osVersion;

        @Nullable
        @JSONField(name = "language")
        public String language;

        @JSONField(name = "timezone")
        public String timezone;

        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        /**
         * The w/h pair and the screenwidth/screenheight pair are separate keys, and each is filled
         * independently.
         */
        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "screenwidth")
        public int screenWidth;

        @JSONField(name = "screenheight")
        public int screenHeight;

        public static class Geo {

            /**
             * Coordinates and accuracy are strings, so number formatting is up to the caller.
             */
            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "lon")
            public String longitude;

            @JSONField(name = "accuracy")
            public String accuracy;
        }
    }

    public static class App {
        @JSONField(name = "id")
        public String appId;
// 最好和manifest的packagename保持一致
        @JSONField(name = "bundle")
        public String bundle;
        @JSONField(name = "ver")
        public String version;
        @JSONField(name = "orientation")
        public int orientation;

        @Nullable
        @JSONField(name = "name")
        public String name;
    }

    /**
     * One entry in the request's imp list, identified by impId.
     */
    public static class Impression {
        @JSONField(name = "id")
        public String impId;
        @JSONField(name = "displaymanager")
        public String displayManager;
        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
        @JSONField(name = "placementid")
        public String placementId;

    }



}
