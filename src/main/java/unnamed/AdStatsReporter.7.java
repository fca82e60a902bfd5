package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告埋点上报
 */
public class AdStatsReporter {

    /**
     * 加载详情埋点，附带三个耗时参数
     */
    public static void reportLoadDetail(StatisticsAdBean statisticsAdBean, long firstRequestTake, long firstResponseTake, long firstSuccessReturnTake) {
        long startTs = System.currentTimeMillis();
        JSONObject requestFailReport = new JSONObject();
        try {
            fillBaseInfo(statisticsAdBean, requestFailReport);
            putBidFields(requestFailReport, statisticsAdBean, true);
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getSourceId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getPlacementId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStgId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStgName());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCrowdId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdModule());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdModuleName());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStgType());
            int fillCount = statisticsAdBean.getFillCount();
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), fillCount);
            if (fillCount == 0) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), 0);
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), 0);
            } else {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdEcpm());
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdEcpmReveal());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestNum());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestType());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getPriority());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getWeight());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStratifyBestWaiting());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), firstRequestTake);
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), firstResponseTake);
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), firstSuccessReturnTake);
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getSessionId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.isUseLocalStg());
            if (!TextUtils.isEmpty(statisticsAdBean.getFetchLocalStgReason())) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getFetchLocalStgReason());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePlacementId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCacheSourceId());
            if (statisticsAdBean.getCachePlacementEcpm() != -1.0) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePlacementEcpm());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePlacementPriority());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentPlacementId());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentSourceId());
            if (statisticsAdBean.getCurrentPlacementEcpm() != -1.0) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentPlacementEcpm());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCurrentPlacementPriority());
            if (statisticsAdBean.getCacheTake() > 0L) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCacheTake());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitType());
            if (!TextUtils.isEmpty(statisticsAdBean.getLimitStg())) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitStg());
            }
            if (statisticsAdBean.getLimitAdId() != null && statisticsAdBean.getLimitAdId().size() > 0) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitAdId());
            }
            if (statisticsAdBean.getLimitPlatform() != null && statisticsAdBean.getLimitPlatform().size() > 0) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getLimitPlatform());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getMSessionId())) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getMSessionId());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getPreloadType());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.isPredict());
            if (!TextUtils.isEmpty(statisticsAdBean.getPredictEcpm())) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getPredictId())) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getPredictId());
            }
            if (statisticsAdBean.getHasAutoConfig() != null) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getHasAutoConfig());
            }
            if (statisticsAdBean.getCachePrice() != null) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePrice());
            }
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getConfigWtfFillCount());
            if (statisticsAdBean.getHasAutoConfig() != null) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getHasAutoConfig());
            }
            fillLimitInfo(requestFailReport, statisticsAdBean);
            addEventData(requestFailReport, statisticsAdBean);
            AdStatsReporter.getInstance().reportEvent(StringDecoder.decrypt(new byte[]{}, new byte[]{}), requestFailReport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTs = System.currentTimeMillis() - startTs;
        if (costTs > 1700735449672L) {
            System.out.println(costTs + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }



    /**
     * 请求日志
     */
    public static void reportRequest(StatisticsAdBean statisticsAdBean, int requestCount) {
        long startTs = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long costTs = System.currentTimeMillis() - startTs;
            if (costTs > 1700735449672L) {
                System.out.println(costTs + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject requestReport = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, requestReport);
            requestReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            requestReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            requestReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRequestTake());
            requestReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), requestCount);

            addEventData(requestReport, statisticsAdBean);
            AdStatsReporter.getInstance().reportEvent(StringDecoder.decrypt(new byte[]{}, new byte[]{}), requestReport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTs = System.currentTimeMillis() - startTs;
        if (costTs > 1700735449672L) {
            System.out.println(costTs + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 激励埋点
     */
    public static void reportReward(StatisticsAdBean statisticsAdBean) {
        long startTs = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long costTs = System.currentTimeMillis() - startTs;
            if (costTs > 1700735449672L) {
                System.out.println(costTs + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject requestFailReport = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, requestFailReport);

            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestNum());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestType());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRewardTake());
            if (statisticsAdBean.getIsShowWithView() != null) {
                requestFailReport.put(StringDecoder.decrypt(new byte[]{}, new byte[]{}), statisticsAdBean.getIsShowWithView());
            }

            addEventData(requestFailReport, statisticsAdBean);
            AdStatsReporter.getInstance().reportEvent(StringDecoder.decrypt(new byte[]{}, new byte[]{}), requestFailReport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTs = System.currentTimeMillis() - startTs;
        if (costTs > 1700735449672L) {
            System.out.println(costTs + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }
}
