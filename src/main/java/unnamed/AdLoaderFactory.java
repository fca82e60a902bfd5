/*
 * Creates an ad loader for an ad source and a position config. It returns a NativeAdLoader only
 * when the source type equals the decoded string and the position's ad type is 1; otherwise it
 * returns null. Callers must check the result for null.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory {
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigBean, final IAdListener adListener, AdWorkerParams workerParams, final String mRequestId){
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = null;
        // A null source becomes an empty type string and a null config becomes ad type -1, so
        // neither argument causes a null dereference. A null config therefore always fails the
        // adType == 1 test.
        String adSourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigBean != null ? positionConfigBean.getAdType() : -1;
        // only the native ad type of this source has a loader
        if (adSourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && adType == 1) {
            adLoader = new NativeAdLoader(context, adSource, positionConfigBean, adListener, workerParams, mRequestId);
        }
        // Measures how long the method ran and prints only when that exceeds the constant.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449735L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // A null return means no loader applies.
        return adLoader;

    }
}
