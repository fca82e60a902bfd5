/*
 * Specializes the native unified ad worker for splash placements. It reports the SPLASH source
 * type. When the worker params supply a banner container, it renders through a SplashStyle bound
 * to that container instead of the parent's wrapper. It holds at most one SplashStyle, destroying
 * the previous one when a new render is wrapped and again on destroy.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.ad.view.style.SplashStyle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class SplashAdAdapter extends NativeUnifiedAdWorker {
    private SplashStyle splashStyle;

    public SplashAdAdapter(Context src, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener,
                        AdWorkerParams params, String adUnitId) {
        super(src, adSource, positionItem, adListener, params, adUnitId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender adRender) {
        // With no params or no container there is nothing to attach the splash layout to, so the
        // parent's wrapping is used unchanged.
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer == null) {
            return super.wrapperRender(adRender);
        }

        SplashStyle newSplashStyle = new SplashStyle(application, bannerContainer);
        // The previous style is released before it is replaced, so repeated wrapping leaves only
        // one alive.
        if (splashStyle != null) {
            splashStyle.destroy();
        }
        splashStyle = newSplashStyle;
        return newSplashStyle;
    }
}
