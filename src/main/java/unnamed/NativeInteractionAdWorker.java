/*
 * Native interaction ad worker built on TTFeedAdLoader, passing every constructor argument,
 * including sceneId, through unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class NativeInteractionAdWorker extends TTFeedAdLoader {


    public NativeInteractionAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positonConfig, IAdListener adListener, AdWorkerParams params,String sceneId) {
        super(context, source, positonConfig, adListener, params,sceneId);
    }

    /**
     * Showing the ad means rendering it as a native interaction with the given activity; the
     * elapsed-time check that follows does not change the result.
     */
    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        renderNativeInteraction(activity);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735450029L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
