package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

public class AdFrequencyChecker {

    private final GlobalConfigBean config;

    public AdFrequencyChecker(GlobalConfigBean config) {
        this.config = config;
    }

    public boolean isAdFrequencyEnabled() {
        long startTime = System.currentTimeMillis();
        boolean z = getConfig() != null && getConfig().adFrequencyConfig != null && getConfig().adFrequencyConfig.enable == 1;
        long v10 = System.currentTimeMillis() - startTime;
        if (v10 > 1700735449740L) {
            System.out.println(v10 +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    public GlobalConfigBean getConfig() {
        long startTime = System.currentTimeMillis();
        GlobalConfigBean globalConfigBean = config;
        long v7 = System.currentTimeMillis() - startTime;
        if (v7 > 1700735449740L) {
            System.out.println(v7 +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return globalConfigBean;
    }

}
