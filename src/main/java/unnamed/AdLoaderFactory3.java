/*
 * Builds an ad loader for one ad slot, or returns null. The source's type string must equal a
 * decoded constant, and then the slot's ad type number picks one of four loader classes. Each
 * loader gets the same context, source, slot, listener, request parameters and slot key, so
 * callers must check the result for null.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory3 {

    public AdLoaderFactory3() {

    }

    /**
     * 按广告源类型和广告类型创建加载器，不支持时返回null
     * @param source 广告源
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem slot
            , IAdListener listener, AdWorkerParams requestInfo, String slotKey) {

        // The start time is taken only so the elapsed time can be compared with a fixed threshold
        // before returning.
        long curTimeMillis = System.currentTimeMillis();
        AdLoader loader = null;
        // A null source or slot is replaced here so the equals and switch below cannot throw. A
        // null slot gives -1, which matches no case and leaves loader null.
        String adSourceType = source != null ? source.getSourceType(): "";
        int adType = slot != null ? slot.getAdType(): -1;
        if (adSourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Only ad types 1 through 4 build a loader. Any other value, for example 5, leaves
            // loader null, and null is returned.
            switch (adType) {
                case 1:
                    loader = new WindSplashAdWorker(context, source, slot, listener, requestInfo, slotKey);
                    break;
                case 2:
                    loader = new SigmobRewardVideoLoader(context, source, slot, listener, requestInfo, slotKey);
                    break;
                case 3:
                    loader = new SigmobInterstitialAdapter(context, source, slot, listener, requestInfo, slotKey);
                    break;
                case 4:
                    loader = new NativeAdLoader2(context, source, slot, listener, requestInfo, slotKey);
                    break;
            }
        }
        // The text is printed only when the elapsed milliseconds exceed the constant; otherwise
        // the loader is returned without output.
        long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (elTimeMillis > 1700735449500L) {
            System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return loader;
    }
}
