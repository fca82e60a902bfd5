/*
 * Supplies the eCPM of an ad loader whose position type is 6 or 4 as a decimal string. fetchEcpm
 * converts loader.getEcpm() through AdRevenueStats, logs the position id and the converted value
 * under logTag, and then hands the string to the callback. prepare does nothing, and getAdType
 * reports 7.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

public class EcpmLoaderType46 implements AdEcpmLoader {
    private static final String logTag = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();

        int result = 7;

        long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449740L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return result;
    }

    @Override
    public void prepare(Callback2 callback) {
        long startTime = System.currentTimeMillis();

        long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449740L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * The callback is invoked only from the conversion lambda, so a null loader or any other
     * position type returns without calling it, and callers get no result in those cases.
     */
    @Override
    public void fetchEcpm(AdLoader loader, Callback2 callback) {
        long startTime = System.currentTimeMillis();

        if (loader == null) {
          long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449740L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
          return;
        }

        int posType = loader.getPositionType();

        // For example, position type 4 or 6 is converted and reported, while type 5 produces no
        // result here.
        boolean isSupportedType = (posType == 6 || posType == 4);
        if (isSupportedType) {
            AdRevenueStats.getInstance().toBigDecimal(loader.getEcpm(), eCPMBigDecimal -> {
                long callbackStartTime = System.currentTimeMillis();

                // The position id is read inside the lambda, so it is the loader's id at the time
                // the conversion completes rather than when fetchEcpm was called.
                String posId = loader.getPositionId();
                AppLog.debugChunked(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + posId);
                AppLog.debugChunked(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}) + eCPMBigDecimal.toString());
                callback.onResult(eCPMBigDecimal.toString());

                long elapsedMs = System.currentTimeMillis() - callbackStartTime; if (elapsedMs > 1700735449740L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
            });
        }

        long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449740L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }
}
