/*
 * Wraps four ListenerDispatcher singleton calls in wall-clock timing, passing each method's
 * arguments straight through. Each method reads System.currentTimeMillis before and after its
 * call. It prints the elapsed milliseconds plus a decoded suffix only when that time exceeds a
 * fixed threshold. Only queryTimed returns a value, the dispatcher's int result.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class TimedDelegate {

    public static int queryTimed(String tableName, String column, String extra, boolean condition, boolean sort) {
        long startTime = System.currentTimeMillis();
        // If the dispatcher throws, the exception propagates and nothing is printed.
        int result = ListenerDispatcher.getInstance().dispatchQuery(tableName, column, extra, condition, sort);
        long endTime = System.currentTimeMillis();
        long timeCost = endTime - startTime;

        // Both readings are wall-clock time, so a system clock change during the call skews
        // timeCost and can even make it negative.
        if (timeCost > 1700735449615L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public static void updateTimed(String tableName, String column, String extra) {
        long startTime = System.currentTimeMillis();
        ListenerDispatcher.getInstance().notifyEvent(tableName, column, extra);
        long endTime = System.currentTimeMillis();
        long timeCost = endTime - startTime;

        if (timeCost > 1700735449615L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Forwards to notifyPermissionChanged with the same four arguments in the same order.
     */
    public static void batchInsertTimed(int version, int status, int code, List<String> data) {
        long startTime = System.currentTimeMillis();
        ListenerDispatcher.getInstance().notifyPermissionChanged(version, status, code, data);
        long endTime = System.currentTimeMillis();
        long timeCost = endTime - startTime;

        if (timeCost > 1700735449615L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Forwards to broadcastEvent with all five arguments in their original order.
     */
    public static void insertTimed(String tableName, String column, String attribute, int type, String id) {
        long startTime = System.currentTimeMillis();
        ListenerDispatcher.getInstance().broadcastEvent(tableName, column, attribute, type, id);
        long endTime = System.currentTimeMillis();
        long timeCost = endTime - startTime;

        if (timeCost > 1700735449615L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
