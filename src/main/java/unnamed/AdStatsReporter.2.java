package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.AdRequestInfo;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.base.utils.UniqueIdUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsReporter {

    public static void reportAdRequest(StatisticsAdBean statisticsAdBean, int canRequestAd) {
        final long runtime = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            long cost = System.currentTimeMillis() - runtime;
            if (cost > 1700735449672L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + statisticsAdBean.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject json = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRequestTake());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(canRequestAd));
            addEventData(json, statisticsAdBean);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdEvent(StatisticsAdBean statisticsAdBean, boolean isClick, int canRequestAd) {
        final long runtime = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long cost = System.currentTimeMillis() - runtime;
            if (cost > 1700735449672L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (isClick ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(canRequestAd));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getSourceId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getPlacementId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdEcpm());
            if (!TextUtils.isEmpty(statisticsAdBean.getReqSessionId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getReqSessionId());
            } else if (!TextUtils.isEmpty(statisticsAdBean.getSessionId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getSessionId());
            } else {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEventData(json, statisticsAdBean);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportEventInfo(String eventName, String tag, String eventCount, String sessionId) {
        final long runtime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventCount);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static String getDeviceInfo() {
        final long runtime = System.currentTimeMillis();
        String udid = UniqueIdUtils.generateUniqueId();
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return udid;
    }

    public static void reportAdBean(StatisticsAdBean statisticsAdBean) {
        final long runtime = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long cost = System.currentTimeMillis() - runtime;
            if (cost > 1700735449672L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject json = new JSONObject();
        putAdBeanFields(statisticsAdBean, json);
        addEventData(json, statisticsAdBean);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdDetail(AdRequestInfo adRequestInfo) {
        final long runtime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            putCoreFields(adRequestInfo, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getFinishTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getTakeTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getSourceType());
            long showTime = adRequestInfo.getShowTime();
            if (showTime > 0L) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), showTime);
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getRequestId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getAdPlacementId());
            int errCode = adRequestInfo.getErrorCode();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.getErrorMessage(errCode));
            int retryCount = adRequestInfo.getRetryCount();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (retryCount > 0 ? retryCount : -1));
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + showTime
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequestInfo.getRequestId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequestInfo.getAdPlacementId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + errCode
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + retryCount
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        long cost = System.currentTimeMillis() - runtime;
        if (cost > 1700735449672L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
