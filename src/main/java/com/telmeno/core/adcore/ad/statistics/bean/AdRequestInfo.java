/*
 * Holds the fields that one ad request's statistics report, as a plain Lombok @Data bean: Lombok
 * generates a getter and a setter for each field, plus equals, hashCode and toString, so renaming
 * a field also renames its accessors. No field is computed here. Each one is set and read only
 * through the generated accessors, and formatResult is the one method with its own body.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

import org.json.JSONObject;

import lombok.Data;

/** The statistics of one ad request (one load of a position): ids, strategy, fill, result and timings. */
@Data
public class AdRequestInfo {
    private String adId;
    private int adOrientation;
    private String adPlacement;
    private String adPlacementId;
    private String adPlatform;
    private String adSource;
    private int adType;
    private String autoStrategyId;
    private String bidInfo;
    private int bidStatus;
    private int biddingMode;
    private int cacheState;
    private long elapsedTime;
    private long endTimestamp;
    private int errorCode;
    private String errorMessage;
    private String extraInfo;
    private int fillMode;
    private long finishTime;
    /**
     * This is a boxed Long, unlike the other timing fields, so it stays null until it is set
     * instead of defaulting to 0. Its generated getter returns a Long, and unboxing a null value
     * throws NullPointerException.
     */
    private Long firstLoadTime;
    private int indexValue;
    private long loadEndTime;
    private long loadStartTime;
    private int loadState;
    private String loader;
    private String placementId;
    private String placementInfo;
    private String position;
    private JSONObject requestExtras;
    private String requestId;
    private int requestType;
    private int resultCode;
    private String resultExtra;
    private String resultMessage;
    private long resultTime;
    private int retryCount;
    private long showTime;
    private String sourceName;
    private String sourceType;
    private long startTime;
    private String subPosition;
    private long takeTime;
    private long timestamp;
    private String traceInfo;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String adStatusText;
    private int autoStrategyType;
    private double bidPrice;
    private String bidRange;
    private boolean bidResolved;
    private String bidSourceIdMax;
    private String crowdId;
    private double ecpm;
    private double ecpmReveal;
    private int fillIndex;
    private String posId;
    private int priority;
    private long requestTime;
    private int resolvedIndex;
    private int resultIndex;
    private String scene;
    private int statusCode;
    private String stgId;
    private String stgName;
    private int strategyMode;
    private boolean success;
    private String vAdPosId;
    private String vadPosName;
    private String defaultLoader;
    /**
     * Typed Object, so any value can be stored here; the generated toString calls this value's own
     * toString.
     */
    private Object resultData;

    /** The result data as it is reported. */
    public String formatResult(Object data) {
        // Null becomes an empty string and anything else goes through String.valueOf; for example,
        // 42 gives "42". It works only on its argument and does not read resultData.
        return data == null ? "" : String.valueOf(data);
    }
}
