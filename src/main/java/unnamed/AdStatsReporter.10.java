package unnamed;
import android.text.TextUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.ad.statistics.bean.AdRequestInfo;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.statistics.third_party.ThirdPartyUploader;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsReporter {

    private static class SingletonHolder {
        private static final AdStatsReporter INSTANCE = new AdStatsReporter();
    }

    private AdStatsReporter() {
    }

    public static void reportAdBase(final StatisticsAdBean statisticsAdBean) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdPosId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getSessionId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getConfigVersion());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEventData(json, statisticsAdBean);
        AdStatsReporter.getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        long consuming = System.currentTimeMillis() - currentTimeMillis;
        if (consuming > 1700735449672L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    public static void reportAdShow(final StatisticsAdBean statisticsAdBean, AdRequestInfo adRequestInfo, int statusCode, String errorReason) {
        long currentTimeMillis = System.currentTimeMillis();
        if(statisticsAdBean == null){
            long consuming = System.currentTimeMillis() - currentTimeMillis;
            if (consuming > 1700735449672L) {
                System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statusCode);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorReason);
            if (!TextUtils.isEmpty(statisticsAdBean.getCachePoolStrWhenAdShow())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePoolStrWhenAdShow());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getImpressionType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getImpressionOrder());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdpoolAdposId());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdImpressionTake());
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdPoolCachePlacementEcpm());
            }
            final long curAdImpressingTake = statisticsAdBean.getAdImpressingTake();
            if (curAdImpressingTake > 0) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), curAdImpressingTake);
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.isUseLocalStg());
            if (!TextUtils.isEmpty(statisticsAdBean.getFetchLocalStgReason())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFetchLocalStgReason());
            }
            if (adRequestInfo != null) {
                if (!TextUtils.isEmpty(adRequestInfo.getRequestId())) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getRequestId());
                }
                if (adRequestInfo.getRequestExtras() != null) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getRequestExtras());
                }
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getTodayImpTimes());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getTotalImpTimes());
            if (statisticsAdBean.getIsShowWithView() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getIsShowWithView());
            }
            if (statisticsAdBean.getIsSameResource() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getIsSameResource());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.isDevelopmentModeEnabled(AdCoreManager.getContext()));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.isAdbEnabled(AdCoreManager.getContext()));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils2.isVpnActive());
            if (statisticsAdBean.getCachePrice() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePrice());
            }
            addEventData(json, statisticsAdBean);
            putBidFields(json, statisticsAdBean, true);
            // Success and failure are reported under different event types
            if (statusCode == 200) {
                AdStatsReporter.getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            } else {
                AdStatsReporter.getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long consuming = System.currentTimeMillis() - currentTimeMillis;
        if (consuming > 1700735449672L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    // Runs the load report off the calling thread
    public static void reportAdAsync(final StatisticsAdBean statisticsAdBean, int statusCode, String errMsg) {
        long currentTimeMillis = System.currentTimeMillis();
        HandlerUtil.executeAsync(() -> {
            long currentTimeMillisInner = System.currentTimeMillis();
            reportAdLoad(statisticsAdBean, statusCode, errMsg);
            long consumingInner = System.currentTimeMillis() - currentTimeMillisInner;
            if (consumingInner > 1700735449672L) {
                System.out.println(consumingInner + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        long consuming = System.currentTimeMillis() - currentTimeMillis;
        if (consuming > 1700735449672L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    public void saveEvent(String reportType, JSONObject jsonObject) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            JSONObject result = buildPayload(reportType, jsonObject);
            com.telmeno.core.adcore.ad.controller.AdConfigManager.getInstance(AdCoreManager.getContext()).reportEvent(reportType, result);
        } catch (JSONException e) {
        }
        long consuming = System.currentTimeMillis() - currentTimeMillis;
        if (consuming > 1700735449672L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportEvent(String reportType, JSONObject jsonObject) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            JSONObject result = buildPayload(reportType, jsonObject);
            com.telmeno.core.adcore.ad.controller.AdConfigManager.getInstance(AdCoreManager.getContext()).reportEvent(reportType, result);
            if (reportType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || reportType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ThirdPartyUploader.getInstance().execUpload(AdCoreManager.getContext(), reportType, result);
            }

        } catch (JSONException e) {
        }
        long consuming = System.currentTimeMillis() - currentTimeMillis;
        if (consuming > 1700735449672L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
