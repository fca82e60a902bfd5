package unnamed;

import com.telmeno.core.adcore.core.IAdListener;

/** An ad listener that is also told of each ad event with the ad's information. */
public interface AdEventListener extends IAdListener {
    void onAdEvent(Object adInfo);
}
