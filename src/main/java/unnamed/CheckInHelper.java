/*
 * Decides whether the current user qualifies for a check-in reward, and can also record a check-in
 * for today. checkIn reads the last check-in day, a running count and a stored date from shared
 * preferences, along with a JSON list of CheckInRule entries. It selects the first rule whose tail
 * matches the last character of the user key, and that rule supplies a state and a times code.
 * When isToday is true, the day and count are updated and committed before the check.
 * isRewardEligible then turns the two codes and the two counters into a yes or no answer.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.basis.utils.date.DateFormatter;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.List;

public class CheckInHelper {

    /**
     * Computed once, when the class is loaded.
     */
    public static final String decodedLabel = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Returns false whenever a stored value, the rule list, the user key, a matching rule or the
     * day difference is missing, and also when any exception is thrown. With isToday false it only
     * evaluates the stored counters and writes nothing.
     */
    public static boolean checkIn(boolean isToday) {
        SharedPrefsStore sharedPrefsStore =
                SharedPrefsStore.getCommonPrefs(AppContext.getContext());
        int lastCheckInDay = sharedPrefsStore.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        int dayAddUp = sharedPrefsStore.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        String recentlyOpenDate = sharedPrefsStore.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String rulesListString = sharedPrefsStore.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String debug = StringDecoder.decode(new byte[]{}, new byte[]{}) + lastCheckInDay +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + dayAddUp + StringDecoder.decode(new byte[]{}, new byte[]{}) + recentlyOpenDate;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String daddUp = StringDecoder.decode(new byte[]{}, new byte[]{}) + rulesListString;

        // The -1 and empty-string defaults passed to the getters mark values that were never
        // stored, so a first run with nothing saved stops here.
        if (TextUtils.isEmpty(recentlyOpenDate) || lastCheckInDay == -1 || dayAddUp == -1 || TextUtils.isEmpty(rulesListString)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }

        try {
            // Malformed rule text that makes parseArray throw is handled by the catch below, which
            // also returns false.
            List<CheckInRule> rules = JSON.parseArray(rulesListString, CheckInRule.class);
            if (rules == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }

            // 获取当前key的最后一个字符
            String key = ApiSigner.getUserKey(AppContext.getContext());
            if (TextUtils.isEmpty(key)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
            // The emptiness check above ensures length() is at least 1, so this substring cannot
            // start at a negative index.
            String keyLastChar = key.substring(key.length() - 1);

            Integer state = null;
            Integer times = null;
            // The first rule whose tail matches wins, and later duplicates for the same tail are
            // ignored. With no match, state stays null.
            for (CheckInRule rule : rules) {
                // 检查规则是否匹配当前key
                if (keyLastChar.equals(rule.tail)) {
                    state = rule.value;
                    times = rule.bonus;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + rule.tail
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + state
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + times;
                    break;
                }
            }

            // Both values are Integer fields and are unboxed into int parameters of
            // isRewardEligible, so these null checks prevent a NullPointerException there.
            if (state == null) {
                return false;
            }

            if (times == null) {
                return false;
            }

            String currentDate = DateFormatter.format(new Date());
            int time = DateFormatter.daysBetween(currentDate, recentlyOpenDate);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMessage7 = StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    currentDate + StringDecoder.decode(new byte[]{}, new byte[]{}) + recentlyOpenDate + StringDecoder.decode(new byte[]{}, new byte[]{}) + time;

            // A result of -1 from daysBetween is treated as a failure to compare the two dates.
            if (time == -1) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }

            // If daysBetween gives 2, time becomes 3. If the stored last day is already 3, the
            // count grows, for example from 4 to 5. Otherwise 3 is stored as the new last day and
            // the count restarts at 1.
            if (isToday) {
                time += 1;
                if (lastCheckInDay == time) {
                    dayAddUp += 1;
                } else {
                    // In the matching branch the last day already equals time, so it is written
                    // only here.
                    sharedPrefsStore.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
                    lastCheckInDay = time;
                    dayAddUp = 1;
                }
                sharedPrefsStore.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        dayAddUp);

                //提交CheckIn
                sharedPrefsStore.commit();

                StringDecoder.decode(new byte[]{}, new byte[]{});
                String logMessage129947 = StringDecoder.decode(new byte[]{}, new byte[]{}) + dayAddUp + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastCheckInDay;
            }

            // The values passed here are the updated ones when isToday is true and the stored ones
            // otherwise.
            boolean eligible = isRewardEligible(state, times, lastCheckInDay, dayAddUp);

            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMessage1196139 = StringDecoder.decode(new byte[]{}, new byte[]{}) + eligible;
            return eligible;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * state tests lastCheckInDay: 0 needs more than 1, 1 needs exactly 1, and 2 ignores it. times
     * tests dayAddUp the same way, with 0, 1 and 2. Any other code in either argument leaves the
     * result false. Example: state 1 and times 0, with lastCheckInDay 1 and dayAddUp 3, gives
     * true.
     */
    public static boolean isRewardEligible(int state, int times, int lastCheckInDay, int dayAddUp) {
        boolean isBonus = false;
        if (state == 0 && times == 0) {
            //打开num大于1，打开天数大于1
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            isBonus = lastCheckInDay > 1 && dayAddUp > 1;
        } else if (state == 0 && times == 1) {
            //打开num大于1，打开天数等于1
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            isBonus = lastCheckInDay > 1 && dayAddUp == 1;
        } else if (state == 0 && times == 2) {
            //打开num大于1
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            isBonus = lastCheckInDay > 1;
        } else if (state == 1 && times == 0) {
            //打开num等于1，打开天数大于1
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            isBonus = lastCheckInDay == 1 && dayAddUp > 1;
        } else if (state == 1 && times == 1) {
            //打开num等于1，打开天数等于1
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            isBonus = lastCheckInDay == 1 && dayAddUp == 1;
        } else if (state == 1 && times == 2) {
            //打开num等于1
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            isBonus = lastCheckInDay == 1;
        } else if (state == 2 && times == 0) {
            //打开天数大于1
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            isBonus = dayAddUp > 1;
        } else if (state == 2 && times == 1) {
            //打开天数等于1
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            isBonus = dayAddUp == 1;
        } else if (state == 2 && times == 2) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Both codes are 2, so neither counter is tested and the reward is always granted.
            isBonus = true;
        }
        return isBonus;
    }
}
