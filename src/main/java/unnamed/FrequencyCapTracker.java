/*
 * Keeps a per-day set of package names marked by onEvent, and in queryStatus answers 5, with a
 * configured chance, when the queried scene is in that set; otherwise it answers 0. configure must
 * run first: until it receives a non-empty whitelist, enabled stays false and both callbacks exit
 * early. onEvent adds a package when the event's target pair equals the fixed
 * targetType/targetValue and removes it for any other target, while queryStatus only reads the
 * set. Both call resetIfNewDay before touching shownIds, so the set is emptied lazily the first
 * time either runs on a new day.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringCodec;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class FrequencyCapTracker implements AdEventCallback {
    /**
     * Paired with targetValue: onEvent marks a package only when both the incoming type number and
     * value match these two fields.
     */
    private final int targetType = 20001;
    private final String targetValue = StringCodec.decode(new byte[]{}, new byte[]{});
    /**
     * Day of month seen on the last reset check; -1 means no check has run yet.
     */
    private int lastDay = -1;
    /**
     * Filled and emptied by onEvent, read by queryStatus, cleared by resetIfNewDay.
     */
    private Set<String> shownIds = new HashSet<>();
    /**
     * Compared with a random number from 0 to 99, so 30 gives a 30 percent chance, 0 or less never
     * hits, and 100 or more always hits.
     */
    private int limitPercent;
    /**
     * Group ids that queryStatus accepts; a null or empty list leaves the tracker disabled.
     */
    private List<String> idWhitelist;
    private boolean enabled = false;

    /**
     * Can be called again to reconfigure; it replaces the limit and whitelist but keeps shownIds
     * and lastDay.
     */
    public void configure(int limitPercent, List<String> idWhitelist) {
        long startTime = System.currentTimeMillis();
        this.limitPercent = limitPercent;
        this.idWhitelist = idWhitelist;
        enabled = idWhitelist != null && idWhitelist.size() > 0;
        String whitelistStr = idWhitelist != null ? idWhitelist.toString() : StringCodec.decode(new byte[]{}, new byte[]{});
        ListenerDispatcher.getInstance().logEvent(StringCodec.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringCodec.decode(new byte[]{}, new byte[]{})).append(limitPercent).append(StringCodec.decode(new byte[]{}, new byte[]{})).append(whitelistStr).append(StringCodec.decode(new byte[]{}, new byte[]{})).append(enabled ?StringCodec.decode(new byte[]{},new byte[]{}) : StringCodec.decode(new byte[]{},new byte[]{})).append(StringCodec.decode(new byte[]{}, new byte[]{})).toString());
        long endTime = System.currentTimeMillis();
        long logCheckCost = (endTime - startTime);
        if (logCheckCost > 1700735449616L) {
            System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onElementEvent(String sceneType, String pkgName, String id) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long logCheckCost = (endTime - startTime);
        if (logCheckCost > 1700735449616L) {
            System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns its argument unchanged, so the set keys are the raw strings passed in.
     */
    private String logElement(String extra) {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long logCheckCost = (endTime - startTime);
        if (logCheckCost > 1700735449616L) {
            System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
        return extra;
    }

    /**
     * The first call only records today's day; a later call that sees a different day of month
     * clears shownIds before anything reads or writes it.
     */
    private void resetIfNewDay() {
        long startTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = currentDay;
        }
        else if (lastDay != currentDay) {
            shownIds.clear();
            lastDay = currentDay;
        }
        long endTime = System.currentTimeMillis();
        long logCheckCost = (endTime - startTime);
        if (logCheckCost > 1700735449616L) {
            System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only events whose type equals the decoded constant are counted. set.add and set.remove
     * return false on a duplicate add or a missing entry, so a log line is written only when the
     * set actually changes.
     */
    @Override
    public void onEvent(String sceneType, String pkgName, String type, int targetType, String targetValue) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long endTime = System.currentTimeMillis();
            long logCheckCost = (endTime - startTime);
            if (logCheckCost > 1700735449616L) {
                System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (!StringCodec.decode(new byte[]{}, new byte[]{}).equals(type)) {
            long endTime = System.currentTimeMillis();
            long logCheckCost = (endTime - startTime);
            if (logCheckCost > 1700735449616L) {
                System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        resetIfNewDay();
        // The incoming targetType parameter shadows the field, so this.targetType is needed to
        // compare against the fixed value.
        if (targetType == this.targetType && this.targetValue.equals(targetValue)) {
            if(shownIds.add(logElement(pkgName))) {
                ListenerDispatcher.getInstance().logEvent(StringCodec.decode(new byte[]{}, new byte[]{}), StringCodec.decode(new byte[]{}, new byte[]{}) + pkgName + "   " + sceneType);
            }
        } else {
            if(shownIds.remove(logElement(pkgName))) {
                ListenerDispatcher.getInstance().logEvent(StringCodec.decode(new byte[]{}, new byte[]{}), StringCodec.decode(new byte[]{}, new byte[]{}) + pkgName + "   " + sceneType + targetType + "  " + targetValue);
            }
        }
        long endTime = System.currentTimeMillis();
        long logCheckCost = (endTime - startTime);
        if (logCheckCost > 1700735449616L) {
            System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Each gate below returns 0 on failure, so 5 comes back only when every check passes and the
     * random draw hits.
     */
    @Override
    public int queryStatus(String sceneType, String pkgName, String groupId, boolean isGroupOperStart, boolean isGroupOperEnd) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long endTime = System.currentTimeMillis();
            long logCheckCost = (endTime - startTime);
            if (logCheckCost > 1700735449616L) {
                System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        if (!StringCodec.decode(new byte[]{}, new byte[]{}).equals(pkgName)) {
            long endTime = System.currentTimeMillis();
            long logCheckCost = (endTime - startTime);
            if (logCheckCost > 1700735449616L) {
                System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }

        // The first and last steps of a group operation are never capped.
        if (isGroupOperStart || isGroupOperEnd) {
            long endTime = System.currentTimeMillis();
            long logCheckCost = (endTime - startTime);
            if (logCheckCost > 1700735449616L) {
                System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // A null or empty groupId, or one not in the configured list, is let through with 0.
        if (TextUtils.isEmpty(groupId) || idWhitelist == null ||!idWhitelist.contains(groupId)) {
            long endTime = System.currentTimeMillis();
            long logCheckCost = (endTime - startTime);
            if (logCheckCost > 1700735449616L) {
                System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }

        resetIfNewDay();
        // The lookup uses sceneType, while onEvent stores pkgName, so a hit needs the caller to
        // pass the same string in both roles.
        if (shownIds.contains(logElement(sceneType))) {
            Random random = new Random();

            int percentage = random.nextInt(100); // [0,99] 范围内的随机数
            // With limitPercent 30, draws 0 to 29 hit, which is 30 of the 100 possible values, and
            // the method returns 5.
            if (percentage < limitPercent){
                ListenerDispatcher.getInstance().logEvent(StringCodec.decode(new byte[]{}, new byte[]{}), StringCodec.decode(new byte[]{}, new byte[]{}) + sceneType);
                long endTime = System.currentTimeMillis();
                long logCheckCost = (endTime - startTime);
                if (logCheckCost > 1700735449616L) {
                    System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
                }
                return 5;
            }
            // A draw that misses is logged, and the method falls through to return 0.
            ListenerDispatcher.getInstance().logEvent(StringCodec.decode(new byte[]{}, new byte[]{}), StringCodec.decode(new byte[]{}, new byte[]{}) + sceneType);
        }
        long endTime = System.currentTimeMillis();
        long logCheckCost = (endTime - startTime);
        if (logCheckCost > 1700735449616L) {
            System.out.println(logCheckCost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }
}
