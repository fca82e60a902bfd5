/*
 * A splash variant of TTFeedAdLoader that reports AdSourceType.SPLASH. When the worker params
 * supply a banner container, it renders through a SplashStyle bound to that container instead of
 * the inherited render. It holds at most one SplashStyle: wrapperRender destroys the previous one
 * before storing the new one, and destroy releases it after the parent's cleanup.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.ad.view.style.SplashStyle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class SplashAdImpl extends TTFeedAdLoader {
    /**
     * The last style built by wrapperRender; null before the first such build and after destroy,
     * and kept when a later call has no container.
     */
    private SplashStyle splashStyle;

    public SplashAdImpl(Context context, AdSource sourceCfg, PositionConfigBean.PositionConfigItem configItem, IAdListener listener, AdWorkerParams params, String positionId) {
        super(context, sourceCfg, configItem, listener, params, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735450035L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        long currentTimeMillis = System.currentTimeMillis();
        // Without params or a container, the render goes to the parent's wrapperRender and no
        // SplashStyle is stored.
        ViewGroup bannerContainer = (params == null ) ? null : params.getBannerContainer();
        if (bannerContainer != null) {
            SplashStyle nativeAdRender = new SplashStyle(application, bannerContainer);
            // The earlier style is destroyed before it is replaced, so repeated calls do not leave
            // it alive.
            if(splashStyle != null){
                splashStyle.destroy();
            }
            splashStyle = nativeAdRender;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735450035L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return nativeAdRender;
        }
        INativeAdRender superRender = super.wrapperRender(render);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735450035L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return superRender;
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        super.destroy();
        if(splashStyle != null){
            splashStyle.destroy();
            // Clearing the field makes a second destroy call skip the style.
            splashStyle = null;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735450035L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
