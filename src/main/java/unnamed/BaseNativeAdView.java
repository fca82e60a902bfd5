/*
 * Abstract generic native-ad view that passes its ad object and optional listener unchanged to
 * BaseNativeAd; its prepareView override only compares two back-to-back clock readings against a
 * fixed constant and does nothing with the root or ad view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.IAdListener;

public abstract class BaseNativeAdView<T> extends BaseNativeAd<T> {


    public BaseNativeAdView(T adObject, @Nullable IAdListener adListener) {
        super(adObject,adListener);
    }

    @Override
    public void prepareView(@NonNull ViewGroup root, @NonNull View adView) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449612L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
