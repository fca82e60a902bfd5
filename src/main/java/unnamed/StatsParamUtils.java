/*
 * Static helpers that fill an EventTracker.EventBuilder with statistics properties. They add
 * content config fields, scene config fields, and device and app details, and one method also
 * creates random session ids. Callers create the builder and pass it in. Every property key comes
 * from a decoded string. The class cannot be instantiated, and each method times itself and prints
 * when the cost exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;

import java.util.UUID;

/**
 * 功能：统计上传相关
 */
public final class StatsParamUtils {

    /**
     * Throws on construction, including by reflection, so the class is used only through its
     * static methods.
     */
    private StatsParamUtils(){
        throw new RuntimeException(StatsParamUtils.class.getSimpleName() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Copies nine fields of the content config into the builder by chaining puts. The channel id
     * is turned into a string with String.valueOf. sceneConfig must be non-null, or the first
     * field access throws.
     */
    static void putContentConfig(EventTracker.EventBuilder builder, ContentConfig sceneConfig){
        long start = System.currentTimeMillis();
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.contentPosId)
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.contentPosName)
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.type)
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.stgId)
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.platform)
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.sourceId)
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(sceneConfig.getChannelId()))
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.adPosId)
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.getSessionId());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735455720L) {
            // 方法耗时过长
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Adds product, city, fixed values, OS, model, network, common properties, app version, screen
     * size and Android id. It needs AdCoreManager's application to be set, because the context is
     * used without a null check.
     */
    static void putDeviceInfo(EventTracker.EventBuilder builder){
        long start = System.currentTimeMillis();
        Context context = AdCoreManager.getApplication();
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getProductId());
        // The city comes from the ISdkConfigService that ServiceLocator resolves, so that service
        // must be registered before this runs.
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), ServiceLocator.getService(ISdkConfigService.class).getCity());
        // Puts the fixed integer 2233 as an Integer, not as a string.
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 2233);
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        String systemVersion = Build.VERSION.RELEASE;
        // A null or empty release string is replaced by a decoded fallback. Otherwise the value is
        // trimmed before it is stored.
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.isEmpty(systemVersion) ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) : systemVersion.trim());
        String model = Build.MODEL;
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.isEmpty(model) ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) : model.trim()); // 机型
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkTypeHelper.getNetworkTypeName(context)); // 网络类型
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 2233);
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.TRUE);
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getCommonProperty());
        // If the package lookup fails, the exception is logged and the two version properties are
        // left out. The properties after this block are still added.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode); //应用的版本编码
            builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName); // 应用版本名称
        } catch (Exception e) {
            ContentLogger.logThrowable(e);
        }

        // These metrics values are what remain when the real display size cannot be read below.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = metrics.widthPixels;
        int width = metrics.heightPixels;
        try {
            Display display = ((android.view.WindowManager) context.getSystemService(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay();
            // The rotation is passed, together with both sizes, to the helpers that compute the
            // reported screen width and height.
            int r = display.getRotation();//得到屏幕方向
            // Display.getRealSize exists only from API 17. It gives the full display size, and on
            // older devices the metrics values are kept.
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                height = point.x;
                width = point.y;
            }
            builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{(byte) 73, (byte) 90, (byte) 102, (byte) 66, (byte) 81, (byte) 71, (byte) 81, (byte) 82, (byte) 87, (byte) 106, (byte) 70, (byte) 94, (byte) 93, (byte) 69, (byte) 90}, new byte[]{}), StatisticsDataAUtils.getScreenWidth(r, height, width));
            builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{(byte) 73, (byte) 90, (byte) 102, (byte) 66, (byte) 81, (byte) 71, (byte) 81, (byte) 82, (byte) 87, (byte) 106, (byte) 89, (byte) 82, (byte) 80, (byte) 86, (byte) 90, (byte) 65}, new byte[]{}), StatisticsDataAUtils.getScreenHeight(r, height, width));
        } catch (Exception e) {
            builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), height);
            builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), width);
        }
        // The Android id is added only when it is non-empty, so the property can be absent from an
        // event.
        String aid =  DeviceInfo2.getAndroidId(context);
        if (!TextUtils.isEmpty(aid)) {
            builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), aid);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735455720L) {
            // 方法耗时过长
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Copies six scene config fields into the builder by chaining puts. sceneConfig must be
     * non-null.
     */
    static void putSceneConfig(EventTracker.EventBuilder builder, SceneConfig sceneConfig){
        long start = System.currentTimeMillis();
        builder.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.getId())
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.getSceneId())
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.getPlaceId())
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.getAdId())
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.getAdInsertId())
                .put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneConfig.getPlatformName());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735455720L) {
            // 方法耗时过长
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Returns an MD5 digest of the Android id joined with a random UUID, the wall-clock
     * milliseconds and elapsedRealtimeNanos. Two calls on one device therefore still differ. A
     * null id is joined as the text "null".
     */
    public static String buildSessionId(){
        long start = System.currentTimeMillis();
        String aid = DeviceInfo2.getAndroidId(AdCoreManager.getApplication());
        String rid = HexDigests.md5(aid + UUID.randomUUID()  + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos());

        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735455720L) {
            // 方法耗时过长
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return rid;
    }


}
