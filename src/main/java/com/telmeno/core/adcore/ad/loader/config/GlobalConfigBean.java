package com.telmeno.core.adcore.ad.loader.config;

/** The server's global ad settings: per-channel load concurrency and the ad frequency switch. */
public class GlobalConfigBean {
    public ChannelConcurrentConfig channelConcurrentConfig;
    public AdFrequencyConfig adFrequencyConfig;

    /** How many loaders of each ad channel may load at once. */
    public static class ChannelConcurrentConfig {
        public int typeALimit;
        public int typeBLimit;
        public int typeCLimit;
        public int typeDLimit;
        public int defaultLimit;
    }

    /** Whether ad frequency control is on (1). */
    public static class AdFrequencyConfig {
        public int enable;
    }
}
