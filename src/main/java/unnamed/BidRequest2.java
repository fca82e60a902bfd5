/*
 * Plain data model that fastjson reads and writes as a bid request JSON object: currencies, app,
 * device, impressions, request id and an extension object, with each nested static class standing
 * for a nested JSON object. The @JSONField names fix the JSON keys, so Java field names can be
 * renamed freely but the key strings must stay as they are. Optional values use reference or boxed
 * types so that an unset value stays null instead of a primitive default.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class BidRequest2 {
    /**
     * Optional list under key cur; left null when no currency list is sent or received.
     */
    @Nullable
    @JSONField(name = "cur")
    public List<String> curSegments;
    @JSONField(name = "app")
    public App app;
    @JSONField(name = "device")
    public Device device;
    @JSONField(name = "imp")
    public List<Impression> impressions;
    @JSONField(name = "id")
    public String requestId;
    @JSONField(name = "ext")
    public BidExt ext;

    public static class App {
        @JSONField(name = "id")
        public String appId;
        @Nullable
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "bundle")
        public String bundle;
    }

    public static class BidExt {

        /**
         * Boxed Boolean instead of boolean gives three states: true, false, or null when the value
         * is unknown.
         */
        @Nullable
        @JSONField(name = "support_splash_zoomout")
        public Boolean supportSplashZoomout;

        @Nullable
        @JSONField(name = "support_h265")
        public Boolean supportH265;

        @Nullable
        @JSONField(name = "opensdk_ver")
        public String openSdkVer;

        @Nullable
        @JSONField(name = "wx_installed")
        public Boolean wxInstalled;

        @JSONField(name = "buyer_id")
        public String buyerId;
    }

    public static class Device {
        @JSONField(name = "ua")
        public String userAgent;
        @JSONField(name = "ip")
        public String ip;
        @JSONField(name="ipv6")
        public String ipv6;
        @Nullable
        @JSONField(name = "geo")
        public Geo geo;
        @Nullable
        @JSONField(name = "make")
        public String make;
        @Nullable
        @JSONField(name = "model")
        public String model;
        /**
         * Every new Device starts with the value StringDecoder.decode returns here; callers
         * overwrite it or set it to null to drop it.
         */
        @Nullable
        @JSONField(name = "os")
        public String os = StringDecoder.decode(new byte[]{}, new byte[]{});
        @Nullable
        @JSONField(name = "osv")
        public String osVersion;
        @Nullable
        @JSONField(name = "language")
        public String language;
        @JSONField(name = "ifa")
        public String ifa;
        @JSONField(name = "didmd5")
        public String didMd5;
        @Nullable
        @JSONField(name = "devicetype")
        public String deviceType;

        /**
         * Primitive ints always carry a value, 0 when never set, unlike the boxed optional fields.
         */
        @JSONField(name = "h")
        public int height;
        @JSONField(name = "w")
        public int width;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "ext")
        public DeviceExt ext;

        public static class Geo {

            @JSONField(name = "country")
            public String country;

            /**
             * Latitude and longitude are held as strings, so callers must format the numbers
             * themselves before setting them.
             */
            @JSONField(name = "lat")
            public String lat;

            /**
             * Named lon because long is a Java keyword; the JSON key is still long.
             */
            @JSONField(name = "long")
            public String lon;
        }

        public static class DeviceExt {

            @JSONField(name = "android_id")
            public String androidId;

            @Nullable
            @JSONField(name = "time_zone")
            public String timeZone;

            @JSONField(name = "oaid")
            public String oaid;
        }
    }

    /**
     * One entry of the imp list; a request may hold several, each with its own id and tag id.
     */
    public static class Impression {
        @JSONField(name = "id")
        public String impId;
        @JSONField(name = "tagid")
        public String tagId;
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
        @Nullable
        @JSONField(name = "video")
        public Video video;

        public static class Video {
            /**
             * Durations are boxed so they can be left out, while width and height are primitives
             * and always hold a number.
             */
            @Nullable
            @JSONField(name = "maxduration")
            public Integer maxDuration;
            @Nullable
            @JSONField(name = "minduration")
            public Integer minDuration;

            @JSONField(name = "h")
            public int height;
            @JSONField(name = "w")
            public int width;
        }
    }
}
