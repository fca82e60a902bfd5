/*
 * Resolves a per-user-group timeout from a JSON list kept both in memory and in the default MMKV
 * store, and exposes a second group-keyed config string. The group is the digit from
 * CheckCodeUtil.fetchCheckDigit(). getTimeout parses the JSON lazily, takes the first entry whose
 * userGroup equals that digit and caches the result, with -2 meaning none; hasTimeout checks
 * against that value. The two setters store non-empty strings in memory and in MMKV, and
 * getMatchedConfigValue returns the value whose key contains the digit.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.bean.FirstSplashTimeoutBean;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class SplashTimeoutConfig {
    public static final String CONFIG_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * -2 means no matching timeout, while -1 in cachedTimeout means not yet computed, so the two
     * values must stay distinct.
     */
    private final int defaultTimeout = -2;
    private int cachedTimeout = -1;
    private String cachedTimeoutJson;
    private final MMKV kvStore;
    private String userGroupConfig;

    /**
     * 静态内部类实现单例模式
     */
    private static class SingletonHolder {
        private static final SplashTimeoutConfig instance = new SplashTimeoutConfig();
    }

    public static SplashTimeoutConfig getInstance() {

        return SingletonHolder.instance;
    }

    private SplashTimeoutConfig() {
        // MMKV must already be initialized when the holder first creates this instance.
        kvStore = MMKV.defaultMMKV();
    }

    /**
     * 检查 groupStr 是否包含与校验位匹配的项
     */
    private boolean containsCurrentGroup(String groupStr) {
        if (TextUtils.isEmpty(groupStr)) {
            return false;
        }
        // Parts must equal the digit exactly: with digit 3, parts 1, 3 and 7 return true, while a
        // single part 13 does not.
        String checkDigitStr = String.valueOf(CheckCodeUtil.fetchCheckDigit());
        try {
            // split treats the decoded separator as a regular expression.
            String[] parts = groupStr.split(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            for (String part : parts) {
                if (checkDigitStr.equals(part)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return 是否有超时值，如果JSON为空或匹配不到用户组，返回false
     */
    public boolean hasTimeout() {
        return getTimeout() != defaultTimeout;
    }

    /**
     * 设置缓存的超时配置JSON
     */
    public void setCachedTimeoutJson(String json) {
        // Empty input is ignored, so the stored JSON can't be cleared here; a new JSON also leaves
        // an already computed cachedTimeout unchanged.
        if (!TextUtils.isEmpty(json)) {
            cachedTimeoutJson = json;
            kvStore.encode(StringDecoder.decode(new byte[]{},
                    new byte[]{}), json);
        }
    }

    /**
     * 获取匹配当前用户校验位的配置value
     *
     * @return 如果userGroupConfig为空或匹配不到，返回null
     */
    public String getMatchedConfigValue() {
        // 如果没有用户组配置，返回null
        if (userGroupConfig == null) {
            // Only the in-memory field is read; nothing in this class loads the stored copy back,
            // so in a new process this returns null until setUserGroupConfig runs.
            return null;
        }

        // 解析userGroupConfig
        String[] configItems = userGroupConfig.split(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        for (String item : configItems) {
            String[] keyValue = item.split(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // Items without a key/value separator are skipped, parts past the second are ignored,
            // and the first key containing the digit wins.
            if (keyValue.length > 1) {
                String key = keyValue[0];
                String value = keyValue[1];

                // 检查key是否包含校验位
                if (CheckCodeUtil.containsCheckDigit(key)) {
                    return value;
                }
            }
        }

        return null;
    }

    public int getTimeout() {
        // -1 marks the value as not computed; once a value is stored, whether a match or -2, later
        // calls return it without reading storage or parsing JSON again.
        if (cachedTimeout == -1) {
            if (TextUtils.isEmpty(cachedTimeoutJson)) {
                cachedTimeoutJson = kvStore.decodeString(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            if (!TextUtils.isEmpty(cachedTimeoutJson)) {
                List<FirstSplashTimeoutBean> list = null;
                try {
                    // Malformed JSON is swallowed, which leaves list null and the result -2.
                    list = JSON.parseArray(cachedTimeoutJson, FirstSplashTimeoutBean.class);
                } catch (Exception e) {
                }

                if (list != null) {
                    int userGroup = CheckCodeUtil.fetchCheckDigit();

                    for (FirstSplashTimeoutBean bean : list) {
                        if (bean.userGroup != null && bean.userGroup == userGroup) {
                            // A matching entry with no timeout gets 5: with check digit 3, a list
                            // holding only an entry for userGroup 3 with no timeout yields 5,
                            // while a list with no entry for 3 yields -2.
                            cachedTimeout = bean.timeout == null ? 5 : bean.timeout;
                            break;
                        }
                    }
                }
            }
        }

        if (cachedTimeout == -1) {
            cachedTimeout = defaultTimeout;
        }

        return cachedTimeout;
    }


    public void setUserGroupConfig(String userGroupConfig) {
        // Empty input is ignored; the value is kept in memory for getMatchedConfigValue and also
        // written to MMKV.
        if (!TextUtils.isEmpty(userGroupConfig)) {
            this.userGroupConfig = userGroupConfig;
            kvStore.encode(StringDecoder.decode(new byte[]{},
                    new byte[]{}), userGroupConfig);
        }
    }
}
