package unnamed;

import android.text.TextUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsReporter {

    private static void putAdBeanFields(StatisticsAdBean adBean, JSONObject json) {
        long begin = System.currentTimeMillis();
        fillBaseInfo(adBean, json);
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSourceId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPlacementId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getMediation());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getMediationId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCrowdId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModule());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModuleName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgType());
            long stratifyBestWaiting = adBean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stratifyBestWaiting);
            }
            if (!TextUtils.isEmpty(adBean.getAderIds())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAderIds());
            }
            if (!TextUtils.isEmpty(adBean.getAdFromId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdFromId());
            }

            if (!TextUtils.isEmpty(adBean.getAdAppName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppPackageName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppDeveloperName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(adBean.getAdReflectionAbnormalClassName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdReflectionAbnormalClassName());
            }

            if (!TextUtils.isEmpty(adBean.getAdvertiser())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdvertiser());
            }

            if (!TextUtils.isEmpty(adBean.getAdTitle())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdTitle());
            }
            if (!TextUtils.isEmpty(adBean.getAdDesc())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdDesc());
            }

            if (adBean.getPromotionPrdEcpm() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPromotionPrdEcpm());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdEcpm());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdEcpmReveal());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdType());

            String styleName = adBean.getAdStyleName();
            if (!TextUtils.isEmpty(styleName)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), styleName);
            }

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdStyle());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdMode());

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPriority());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getWeight());

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSessionId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getReqSessionId());

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.isSingleAdOpenShare());
            if (!TextUtils.isEmpty(adBean.getSourceSessionId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSourceSessionId());
            }
            if (!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdSdkVersionCode());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdSdkVersionName());
            }
            if (!TextUtils.isEmpty(adBean.getFillAdpos())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFillType());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFillAdpos());
            }
            boolean loadEcpm = AdConfigManager.isEcpmEnabled();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBean.isOpenShare());
            if (loadEcpm) {
                Double ecpmValue = AdConfigManager.getEcpmValue();
                if (ecpmValue != null) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpmValue.doubleValue());
                }
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.isPredict());
            if(!TextUtils.isEmpty(adBean.getPredictEcpm())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(adBean.getPredictId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPredictId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1700735449672L) {
            System.out.println(end - begin + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    public static void logSlowStatistics(StatisticsAdBean bean) {
        long begin = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - begin > 1700735449672L) {
            System.out.println(end - begin + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 上报广告平台的通用统计信息
     *
     * @param stats 广告平台的统计信息
     */
    public static void reportAdStatistics(StatisticsAdBean stats) {
        long begin = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            fillBaseInfo(stats, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getStgId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getConfigResultCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getConfigResultMessage());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getConfigResultMessage());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getAdError());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getAdRequestTake());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getSessionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getAutoStrategyType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stats.getAutoStrategyVersion());

            fillLimitInfo(jsonObject, stats);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEventData(jsonObject, stats);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);

        long end = System.currentTimeMillis();
        if (end - begin > 1700735449672L) {
            System.out.println(end - begin + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
