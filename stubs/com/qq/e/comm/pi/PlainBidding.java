// Stand-in for the GDT ad SDK (com.qq.e): the bidding members that every stand-in ad answers with plain values (eCPM 0,
// level "0", no extra info); win and loss notices go nowhere.
package com.qq.e.comm.pi;

import java.util.HashMap;
import java.util.Map;

public interface PlainBidding extends AdData {
    @Override
    default int getECPM() {
        return 0;
    }

    @Override
    default String getECPMLevel() {
        return "0";
    }

    default Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    default void sendWinNotification(int price) {
    }

    default void sendWinNotification(Map<String, Object> info) {
    }

    default void sendLossNotification(int price, int reason, String winner) {
    }
}
