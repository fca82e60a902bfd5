package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsReporter {

    private final Map<String, Object> commonParams = collectDeviceInfo();

    public static void reportAdRequest3(StatisticsAdBean bean) {
        long taskTime = System.currentTimeMillis();

        if (bean == null) {
            long cost = System.currentTimeMillis() - taskTime;
            if (cost > 1700735449672L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {

            putAdBeanFields(bean, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());

            addEventData(json, bean);

            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long cost = System.currentTimeMillis() - taskTime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    private Map<String, Object> collectDeviceInfo() {
        long taskTime = System.currentTimeMillis();

        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        {
            String versionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            String version = android.os.Build.VERSION.RELEASE;
            infoMap.put(versionKey, version == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : version);
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), version == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : version);
        }
        {
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getDeviceId());
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getDeviceId());
        }

        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), android.os.Build.BRAND);
        {
            String model = android.os.Build.MODEL;
            if (TextUtils.isEmpty(model)) {
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
            }

            try {
                PackageInfo packageInfo = AdCoreManager.getContext().getPackageManager().getPackageInfo(AdCoreManager.getContext().getPackageName(), 0);
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode);
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
            } catch (Exception e) {

            }
        }

        DisplayMetrics metric = AdCoreManager.getContext().getResources().getDisplayMetrics();
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;

        try {
            WindowManager wm = (WindowManager) AdCoreManager.getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }

            infoMap.put(StringDecoder.decode(new byte[]{21, 68, 90, 67, 87, 80, 90, 104, 78, 92, 85, 67, 81}, new byte[]{}), StatisticsDataAUtils.getScreenWidth(rotation, width, height));
            infoMap.put(StringDecoder.decode(new byte[]{21, 68, 90, 67, 87, 80, 90, 104, 81, 80, 88, 80, 81, 69}, new byte[]{}), StatisticsDataAUtils.getScreenHeight(rotation, width, height));
            infoMap.put(StringDecoder.decode(new byte[]{73, 90, 102, 66, 81, 71, 81, 82, 87, 106, 70, 94, 93, 69, 90}, new byte[]{}), StatisticsDataAUtils.getScreenWidth(rotation, width, height));
            infoMap.put(StringDecoder.decode(new byte[]{73, 90, 102, 66, 81, 71, 81, 82, 87, 106, 89, 82, 80, 86, 90, 65}, new byte[]{}), StatisticsDataAUtils.getScreenHeight(rotation, width, height));
        } catch (Exception e) {
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
        }

        String firstInstallTime = DeviceInfo2.firstInstallTime(AdCoreManager.getContext());
        if (!TextUtils.isEmpty(firstInstallTime)) {
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstInstallTime);
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstInstallTime);
        }

        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getConfigValue());

        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 24005);
        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(infoMap);

        long cost = System.currentTimeMillis() - taskTime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return unmodifiableMap;
    }


    public static void reportAdClick(StatisticsAdBean bean) {
        long taskTime = System.currentTimeMillis();

        if (bean == null) {
            long cost = System.currentTimeMillis() - taskTime;
            if (cost > 1700735449672L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject json = new JSONObject();


        try {

            putAdBeanFields(bean, json);


            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());

            if (bean.getAdpoolAdposId() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdClickTake());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isInstall());

            addEventData(json, bean);


            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long cost = System.currentTimeMillis() - taskTime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


}
