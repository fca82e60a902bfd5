package unnamed;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.ad.statistics.bean.AdStatisticsData;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsReporter {

    /**
     * 填充基础信息
     */
    private static void fillBaseInfo(StatisticsAdBean adStatisticsDataWrapper, JSONObject eventData) {
        long s = System.currentTimeMillis();;
        try {
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getPositionId());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPosId());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPosDbId());
            String vAdPosId = adStatisticsDataWrapper.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPosId());
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPosName());
            } else {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vAdPosId);
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getvAdPosName());
            }
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPosName());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPositionType());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdPositionTypeName());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getShowLimit());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getEcpmLimit());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getConfigVersion());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getInstance().getChannelId());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getLoadMode());
            if (!TextUtils.isEmpty(adStatisticsDataWrapper.getCsjRequestId())) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getCsjRequestId());
            }

            if (!TextUtils.isEmpty(adStatisticsDataWrapper.getPlacementRequestId())) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getPlacementRequestId());
            }

            IUserService userService = ServiceLocator.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                if (wxUserInfo != null) {
                    String currentIp = wxUserInfo.getCurrentIp();
                    String currentCity = wxUserInfo.getCurrentCity();
                    eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentIp);
                    eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);
                }
            }
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void reportAdStatistics2(StatisticsAdBean adStatisticsDataWrapper) {
        long s = System.currentTimeMillis();;
        if (adStatisticsDataWrapper == null) {
            long e = System.currentTimeMillis() - s;
            if (e > 1700735449672L) {
                System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject eventData = new JSONObject();
        putAdBeanFields(adStatisticsDataWrapper, eventData);
        addEventData(eventData, adStatisticsDataWrapper);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    
    /**
     * 埋点广告请求
     *
     * @param adStatisticsDataWrapper 广告统计 bean
     */
    public static void reportAdRequest2(StatisticsAdBean adStatisticsDataWrapper) {
        long s = System.currentTimeMillis();;
        if (adStatisticsDataWrapper == null) {
            long e = System.currentTimeMillis() - s;
            if (e > 1700735449672L) {
                System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject eventData = new JSONObject();
        try {

            putAdBeanFields(adStatisticsDataWrapper, eventData);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getUnitRequestNum());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getUnitRequestType());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getStartRequestTime());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getFinishRequestTime());
            if (adStatisticsDataWrapper.getAdpoolAdposId() != null) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdpoolAdposId());
            }
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getAdClickTake());
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.isInstall());
            if (adStatisticsDataWrapper.getIsCilckSame() != null) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsDataWrapper.getIsCilckSame());
            }
            addEventData(eventData, adStatisticsDataWrapper);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    
    /**
     * 应用广告位配置的过 filter 条件
     */
    public static void applyPositionLimits(StatisticsAdBean adStatisticsData, PositionConfigBean positionConfigBean) {
        long s = System.currentTimeMillis();;
        if (!TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigBean.getLimitStg());
            adStatisticsData.setLimitStg(positionConfigBean.getLimitStg());
            adStatisticsData.setLimitType(7);
        } else {
            adStatisticsData.setLimitType(0);
        }
        if (positionConfigBean.getLimitAdId() != null && positionConfigBean.getLimitAdId().size() > 0) {
            if (AdCoreManager.isDebug()) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(positionConfigBean.getLimitAdId()));
            }
            adStatisticsData.setLimitAdId(positionConfigBean.getLimitAdId());
        }
        if (positionConfigBean.getLimitPlatform() != null && positionConfigBean.getLimitPlatform().size() > 0) {
            if (AdCoreManager.isDebug()) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(positionConfigBean.getLimitPlatform()));
            }
            adStatisticsData.setLimitPlatform(positionConfigBean.getLimitPlatform());
        }
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    private static void fillLimitInfo(JSONObject eventData, StatisticsAdBean adStatisticsData) throws JSONException {
        long s = System.currentTimeMillis();;
        if (!TextUtils.isEmpty(adStatisticsData.getLimitStg())) {
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsData.getLimitStg());
        }
        if (adStatisticsData.getLimitAdId() != null && adStatisticsData.getLimitAdId().size() > 0) {
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsData.getLimitAdId());
        }
        if (adStatisticsData.getLimitPlatform() != null && adStatisticsData.getLimitPlatform().size() > 0) {
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStatisticsData.getLimitPlatform());
        }
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void reportAdBean(AdStatisticsData adStatisticsData) {
        long s = System.currentTimeMillis();;
        String adStatisticsDataJson = JSON.toJSONString(adStatisticsData, new JsonFieldFilter(adStatisticsData.getClass()), new SerializerFeature[0]);
        try {
            JSONObject eventData = new JSONObject(adStatisticsDataJson);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void reportAdStatisticsBasic(StatisticsAdBean adStatisticsDataWrapper) {
        long s = System.currentTimeMillis();;

        if (adStatisticsDataWrapper == null) {
            long e = System.currentTimeMillis() - s;
            if (e > 1700735449672L) {
                System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject eventData = new JSONObject();
        putAdBeanFields(adStatisticsDataWrapper, eventData);
        addEventData(eventData, adStatisticsDataWrapper);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);

        long e = System.currentTimeMillis() - s;
        if (e > 1700735449672L) {
            System.out.println(e + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
