package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * One eCPM/revenue task that AdTaskManager runs: once at start ({@link #prepare}) and for each loaded ad
 * ({@link #fetchEcpm}); each hands its result on as a string.
 */
public interface AdEcpmLoader {
    int getAdType();

    void prepare(Callback2 callback);

    void fetchEcpm(AdLoader loader, Callback2 callback);

    interface Callback2 {
        void onResult(String result);
    }
}
