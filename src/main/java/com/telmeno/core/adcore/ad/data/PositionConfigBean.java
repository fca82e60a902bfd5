package com.telmeno.core.adcore.ad.data;

import java.util.List;

import lombok.Data;

/**
 * The server's config of one ad position: its strategy and the list of SDK ad slots (items) to load,
 * the bidding ones in {@code bidConfigs}, the waterfall ones in {@code adConfig} by priority.
 */
@Data
public class PositionConfigBean {
    private List<PositionConfigItem> adConfig;
    private List<PositionConfigItem> bidConfigs;
    private String adPoolId;
    private String adPoolName;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private int adType;
    private String vAdPosId;
    private String vadPosName;
    private String cpAdPosId;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private String autoStrategyId;
    private int autoStrategyType;
    private int bidStrategyType;
    private boolean algStrategy;
    private boolean bidStrategy;
    private boolean usePreStg;
    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private int showLimit;
    private double ecpmLimit;
    private int muted;
    private String ip;
    private boolean localCacheConfig;
    private String useLocalStgReason;

    public boolean isEmpty() {
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /** One SDK ad slot: which source (SDK) serves it, its SDK id, ad type, priority and price. */
    @Data
    public static class PositionConfigItem {
        private String adPlatform;
        private String adId;
        private int adType;
        private int adStyle;
        private int adPositionType;
        private String adPositionTypeName;
        private int priorityS;
        private double adEcpm;
        private boolean bidding;
        private boolean useIcon;
        private String adProductID;
        private String adPositionID;
        private String vAdPosId;
        private String vadPosName;
        private String adPosName;
        private String cpAdPosId;
        private String stgId;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        private int maxShowCount;
        private double ecpmLimit;
        private int muted;
        /** The slot's bidding property ({@code 5}: bidding). */
        private int property;
        private String ip;
        private String autoStrategyId;
        private int autoStrategyType;
        private int bidStrategyType;
    }
}
