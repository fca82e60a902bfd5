/*
 * Wraps a statistics ad bean with the wall-clock time it was recorded and the bean's ad app
 * package name. Instances come only from the factory, which refuses beans that lack a package
 * name.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdRecord {
    /**
     * Milliseconds since the epoch from System.currentTimeMillis, taken when create builds the
     * record rather than when the bean was made.
     */
    private final long timestamp;
    /**
     * Read from the bean once at construction, so this field keeps that value even if the bean
     * later reports another package name.
     */
    private final String packageName;
    public final StatisticsAdBean bean;

    private AdRecord(StatisticsAdBean bean, long timestamp) {
        this.timestamp = timestamp;
        this.packageName = bean.getAdAppPackageName();
        this.bean = bean;
    }

    /**
     * Returns null when bean is null or its package name is null or empty (TextUtils.isEmpty), so
     * callers must null-check the result. Any record it does return has a non-empty package name.
     */
    public static AdRecord create(StatisticsAdBean bean) {
        long startTime = System.currentTimeMillis();
        if (bean == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1700735449614L)
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        if (TextUtils.isEmpty(bean.getAdAppPackageName())) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1700735449614L)
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        AdRecord record = new AdRecord(bean, System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449614L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return record;
    }

    public long getTimestamp() {
        long startTime = System.currentTimeMillis();
        long j = timestamp;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449614L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return j;
    }

    public String getPackageName() {
        long startTime = System.currentTimeMillis();
        String str = packageName;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449614L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return str;
    }
}
