/*
 * Fans ad-related calls out to a list of two callbacks, a FrequencyLimiter and a
 * FrequencyCapTracker, shared through the instance from getInstance or through separately
 * constructed dispatchers. notifyPermissionChanged routes settings to each callback by its
 * concrete type. Events go to every callback in list order. dispatchQuery asks each callback in
 * turn for a limit and stops at the first positive answer. Each method also times itself and
 * prints the elapsed milliseconds once a fixed threshold is exceeded.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class ListenerDispatcher {

    /**
     * The field is volatile so that, under the double-checked locking in getInstance, other
     * threads see the instance only after it is fully built.
     */
    private static volatile ListenerDispatcher instance;

    /**
     * Instance field initializers run before this body, so listeners already exists here. The add
     * order puts the limiter first, which gives its answer precedence in dispatchQuery.
     */
    public ListenerDispatcher() {
        listeners.add(new FrequencyLimiter());
        listeners.add(new FrequencyCapTracker());
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from creating two dispatchers.
     */
    public static ListenerDispatcher getInstance() {
        long curTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            synchronized (ListenerDispatcher.class) {
                if (instance == null) {
                    instance = new ListenerDispatcher();
                }
            }
        }
        long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (elTimeMillis > 1700735449615L) {
            System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * A plain ArrayList with no synchronization. It is only filled in the constructor, and the
     * methods below only iterate it.
     */
    private ArrayList<AdEventCallback> listeners = new ArrayList<>();

    /**
     * The limiter receives only the times and seconds limits, and the cap tracker receives only
     * the cap rate and type list. A callback of any other type would be skipped by this loop.
     */
    public void notifyPermissionChanged(int limitTimes, int limitSeconds, int limitCapRate, final List<String> types) {
        long curTimeMillis = System.currentTimeMillis();
        for (AdEventCallback listener : listeners) {
            if (listener instanceof FrequencyLimiter) {
                FrequencyLimiter frequencyLimiter = (FrequencyLimiter) listener;
                frequencyLimiter.configure(limitTimes, limitSeconds);
            } else if (listener instanceof FrequencyCapTracker) {
                FrequencyCapTracker frequencyCapTracker = (FrequencyCapTracker)listener;
                frequencyCapTracker.configure(limitCapRate, types);
            }
        }
        long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (elTimeMillis > 1700735449615L) {
            System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Every callback gets the same event, session id and position id in list order. An exception
     * from one callback stops the loop, so later callbacks miss the event.
     */
    public void notifyEvent(String event, String sid, String posId) {

        long curTimeMillis = System.currentTimeMillis();
        for (AdEventCallback listener : listeners) {
            listener.onElementEvent(event, sid, posId);
        }

        long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (elTimeMillis > 1700735449615L) {
            System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The first argument to AppLog.info is a decoded prefix joined to event, and log is passed
     * through unchanged. No callback is involved.
     */
    public void logEvent(String event, final String log) {
        long curTimeMillis = System.currentTimeMillis();
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + event, log);
        long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (elTimeMillis > 1700735449615L) {
            System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 检查是否有限制
     * @return 第一个大于0的检查结果，全部通过时返回0
     */
    public int dispatchQuery(String sessionId, String posId, String adSource, boolean showMsg, boolean showToast) {
        // Zero and negative answers both count as passing. If the limiter returns 2, that 2 is
        // returned and the cap tracker is never asked. If the limiter returns 0 and the tracker
        // returns 3, the result is 3.
        long curTimeMillis = System.currentTimeMillis();
        for (AdEventCallback listener: listeners) {
            int result = listener.queryStatus(sessionId, posId, adSource, showMsg, showToast);
            if (result > 0) {
                long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
                if (elTimeMillis > 1700735449615L) {
                    System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;

            }
        }

        long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (elTimeMillis > 1700735449615L) {
            System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * Broadcasts the arguments unchanged to each callback in list order, with the same
     * stop-on-exception behavior as notifyEvent.
     */
    public void broadcastEvent(String sid, String eventType, String data, int testType, String extra) {
        long curTimeMillis = System.currentTimeMillis();
        for (AdEventCallback listener: listeners) {

            listener.onEvent(sid, eventType, data, testType, extra);
        }
        long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (elTimeMillis > 1700735449615L) {
            System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
