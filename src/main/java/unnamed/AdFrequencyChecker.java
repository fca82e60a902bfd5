/*
 * Reports whether ad frequency control is switched on, reading a GlobalConfigBean fixed at
 * construction; isAdFrequencyEnabled reads it only through getConfig.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

public class AdFrequencyChecker {

    /**
     * Set once in the constructor and may be null, which is why every read in isAdFrequencyEnabled
     * is null-checked.
     */
    private final GlobalConfigBean config;

    public AdFrequencyChecker(GlobalConfigBean config) {
        this.config = config;
    }

    public boolean isAdFrequencyEnabled() {
        long startTime = System.currentTimeMillis();
        // Stops at the first missing level, so a null config or null adFrequencyConfig gives
        // false; only enable == 1 means on, so 0 or 2 are both off.
        boolean z = getConfig() != null && getConfig().adFrequencyConfig != null && getConfig().adFrequencyConfig.enable == 1;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449740L) {
            System.out.println(elapsed +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    public GlobalConfigBean getConfig() {
        long startTime = System.currentTimeMillis();
        GlobalConfigBean globalConfigBean = config;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449740L) {
            System.out.println(elapsed +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return globalConfigBean;
    }

}
