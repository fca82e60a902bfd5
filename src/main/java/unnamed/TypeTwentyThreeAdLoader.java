package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * The CSJ loader that AdLoaderFactory4 names for its ad type 17: the native ad of type 23 ({@link TTNativeAdWorker})
 * under the factory's name.
 */
public class TypeTwentyThreeAdLoader extends TTNativeAdWorker {
    public TypeTwentyThreeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                                   IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, configItem, adListener, params, sceneAdId);
    }
}
