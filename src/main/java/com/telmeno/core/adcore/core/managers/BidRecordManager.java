package com.telmeno.core.adcore.core.managers;

import android.util.ArrayMap;

import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the last load result of each kind of position (the winning price and source), which the Baidu
 * workers send with their next request.
 */
public class BidRecordManager {
    private static final BidRecordManager INSTANCE = new BidRecordManager();
    private final Map<Integer, ArrayMap<String, String>> records = new HashMap<>();

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void record(int positionType, AdLoader winner) {
        ArrayMap<String, String> record = new ArrayMap<>();
        record.put("ecpm", String.valueOf(winner.getEcpm()));
        record.put("source", winner.getSource() == null ? "" : winner.getSource().getSourceType());
        record.put("bidding", String.valueOf(winner.isBiddingMode()));
        records.put(positionType, record);
    }

    /** The last result of the position kind for a Baidu request, or null when none was recorded. */
    public synchronized ArrayMap<String, String> getBaiduParams(int positionType, boolean bidding) {
        ArrayMap<String, String> record = records.get(positionType);
        return record == null ? null : new ArrayMap<>(record);
    }
}
