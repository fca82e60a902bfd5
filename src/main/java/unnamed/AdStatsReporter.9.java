package unnamed;
import android.text.TextUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.AdRequestInfo;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.json.JSONException;
import org.json.JSONObject;

// Builds ad statistics events as JSON and hands them on for reporting.
public class AdStatsReporter {
    public static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void reportAdRequest(StatisticsAdBean adBean) {
        StatisticsAdBean finalAdBean = adBean;
        long currentTimeMillis = System.currentTimeMillis();
        if (finalAdBean == null) {
            // Elapsed-time check; the threshold is effectively never reached.
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735449672L) {
                System.out.println(new StringBuilder().append(currentTimeMillis2).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        } else {
            JSONObject object = new JSONObject();
            try {
                putAdBeanFields(finalAdBean, object);
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getStartRequestTime());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getFinishRequestTime());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getAdRequestTake());
                addEventData(object, finalAdBean);
                getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1700735449672L) {
                System.out.println(new StringBuilder().append(currentTimeMillis4).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        }
    }

    public static void reportAdResult(AdRequestInfo requestInfo) {
        AdRequestInfo finalRequestInfo = requestInfo;
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            int adOrientation = finalRequestInfo.getAdOrientation();
            boolean isHeadBiddingMode = finalRequestInfo.getBiddingMode() == 2;
            putCoreFields(finalRequestInfo, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getRequestId());
            if (!isHeadBiddingMode) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getPlacementInfo());
            }
            // Result details are only added outside bidding mode, for the values 2 and 4.
            boolean hasResultDetails = !isHeadBiddingMode && (2 == adOrientation || 4 == adOrientation);
            if (hasResultDetails) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.formatResult(finalRequestInfo.getResultData()));
                if (!TextUtils.isEmpty(finalRequestInfo.getResultExtra())) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getResultExtra());
                }
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getResultCode());
                if (!TextUtils.isEmpty(finalRequestInfo.getResultMessage())) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getResultMessage());
                }
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getResultTime());
            }
            if (!TextUtils.isEmpty(finalRequestInfo.getTraceInfo())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalRequestInfo.getTraceInfo());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adOrientation);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        getInstance().saveEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449672L) {
            System.out.println(new StringBuilder().append(currentTimeMillis2).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }
    }

    public static void reportAdLoad(StatisticsAdBean adBean, int errorCode, String errorMessage) {
        StatisticsAdBean finalAdBean = adBean;
        int finalErrorCode = errorCode;
        long currentTimeMillis = System.currentTimeMillis();
        if (finalAdBean == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735449672L) {
                System.out.println(new StringBuilder().append(currentTimeMillis2).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        } else if (!finalAdBean.isSourceRequestUpload()) {
            if (AdCoreManager.isDebugMode()) {
                try {
                    JSONObject object = new JSONObject();
                    putAdBeanFields(finalAdBean, object);
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalErrorCode);
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getStartRequestTime());
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getFinishRequestTime());
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getAdRequestTake());
                    if (finalAdBean.getS2SRequestPriceTake() > 0) {
                        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestPriceTake());
                    }
                    if (finalAdBean.getS2SRequestMaterialTake() > 0) {
                        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestMaterialTake());
                    }
                    JSONObject object2 = new JSONObject();
                    object2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    object2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
                    AppLog.debugChunked(logTag, JsonUtils.formatJson(object2.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1700735449672L) {
                System.out.println(new StringBuilder().append(currentTimeMillis3).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        } else {
            if (finalAdBean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || finalAdBean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(finalAdBean.getPriority())) {
                    if (!isErrorMatched(errorCode, errorMessage)) {
                        if (AdCoreManager.isDebugMode()) {
                            try {
                                JSONObject object3 = new JSONObject();
                                putAdBeanFields(finalAdBean, object3);
                                object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                                object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                                object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getStartRequestTime());
                                object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getFinishRequestTime());
                                object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getAdRequestTake());
                                if (finalAdBean.getS2SRequestPriceTake() > 0) {
                                    object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestPriceTake());
                                }
                                if (finalAdBean.getS2SRequestMaterialTake() > 0) {
                                    object3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestMaterialTake());
                                }
                                JSONObject object4 = new JSONObject();
                                object4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                object4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), object3);
                                AppLog.debugChunked(logTag, JsonUtils.formatJson(object4.toString()));
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis4 > 1700735449672L) {
                            System.out.println(new StringBuilder().append(currentTimeMillis4).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                        }
                        return;
                    }
                } else {
                    AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            JSONObject object5 = new JSONObject();
            try {
                putAdBeanFields(finalAdBean, object5);
                object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getStartRequestTime());
                object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getFinishRequestTime());
                object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getAdRequestTake());
                if (finalAdBean.getS2SRequestPriceTake() > 0) {
                    object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestPriceTake());
                }
                if (finalAdBean.getS2SRequestMaterialTake() > 0) {
                    object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getS2SRequestMaterialTake());
                }
                if (finalAdBean.getCachePrice() != null) {
                    object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getCachePrice());
                }
                if (!TextUtils.isEmpty(finalAdBean.getBidType())) {
                    object5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalAdBean.getBidType());
                }
                putBidFields(object5, finalAdBean, false);
                addEventData(object5, finalAdBean);
                getInstance().reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), object5);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            long currentTimeMillis5 = currentTimeMillis;
            long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
            if (currentTimeMillis6 > 1700735449672L) {
                System.out.println(new StringBuilder().append(currentTimeMillis6).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        }
    }
}
