/*
 * Abstract base for ad loaders that build requests with the Baidu mobile ads RequestParameters
 * API, adding eCPM bookkeeping, listener notification, request setup and ad metadata capture on
 * top of AdLoader. parseEcpm writes the private ecpm field and getEcpmStatus reads it, so the
 * status reflects the last parse or the untouched initial value. isBidding checks the inherited
 * property field and steers both the status text and the parameters fetched from BidRecordManager.
 * createRequestParameters and setAdvertisersEvent both write into the inherited mStatisticsAdBean,
 * the latter reading fields by reflection from whatever object a subclass returns from
 * getAdvertisersInformation.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.managers.BidRecordManager;

import java.lang.reflect.Field;
import java.util.HashMap;

abstract class BaseAdLoader extends AdLoader {

    /**
     * 未知ecpm
     */
    private final static double UNKNOWN_VALUE = -1;
    /**
     * 错误的值，解析失败会给该值
     */
    private final static double ERROR_VALUE = -2;
    /**
     * ecpm初始未定义值，首次解析会覆盖该值
     */
    private final static double DEFAULT_VALUE = Double.MIN_VALUE;

    /**
     * Holds the result of the last parseEcpm call; until then it equals DEFAULT_VALUE, which
     * getEcpmStatus treats as its own case. Double.MIN_VALUE is the smallest positive double, so
     * it cannot collide with the -1 and -2 markers.
     */
    private double ecpm = DEFAULT_VALUE;

    public BaseAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
    }

    /**
     * 按广告源类型生成 ecpm 与类型编号
     */
    protected HashMap<String, Object> buildSourceTypeMap(AdLoader adLoader) {
        // A null loader yields an empty map, so callers must tolerate missing keys.
        HashMap<String, Object> xData = new HashMap<>();
        if (adLoader != null) {
            // Scales the eCPM by 100 and truncates toward zero, e.g. 2.567 becomes 256; the
            // markers -1 and -2 become -100 and -200.
            int ecpmValue = (int) (adLoader.getEcpm() * 100);
            xData.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), ecpmValue);
            // Compares the source type against six keys from li1llI1ll in order, mapping them to
            // codes 1, 2, 3, 4, 5 and 9; any other type, including null, falls through to 10.
            String adSource = adLoader.getSource().getSourceType();
            if (com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}).equals(adSource)) {
                xData.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                        new byte[]{}), 1);
            } else if (com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}).equals(adSource)) {
                xData.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                        new byte[]{}), 2);
            } else if (com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}).equals(adSource)) {
                xData.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                        new byte[]{}), 3);
            } else if (com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}).equals(adSource)) {
                xData.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                        new byte[]{}), 4);
            } else if (com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}).equals(adSource)) {
                xData.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                        new byte[]{}), 5);
            } else if (com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}).equals(adSource)) {
                xData.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                        new byte[]{}), 9);
            } else {
                xData.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                        new byte[]{}), 10);
            }
        }
        return xData;
    }

    final boolean isBidding() {
        // Compares the inherited property field with 5; this flag selects the status text and the
        // BidRecordManager parameters.
        return property == 5;
    }

    /**
     * 解析ECPM
     */
    final double parseEcpm(@Nullable String cpm) {
        // Null or empty input is recorded as UNKNOWN_VALUE (-1) rather than being parsed.
        if (cpm == null || cpm.isEmpty()) {
            ecpm = UNKNOWN_VALUE;
        } else {
            try {
                // The input is divided by 100 after parsing, e.g. "250" gives 2.5; any parse
                // failure stores ERROR_VALUE (-2). The result is also kept in the ecpm field for
                // getEcpmStatus.
                ecpm = Double.parseDouble(cpm);
                ecpm /= 100;
            } catch (Exception e) {
                ecpm = ERROR_VALUE;
            }
        }
        return ecpm;
    }

    /**
     * 是否支持 ECPM排序
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    final String getEcpmStatus() {
        // Exact comparisons work because the markers are only ever assigned as whole constants.
        // The final branch covers both a parsed value and ERROR_VALUE.
        if (ecpm == UNKNOWN_VALUE) {
            return com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{});
        } else if (ecpm == DEFAULT_VALUE) {
            // When no parse has happened yet, the bidding flag picks one of two status strings.
            return isBidding() ? com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{})
                    : com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{});
        } else {
            return com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Does nothing without a listener. Only IAdListener2 receives the code and message; a plain
     * IAdListener gets the no-argument callback and both values are dropped.
     */
    protected void notifyShowFailed(int code, String message) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    protected RequestParameters.Builder createRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // Parameters depend on the position type and the bidding flag; a null map leaves the
        // builder with no custom extensions.
        ArrayMap<String, String> paramsOfRequest = BidRecordManager.getInstance().getBaiduParams(positionType, isBidding());
        AppLog.verboseChunked(AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                new byte[]{}) + positionType + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                new byte[]{}) + isBidding() + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                new byte[]{}) + positionId + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + (paramsOfRequest != null ? paramsOfRequest.toString() : ""));
        if (paramsOfRequest != null) {

            // Copies four entries from the fetched map into custom extensions, each under a key
            // from li1llI1ll; a missing entry is passed on as null, since ArrayMap.get returns
            // null for absent keys.
            builder.addCustExt(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), paramsOfRequest.get(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{})))
                    .addCustExt(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                            new byte[]{}), paramsOfRequest.get(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{})))
                    .addCustExt(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                            new byte[]{}), paramsOfRequest.get(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{})))
                    .addCustExt(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                            new byte[]{}), paramsOfRequest.get(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{})));
            // Records the whole parameter map's text in the statistics bean, only when a map was
            // returned.
            mStatisticsAdBean.setCsjRequestId(paramsOfRequest.toString());
        }
        return builder;
    }

    protected String toDebugString(Object obj) {

        // obj must be non-null, since getClass throws NullPointerException otherwise. Only fields
        // declared on the runtime class are listed, not inherited ones.
        Class clazz = obj.getClass();
        StringBuilder sb = new StringBuilder();
        // The value of this system property separates the header and each field entry.
        String line = System.getProperty(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));

        sb.append(clazz.getName()).append(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                new byte[]{})).append(line);

        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            sb.append("  ").append(field.getName()).append(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}));
            Object value = null;
            try {
                // If reading fails, the entry is still written, with value null printed as "null".
                value = field.get(obj);
            } catch (IllegalAccessException ignored) {
            }
            sb.append(value);
            sb.append(line);
        }
        sb.append(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        return sb.toString();
    }

    /**
     * Default returns null, which makes setAdvertisersEvent skip reflection and clear the five
     * bean fields; subclasses return an object to inspect and may throw.
     */
    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    @Override
    protected void setAdvertisersEvent() {
        Object object = null;
        try {
            // A thrown error is logged and treated like a null result, so the bean setters below
            // still run.
            object = getAdvertisersInformation();
        } catch (Throwable e) {
            AppLog.debugChunked(AD_LOG_TAG,
                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                            new byte[]{}));
        }
        String adTitle = null;
        String adDesc = null;
        String appName = null;
        String appPackageName = null;
        String appDeveloperName = null;
        if (object != null) {
            ReflectUtils utils = ReflectUtils.reflect(object);
            // Reads six fields by name; any value that is not a String is ignored for the five
            // bean fields.
            Object title = utils.field(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{})).get();
            Object desc = utils.field(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{})).get();
            Object name = utils.field(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{})).get();
            Object packageName = utils.field(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{})).get();
            Object developerName = utils.field(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{})).get();
            // This sixth field is only logged, never stored in the bean.
            Object extraField = utils.field(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{})).get();

            if (title instanceof String) {
                adTitle = (String) title;
            }
            if (desc instanceof String) {
                adDesc = (String) desc;
            }
            if (name instanceof String) {
                appName = (String) name;
            }
            if (packageName instanceof String) {
                appPackageName = (String) packageName;
            }
            if (developerName instanceof String) {
                appDeveloperName = (String) developerName;
            }

            AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}) + adTitle + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}) + adDesc + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}) + appName + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + appPackageName + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + appDeveloperName + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}) + extraField);
        }
        // These setters always run, so a null or unreadable source object overwrites any earlier
        // values in the bean with null.
        mStatisticsAdBean.setAdAppName(appName);
        mStatisticsAdBean.setAdAppDeveloperName(appDeveloperName);
        mStatisticsAdBean.setAdAppPackageName(appPackageName);
        mStatisticsAdBean.setAdDesc(adDesc);
        mStatisticsAdBean.setAdTitle(adTitle);
    }
}
