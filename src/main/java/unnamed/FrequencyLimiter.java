/*
 * Caps how many qualifying ad events may happen within a sliding time window. onElementEvent, for
 * one specific event key, adds a key built from placement and ad ids to pendingKeys. A later
 * onEvent for one specific placement that builds the same key moves it into timestamps as an
 * elapsed-realtime entry. queryStatus drops entries older than the window and counts completed
 * plus pending ones against maxCount. Until configure is called with two positive values, every
 * callback returns early and queryStatus returns 0.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class FrequencyLimiter implements AdEventCallback {
    /**
     * Window length in seconds, turned into milliseconds in evictExpired; for example 60 gives a
     * 60000 ms window.
     */
    private int windowSeconds = 0;
    /**
     * Limit on completed plus pending events; queryStatus reports the limit as reached when that
     * sum is greater than or equal to this value.
     */
    private int maxCount = 0;
    /**
     * Keys of element events not yet matched by an onEvent call; being a set, repeated element
     * events for the same pair count only once.
     */
    private Set pendingKeys = new HashSet();
    /**
     * elapsedRealtime values appended in call order, so the oldest sits at the head, which
     * evictExpired relies on to stop at the first entry still inside the window.
     */
    private LinkedList<Long> timestamps = new LinkedList<>();
    private boolean enabled = false;

    /**
     * Both callers must pass their ids in matching order, or keys added in onElementEvent will
     * never be found by onEvent.
     */
    private String buildKey(String adId, String placementId) {
        long startTime = System.currentTimeMillis();
        String key = adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449616L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return key;
    }

    /**
     * Uses elapsedRealtime, which is monotonic and keeps counting during deep sleep, so wall-clock
     * changes do not shift the window. Example: window 60 s, head entry 10000, now 70000 gives
     * 60000 >= 60000, so the entry is removed and the next one is checked.
     */
    private void evictExpired() {
        long startTime = System.currentTimeMillis();
        Long oldest = timestamps.peekFirst();
        while (oldest != null && (SystemClock.elapsedRealtime() - oldest.longValue()) >= ((long) (windowSeconds * 1000))) {
            timestamps.poll();
            oldest = timestamps.peekFirst();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449616L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onEvent(String eventSubType, String adId, String placementId, int status, String extra) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1700735449616L)
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Only events for one specific placement are counted; any other placement is ignored.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(placementId)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1700735449616L)
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String key = buildKey(eventSubType, adId);
        // remove returns true only when the key was pending, so an event with no prior element
        // event records nothing, and a second event for the same key records nothing either.
        if (pendingKeys.remove(key)) {
            timestamps.offer(Long.valueOf(SystemClock.elapsedRealtime()));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449616L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Replaces both limits but keeps existing pending keys and timestamps; for example (60, 0)
     * disables limiting, and later callbacks then return early.
     */
    public void configure(int windowSeconds2, int maxCount2) {
        long startTime = System.currentTimeMillis();

        windowSeconds = windowSeconds2;
        maxCount = maxCount2;

        /* Limiting is active only when both values are positive */
        enabled = windowSeconds2 > 0 && maxCount2 > 0;

        // Logs the new window and count together with one of two status words chosen by enabled.
        ListenerDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + windowSeconds2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxCount2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + (enabled ? StringDecoder.decode(new byte[]{-44, -117, -71, -44, -94, -102}, new byte[]{}) : StringDecoder.decode(new byte[]{-44, -78, -118, -40, -91, -104}, new byte[]{})) + StringDecoder.decode(new byte[]{}, new byte[]{}));

        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449616L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onElementEvent(String placementId, String adId, String eventKey) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1700735449616L)
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Only one specific event key marks an ad as pending.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventKey)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1700735449616L)
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        pendingKeys.add(buildKey(placementId, adId));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449616L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public int queryStatus(String adId, String placementId, String eventKey, boolean suppressed, boolean uidNeeded) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1700735449616L)
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(placementId)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1700735449616L)
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }
        // A suppressed request is never counted as limited and skips eviction.
        if (suppressed) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1700735449616L)
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }
        // Eviction must run first so entries older than the window are not counted.
        evictExpired();
        // Pending keys count toward the limit before they complete. Example: maxCount 3, two
        // timestamps in the window and one pending key gives 3, which reaches the limit.
        int windowCount = timestamps.size() + pendingKeys.size();

        StringBuffer logBuilder = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuilder.append(adId);
        logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuilder.append(timestamps.size());
        logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuilder.append(pendingKeys.size());
        logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (windowCount >= maxCount) {
            logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ListenerDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), logBuilder.toString());

            long endTime = System.currentTimeMillis();

            if (endTime - startTime > 1700735449616L)
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));

            // 6 signals that the limit has been reached; every other path in this method returns
            // 0.
            return 6;
        } else {
            ListenerDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), logBuilder.toString());

            long endTime = System.currentTimeMillis();

            if (endTime - startTime > 1700735449616L)
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));

            return 0;
        }
    }
}
