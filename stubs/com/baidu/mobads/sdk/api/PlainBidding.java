// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): the bidding members that every stand-in ad answers with
// plain values (eCPM level "0"); win and loss notices go nowhere.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface PlainBidding {
    default String getECPMLevel() {
        return "0";
    }

    default void biddingSuccess(String secondPrice) {
    }

    default void biddingFail(String reason, HashMap<String, ?> info) {
    }
}
