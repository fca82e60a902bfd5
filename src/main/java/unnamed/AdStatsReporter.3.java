package unnamed;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.statistics.bean.AdRequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsReporter {

    public static void reportAdBean2(StatisticsAdBean statisticsAdBean) {
        long currentTimeMillis = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735449672L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            putAdBeanFields(statisticsAdBean, jSONObject);
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    statisticsAdBean.getUnitRequestNum());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    statisticsAdBean.getUnitRequestType());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    statisticsAdBean.getStartRequestTime());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    statisticsAdBean.getFinishRequestTime());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), statisticsAdBean.getAdCloseTake());
            if (statisticsAdBean.getIsCilckSame() != null) {
                jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                        new byte[]{}), statisticsAdBean.getIsCilckSame());
            }
            addEventData(jSONObject, statisticsAdBean);
            getInstance().reportEvent(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1700735449672L) {
            System.out.println(currentTimeMillis3 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}));
        }
    }

    public static void reportStringPair(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), str);
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), str2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), jSONObject);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449672L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}));
        }
    }

    public static void reportIntAndString(int i, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), i);
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), str);
            reportJson(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), jSONObject);
        } catch (JSONException e) {
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449672L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}));
        }
    }

    public static void reportAdRequest(AdRequestInfo adRequestInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), adRequestInfo.getPosition());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), adRequestInfo.getSubPosition());
            jSONObject.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}), adRequestInfo.getAdPlacement());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                new byte[]{}), jSONObject);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449672L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}));
        }
    }

    public static void reportJson(String str, JSONObject jSONObject) {
        long currentTimeMillis = System.currentTimeMillis();
        getInstance().saveEvent(str, jSONObject);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449672L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{},
                    new byte[]{}));
        }
    }
}
