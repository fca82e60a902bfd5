package unnamed;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

/** Receives a position's config once it is fetched (or the reason it could not be had). */
public interface AdCallback {
    void loadAds(PositionConfigBean configBean);

    void onAdError(int errorCode, String errorMessage);
}
