/*
 * Supplies the eCPM of an ad loader whose position type is 5 as a decimal string. fetchEcpm
 * converts loader.getEcpm() via AdRevenueStats, logs the position id and the value, and then
 * passes the string to the callback. prepare is a no-op and getAdType returns 6.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

public class EcpmLoaderType5 implements AdEcpmLoader {
    private static final String logTag = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();

        int result = 6;

        long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449740L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return result;
    }

    @Override
    public void prepare(Callback2 callback) {
        long startTime = System.currentTimeMillis();

        long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449740L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * A null loader or any position type other than 5 returns without touching the callback, so no
     * result ever arrives in those cases.
     */
    @Override
    public void fetchEcpm(AdLoader loader, Callback2 callback) {
        long startTime = System.currentTimeMillis();

        if (loader == null) {
          long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449740L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
          return;
        }
        boolean isSupportedType = (loader.getPositionType() == 5);
        if (isSupportedType) {
            // The id is read before the conversion starts and is captured by the lambda, so the
            // logged id is the one the loader had when fetchEcpm was called.
            String posId = loader.getPositionId();
            AdRevenueStats.getInstance().toBigDecimal(loader.getEcpm(), eCPMBigDecimal -> {
                long callbackStartTime = System.currentTimeMillis();

                AppLog.debugChunked(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + posId);
                AppLog.debugChunked(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + eCPMBigDecimal.toString());
                // The caller receives the toString() of the BigDecimal from AdRevenueStats, and
                // the callback must be non-null whenever a type-5 loader is passed.
                callback.onResult(eCPMBigDecimal.toString());

                long elapsedMs = System.currentTimeMillis() - callbackStartTime; if (elapsedMs > 1700735449740L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
            });
        }

        long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449740L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }
}
