package unnamed;

import android.widget.TextView;

import com.telmeno.core.adcore.ad.view.style.IInteractionAdRender;

/**
 * The GDT wrapper of an interstitial render: the native wrapper with the render's countdown.
 */
public class CountdownAdRenderWrapper extends NativeAdRenderWrapper implements IInteractionAdRender {
    private final IInteractionAdRender interactionRender;

    public CountdownAdRenderWrapper(IInteractionAdRender render) {
        super(render);
        this.interactionRender = render;
    }

    @Override
    public TextView getCountdownTV() {
        return interactionRender.getCountdownTV();
    }

    @Override
    public void renderCountdownTime(int countdownTime) {
        interactionRender.renderCountdownTime(countdownTime);
    }
}
