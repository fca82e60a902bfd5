/*
 * Wraps an INativeAdRender so its ad view sits inside a NativeAdContainer from the com.qq.e native
 * ad library. The constructor moves the delegate's container view into a new NativeAdContainer
 * and, if the view had a parent, puts the new container into that parent instead. getAdContainer
 * then hands out the outer NativeAdContainer, while every other method forwards to the delegate
 * unchanged. Each method times its work with two clock readings and prints the elapsed value with
 * a decoded string only above a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 原生广告持有的View，外层再包一个{@link NativeAdContainer}
 */
public class NativeAdRenderWrapper implements INativeAdRender {
    /**
     * The wrapped render. Every view lookup and setter except getAdContainer is answered by it.
     */
    protected final INativeAdRender delegate;
    /**
     * Outer container created in the constructor, holding the delegate's container view as its
     * child.
     */
    protected final NativeAdContainer nativeContainer;

    /**
     * The render must already have a container view. Its context is used to build the
     * NativeAdContainer, so a null container fails at getContext before anything is moved.
     */
    public NativeAdRenderWrapper(INativeAdRender render) {
        this.delegate = render;
        View delegateContainer = render.getAdContainer();
        nativeContainer = new NativeAdContainer(delegateContainer.getContext());
        // Detaching first is required because an Android View can have only one parent. Adding
        // delegateContainer to nativeContainer while it is still attached would throw
        // IllegalStateException. addView without an index appends the new container as the
        // parent's last child.
        if (delegateContainer.getParent() != null) {
            ViewGroup parent = ((ViewGroup) delegateContainer.getParent());
            parent.removeView(delegateContainer);
            parent.addView(nativeContainer);
        }
        // Runs whether or not there was a parent. When there was none, the NativeAdContainer
        // itself stays unattached until a caller adds what getAdContainer returns.
        nativeContainer.addView(delegateContainer);
    }

    /**
     * Returns the outer NativeAdContainer rather than the delegate's container, so callers that
     * attach the ad handle the wrapper. The cast to T is unchecked. A caller expecting a ViewGroup
     * subtype that NativeAdContainer is not gets a ClassCastException at the call site.
     */
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        long start = System.currentTimeMillis();
        NativeAdContainer container = this.nativeContainer;
        long elapsed = System.currentTimeMillis() - start;
        // 耗时检查，阈值极大，实际不会触发
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return (T)container;
    }

    /**
     * Forwarded, so the layout id is the delegate's own. It says nothing about the
     * NativeAdContainer added around it.
     */
    @Override
    public int getAdContainerLayout() {
        long start = System.currentTimeMillis();
        int adContainerLayout = delegate.getAdContainerLayout();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return adContainerLayout;
    }

    /**
     * Forwarded unchanged. The returned view lives inside the delegate's container, which is now a
     * child of nativeContainer.
     */
    @Override
    public ImageView getAdTagIV() {
        long start = System.currentTimeMillis();
        ImageView adTagIV = delegate.getAdTagIV();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return adTagIV;
    }

    @Override
    public TextView getAdTitleTV() {
        long start = System.currentTimeMillis();
        TextView adTitleTV = delegate.getAdTitleTV();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return adTitleTV;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup bannerContainer = delegate.getBannerContainer();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return bannerContainer;
    }

    @Override
    public ImageView getBannerIV() {
        long start = System.currentTimeMillis();
        ImageView bannerIV = delegate.getBannerIV();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return bannerIV;
    }

    @Override
    public TextView getBtnTV() {
        long start = System.currentTimeMillis();
        TextView btnTV = delegate.getBtnTV();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return btnTV;
    }

    /**
     * Marked NonNull here, but the value is whatever the delegate returns, passed through without
     * a check.
     */
    @NonNull
    @Override
    public View getClickView() {
        long start = System.currentTimeMillis();
        View clickView = delegate.getClickView();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return clickView;
    }

    @Override
    public View getCloseBtn() {
        long start = System.currentTimeMillis();
        View closeBtn = delegate.getCloseBtn();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return closeBtn;
    }

    /**
     * Comes from the delegate. nativeContainer was built from the container view's context, which
     * need not be the same object.
     */
    @Override
    public Context getContext() {
        long start = System.currentTimeMillis();
        Context context = delegate.getContext();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return context;
    }

    @Override
    public TextView getDesTV() {
        long start = System.currentTimeMillis();
        TextView desTV = delegate.getDesTV();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return desTV;
    }

    @Override
    public ImageView getIconIV() {
        long start = System.currentTimeMillis();
        ImageView iconIV = delegate.getIconIV();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return iconIV;
    }

    /**
     * Forwarded with no state kept in the wrapper, so later reads of this setting must go to the
     * delegate.
     */
    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        long start = System.currentTimeMillis();
        delegate.setDisplayMarquee(displayMarquee);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void setEnableDownloadGuide(boolean b) {
        long start = System.currentTimeMillis();
        delegate.setEnableDownloadGuide(b);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Passes the ad data straight to the delegate. The wrapper keeps no reference to it.
     */
    @Override
    public void setNativeDate(BaseNativeAd<?> baseNativeAd) {
        long start = System.currentTimeMillis();
        delegate.setNativeDate(baseNativeAd);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Forwarded unchanged. nativeContainer's own layout parameters are not touched by this call.
     */
    @Override
    public void setWrapHeight(boolean b) {
        long start = System.currentTimeMillis();
        delegate.setWrapHeight(b);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449976L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
