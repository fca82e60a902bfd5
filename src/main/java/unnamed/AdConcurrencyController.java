package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/** Limits how many loaders of one ad channel load at once; the others wait their turn. */
public interface AdConcurrencyController {
    String getChannelName();

    boolean addLoader(AdLoader loader);

    void removeLoader(AdLoader loader, boolean fromClose);

    void setMaxSize(int maxSize);

    int getLoaderCount();
}
