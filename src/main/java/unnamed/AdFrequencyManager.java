/*
 * Decides whether an ad placement may be shown, using frequency rules that arrive as a JSON array
 * and are kept both in memory and in MMKV storage. updateRules parses a config into the in-memory
 * placement map and then hands the raw string to TaskRunner for saving. shouldShow reads that map
 * through getRules, which rebuilds it from the stored string while the map is still null. A
 * matching rule's dayAndTimes value yields a day window and a show limit. These are checked
 * against the days since install and a show count read from AppConfig.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.UserInfo;
import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.DateTimeUtils;
import com.syvetor.basis.utils.MmkvHolder;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdFrequencyManager {

    /**
     * MMKV instance from MmkvHolder, opened once in the constructor; saveRules writes the raw
     * config string to it under storageKey, and getRules reads that string back.
     */
    private final MMKV storage;
    
    private static final String logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + AdFrequencyManager.class.getSimpleName();
    /**
     * Holder idiom: the instance is built only when getInstance first touches this class, and JVM
     * class initialization runs that construction once.
     */
    private static class InstanceHolder {
        private static final AdFrequencyManager instance = new AdFrequencyManager();
    }

    /**
     * Maps each ad placement to its rule; null means no config has been parsed yet, which makes
     * getRules try the stored copy.
     */
    private Map<String, AdRule> rules = null;

    private AdFrequencyManager() {
        storage = MmkvHolder.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static AdFrequencyManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 判断广告是否需要显示
     * @param placement 广告位
     * @return 是否需要显示
     */
    public boolean shouldShow(String placement) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String shouldShowTag = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
        // A null or empty map, an unknown placement and a null rule all lead to false, so ads stay
        // hidden until usable rules exist.
        Map<String, AdRule> rules = getRules();
        if (rules == null) {
            String logMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String toastMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }

        if (rules.isEmpty()) {
            String logMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String toastMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }

        if (rules.containsKey(placement)) {
            AdRule rule = rules.get(placement);
            if (rule != null) {
                String placementRuleLog = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
                String dayAndTimes = rule.dayAndTimes;
                try {
                    // Part 0 is the day window and part 1 is the show limit. A value with fewer
                    // than two parts, a non-integer part or a null dayAndTimes throws, and the
                    // catch below returns false.
                    String[] dayAndTimesArray = dayAndTimes.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    int day = Integer.parseInt(dayAndTimesArray[0]); // 天数
                    int times = Integer.parseInt(dayAndTimesArray[1]); // 显示次数，-1为不限次数

                    String dayLogMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{}) + day;
                    String timesLogMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{}) + times;

                    //计算用户时间到当前时间相隔的天数
                    UserInfo info = ComponentManager.Companion.getInstance().getAccountProvider().getUserInfo();
                    long nowSilver = System.currentTimeMillis();
                    // With no user info the install time is taken as now, so the day count is
                    // measured from the current moment.
                    long installTime = info != null ? info.installTime : nowSilver;
                    long timeDiffer = DateTimeUtils.getDaysBetween(installTime, System.currentTimeMillis());
                    String timeDifferLogMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeDiffer + StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Example: with day 7 and times 3, a user installed 2 days ago is inside the
                    // window and goes on to the count check. At 7 or more days the ad is hidden
                    // whatever the count. Inside the window, times of -1 shows the ad without
                    // checking the count.
                    if (timeDiffer < day) { // 仍在规定天数内，按次数判断
                        String dayLittle = placement + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeDiffer;

                        //判断显示的次数
                        if (times == -1) { // 不限次数
                            String permanentMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{}) + times;
                            String logMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            return true;
                        } else {
                            // The count is read without the placement, so every placement is
                            // compared against the same value.
                            long timeTime = AppConfig.getShowCount();
                            String timeTimeMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeTime + StringDecoder.decode(new byte[]{}, new byte[]{});
                            // The check is inclusive: with times 3, counts 0 through 3 show the ad
                            // and 4 hides it.
                            if (timeTime <= times) {
                                String timeMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{}) + times;
                                String logMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                return true;
                            } else {
                                String differTimesMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeDiffer;
                                String logMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                return false;
                            }
                        }
                    } else { // 已超过规定天数，不显示
                        String dayBigger = placement + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeDiffer;
                        String logMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return false;
                    }
                } catch (Exception e) {
                    // Any parse or lookup failure in the block above hides the ad rather than
                    // passing the exception to the caller.
                    String errMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString();
                    String logMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return false;
                }
            } else {
                String logMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
                String toastMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
        } else {
            String logMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String toastMsg = placement + StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
    }

    /**
     * 更新广告频次规则
     * @param config json字符串
     */
    public void updateRules(String config) {
        if (!TextUtils.isEmpty(config)) {
            // Parsing runs before the save is handed to TaskRunner, so the in-memory rules are
            // replaced first and the next shouldShow call sees them.
            parseRules(config);
            TaskRunner.execute(() -> saveRules(config));
        }
    }

    private void parseRules(String config) {
        if (config != null) {
            try {
                // A parse that throws is swallowed, and a null result leaves rules unchanged. A
                // still-null map lets getRules try again on a later call.
                List<AdRule> ruleList = JSON.parseArray(config, AdRule.class);
                if (ruleList != null) {
                    // A new map replaces the old one, so rules from an earlier config do not carry
                    // over.
                    rules = new HashMap<>();
                    for (AdRule rule : ruleList) {
                        // A rule is kept if any of its user groups passes
                        // CheckCodeUtil.containsCheckDigit. When two kept rules name the same
                        // placement, the later one in the array wins.
                        String[] checkCodes = rule.getUserGroups();
                        if (checkCodes == null) { // 没有用户分组的规则不适用于任何分组
                            continue;
                        }
                        for (String checkCode : checkCodes) {
                            // 用户分组校验通过时放进去
                            if (CheckCodeUtil.containsCheckDigit(checkCode)) {
                                rules.put(rule.adPlacement, rule);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {}
        }
    }

    private void saveRules(String config) {
        try {
            // Storing the raw string rather than the map lets getRules rebuild the rules through
            // the same parseRules path. Write failures are ignored.
            storage.encode(storageKey, config);
        } catch (Exception ignored) {
        }
    }

    private Map<String, AdRule> getRules() {
        if (rules == null) {
            // When nothing has been stored, the "" default is passed to parseRules.
            String json = storage.decodeString(storageKey, "");
            parseRules(json);
        }
        return rules;
    }

    public static class AdRule {
        // 用户分组，多个分组以分隔符拼接
        @JSONField(name = "userGroup")
        public String userGroup;

        // 天数与显示次数，以分隔符拼接
        @JSONField(name = "dayAndTimes")
        public String dayAndTimes;

        // 广告位
        @JSONField(name = "adPlacement")
        public String adPlacement;

        /**
         * Returns null when userGroup is absent, and parseRules then skips the rule.
         */
        public String[] getUserGroups() {
            if (userGroup != null) {
                return userGroup.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }
}
