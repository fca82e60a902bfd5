/*
 * Gives a pool of ad loaders a fixed name and passes its add, remove, size-limit and count
 * operations straight to AdLoaderPoolBase, so all pool behaviour lives in the base class. Each
 * override calls the matching base method once and returns its result as is.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

public class AdChannelImpl extends AdLoaderPoolBase {
    /**
     * Set once by the constructor with no check and returned by getChannelName, so a null name
     * stays null.
     */
    private final String channelName;

    public AdChannelImpl(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        long startTime = System.currentTimeMillis();
        String str = this.channelName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449669L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    @Override // unnamed.AdLoaderPoolBase
    public void removeLoader(AdLoader adLoader, boolean autoStartLoadNext) {
        long startTime = System.currentTimeMillis();
        // The autoStartLoadNext flag goes through unchanged; whether removing a loader starts the
        // next load is decided by the base class.
        super.removeLoader(adLoader, autoStartLoadNext);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449669L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override // unnamed.AdLoaderPoolBase
    public boolean addLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // The base class's answer on whether the loader was accepted is returned without change.
        boolean addLoader = super.addLoader(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449669L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return addLoader;
    }

    @Override // unnamed.AdLoaderPoolBase
    public void setMaxSize(int maxSize) {
        long startTime = System.currentTimeMillis();
        // No range check here; a zero or negative maxSize reaches the base class as given.
        super.setMaxSize(maxSize);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449669L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override // unnamed.AdLoaderPoolBase
    public int getLoaderCount() {
        long startTime = System.currentTimeMillis();
        int loaderCount = super.getLoaderCount();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449669L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return loaderCount;
    }
}
