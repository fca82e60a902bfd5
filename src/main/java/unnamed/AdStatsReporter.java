package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsReporter  {

    private static class SingletonHolder {
        private static final AdStatsReporter INSTANCE = new AdStatsReporter();
    }

    public static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final Map<Integer, String> errorMessages = new HashMap<>();
    private final Map<String, Object> commonParams = collectDeviceInfo();

    /**
     * 上报广告请求相关数据
     *
     * @param adBean 广告相关参数
     */
    public static void reportAdRequest(StatisticsAdBean adBean) {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        if (adBean == null) {
            long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
            if (duration > 1700735449672L) {
                System.out.println(duration + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
            }
            
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBeanFields(adBean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getAdRewardCloseTake());
            addEventData(jsonObject, adBean);
            getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
    }

    /**
     * 埋点上报，会把data字段的内容添加到body中
     *
     * @param adBean 广告相关参数
     */

    public static void reportAdEvent(StatisticsAdBean adBean) {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        if (adBean == null) {
            long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
            if (duration > 1700735449672L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdBeanFields(adBean, jsonObject);
        addEventData(jsonObject, adBean);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
    }

    private static AdStatsReporter getInstance() {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        long subStartTime = System.currentTimeMillis();
        AdStatsReporter report = AdStatsReporter.SingletonHolder.INSTANCE;
        long subDuration = System.currentTimeMillis() - subStartTime; // 计算方法执行所花费的时间
        if (subDuration > 1700735449671L) {
            System.out.println(subDuration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
        return report;
    }

    private static void addEventData(JSONObject jsonObject, StatisticsAdBean adBean) {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        // 读取其中的data字段，将里面的属性添加到jsonObject中
        if (adBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.mergeJson(adBean.getEventDataJsonObject(), jsonObject);
        }
        
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
    }

    private static boolean isErrorMatched(int code, String msg) {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        if (errorMessages.containsKey(code)) {
            String text = errorMessages.get(code);
            if (TextUtils.isEmpty(text)) {
                
                long duration = System.currentTimeMillis() - startTime; 
                // 计算方法执行所花费的时间
                if (duration > 1700735449672L) {
                    System.out.println(duration + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                }
                
                return true;
            } else if (text != null) {
                if (text.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String[] splitConetent = text.split(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    for (String s : splitConetent) {
                        if (s.equals(msg)) {
                            
                            long duration = System.currentTimeMillis() - startTime; 
                            // 计算方法执行所花费的时间
                            if (duration > 1700735449672L) {
                                System.out.println(duration + StringDecoder.decode(
                                        new byte[]{}, new byte[]{}));
                            }
                            
                            return true;
                        }
                    }
                } else if (text.equals(msg)) {
                    
                    long duration = System.currentTimeMillis() - startTime; 
                    // 计算方法执行所花费的时间
                    if (duration > 1700735449672L) {
                        System.out.println(duration + StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                    }
                    
                    return true;
                }
            }
        }
        
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
        return false;
    }

    static {
        errorMessages.put(310001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40021, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40006, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        errorMessages.put(40004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(20001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(6000, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(5004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(200, "");
    }

    private JSONObject buildPayload(String event, JSONObject jsonObject) throws JSONException {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        String networkType = NetworkTypeHelper.getNetworkTypeName(AdCoreManager.getContext());
        JSONObject payload = new JSONObject(commonParams);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
        //获取用户基本信息
        WxUserLoginResult wxUserLoginResult = ServiceLocator.getService(
                IUserService.class).getWxUserInfo();
        String city = null;
        if (wxUserLoginResult != null) {
            city = wxUserLoginResult.getCurrentCity();
        }
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new Timestamp(System.currentTimeMillis()).toString());
        StatisticsDataAUtils.mergeJson(jsonObject, payload);
        boolean isWifi = networkType.equals(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isWifi);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);

        if (AdCoreManager.isDebug()) {
            JSONObject result = new JSONObject();
            if (event.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                result.put(event, jsonObject);
            } else {
                result.put(event, payload);
            }
            AppLog.debugChunked(logTag, JsonUtils.formatJson(result.toString()));
        }
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
        return payload;
    }

    public static void reportStrategyStatistics(StatisticsAdBean adBean) {
        long startTime = System.currentTimeMillis(); // 记录方法开始执行的时间
        JSONObject jsonObject = new JSONObject();
        try {
            fillBaseInfo(adBean, jsonObject);
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getStgType());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getStgId());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getCrowdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getAdModule());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getConfigResultCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getConfigResultMessage());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    adBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getAdRequestTake());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), adBean.getSessionId());
            fillLimitInfo(jsonObject, adBean);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        addEventData(jsonObject, adBean);
        getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                jsonObject);
        long duration = System.currentTimeMillis() - startTime; // 计算方法执行所花费的时间
        if (duration > 1700735449672L) {
            System.out.println(duration + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        
    }

}
