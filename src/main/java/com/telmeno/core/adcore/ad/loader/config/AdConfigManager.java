package com.telmeno.core.adcore.ad.loader.config;

import com.blankj.utilcode.util.NetworkUtils;
import com.telmeno.core.adcore.core.AdCoreManager;

/**
 * The ad core's bidding switches (S2S bid route, custom CSJ protocol, CSJ prime rit, price macro) and the values
 * the bid requests and statistics carry (Kuaishou app id, the device's IP, the config version). The switches stay
 * off until the global config sets them.
 */
public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private boolean biddingEnabled;
    private boolean customBidding;
    private boolean directBidding;
    private boolean csjPrimeRitEnabled;
    private boolean bidPriceMacroDisabled;
    private int biddingMode;
    private String configVersion = "";
    private Double ecpmValue;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isBiddingEnabled() {
        return biddingEnabled;
    }

    public boolean isCustomBidding() {
        return customBidding;
    }

    public boolean useDirectBidding() {
        return directBidding;
    }

    public boolean isCsjPrimeRitEnabled() {
        return csjPrimeRitEnabled;
    }

    public boolean isBidPriceMacroDisabled() {
        return bidPriceMacroDisabled;
    }

    public int getBiddingMode() {
        return biddingMode;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public String getAppId() {
        return AdCoreManager.getAdConfig() != null ? AdCoreManager.getAdConfig().getKuaishouAppId() : null;
    }

    public String getLocalIp() {
        return NetworkUtils.getIPAddress(true);
    }

    /** Whether the statistics carry the eCPM value that the global config gives; off until it is set. */
    public static boolean isEcpmEnabled() {
        return INSTANCE.ecpmValue != null;
    }

    public static Double getEcpmValue() {
        return INSTANCE.ecpmValue;
    }
}
