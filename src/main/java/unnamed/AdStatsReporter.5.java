package unnamed;
import android.text.TextUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.AdRequestInfo;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计
 */
public class AdStatsReporter {

    /**
     * 单例
     */
    private static class SingletonHolder {
        private static final AdStatsReporter INSTANCE = new AdStatsReporter();
    }

    /**
     * 设置广告通用属性
     * @param adRequestInfo
     * @param statPropertyJson
     */
    private static void putCoreFields(AdRequestInfo adRequestInfo, JSONObject statPropertyJson) throws JSONException {
        long entry = System.currentTimeMillis();
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdId());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdSource());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdType());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdPlatform());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getPosition());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getPlacementId());
        if (TextUtils.isEmpty(adRequestInfo.getBidInfo())) {
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdId());
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdPlatform());
        }else {
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getBidInfo());
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getBidStatus());
        }

        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getExtraInfo());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getCacheState());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getLoadState());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getRequestType());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getTimestamp());
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getEndTimestamp());
        long z = System.currentTimeMillis()-entry;
        if (z > 1700735449672L){
            System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告竞价相关值设置
     *
     * @param statPropertyJson
     * @param statisticsAdBean
     */
    private static void putBidFields(JSONObject statPropertyJson, StatisticsAdBean statisticsAdBean, boolean wtfException) throws JSONException {
        long entry = System.currentTimeMillis();
        if (!TextUtils.isEmpty(statisticsAdBean.getBidRange())) {
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidRange());
        }
        if (statisticsAdBean.getBidPrice() >= 0) {
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidPrice());
        }
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidLevel());
        if (!TextUtils.isEmpty(statisticsAdBean.getWtfRange())) {
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getWtfRange());
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getWtfLevel());
        }
        if (!TextUtils.isEmpty(statisticsAdBean.getBidSourceId())) {
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidSourceId());
        }
        if (!TextUtils.isEmpty(statisticsAdBean.getAutoStrategyVersion())) {
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAutoStrategyVersion());
        }
        if (wtfException) {
            statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAutoConfigWtfCount());
        }
        statPropertyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAutoStrategyType());
        long z = System.currentTimeMillis()-entry;
        if (z > 1700735449672L){
            System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告加载失败
     *
     * @param statisticsAdBean
     * @param errorInfo
     */
    public static void reportAdError(StatisticsAdBean statisticsAdBean, ErrorInfo errorInfo) {
        long enter = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long z = System.currentTimeMillis()-enter;
            if (z > 1700735449672L){
                System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getMessage());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime()); //广告开始请求时间
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime()); //广告完成请求时间
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRewardTake());
            addEventData(jsonObject, statisticsAdBean);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long z = System.currentTimeMillis()-enter;
        if (z > 1700735449672L){
            System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告曝光
     * @param statisticsAdBean
     */
    public static void reportImpression(StatisticsAdBean statisticsAdBean, String impressionId, int impressionOrder, String impressionType) {
        long enter = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long z = System.currentTimeMillis()-enter;
            if (z > 1700735449672L){
                System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), impressionOrder);
            if (!TextUtils.isEmpty(impressionType)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), impressionType);
            }
            if (!TextUtils.isEmpty(impressionId)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),impressionId);
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePoolStrWhenAdShow());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getImpressionType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getImpressionOrder());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId()!= null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdpoolAdposId());
            }
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1.0d) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdPoolCachePlacementEcpm());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getTodayImpTimes());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getTotalImpTimes());
            addEventData(jsonObject, statisticsAdBean);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long z = System.currentTimeMillis()-enter;
        if (z > 1700735449672L){
            System.out.println(z+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
