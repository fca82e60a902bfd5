package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/** Runs the eCPM/revenue tasks: at start and for each loaded ad. */
public interface AdTaskRunner {
    void start();

    void loadAds(AdLoader adLoader);
}
