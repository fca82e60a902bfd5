/*
 * Specialises the inherited native ad worker for interaction placements. It reports the
 * INTERACTION source type, and when asked to show it hands the activity to the inherited
 * renderNativeInteraction routine. Loading and all other behaviour stay with the parent class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class NativeInteractionAd extends KsNativeAdWorker {

    /**
     * All constructor arguments, including the error code, go to the parent unchanged.
     */
    public NativeInteractionAd(Context ctx, AdSource configSource, PositionConfigBean.PositionConfigItem configPosition,
                               IAdListener adListener, AdWorkerParams params, String errorCode) {
        super(ctx, configSource, configPosition, adListener, params, errorCode);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long st = System.currentTimeMillis(); AdSourceType r = AdSourceType.INTERACTION; long ed = System.currentTimeMillis(); if((ed - st) > 1700735450139L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return r;
    }

    /**
     * The activity is passed straight through, and no other work happens here.
     */
    @Override
    protected void doShow(Activity activity) {
        long st = System.currentTimeMillis(); renderNativeInteraction(activity); long ed = System.currentTimeMillis(); if((ed - st) > 1700735450139L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return;
    }
}
