/*
 * Holds a polling interval in milliseconds, taken from a JSON array of items that each carry codes
 * and a timer in seconds. An item counts only if one of its codes passes
 * CheckCodeUtil.containsCheckDigit. updateConfig applies a new array to memory at once and writes
 * the raw JSON to MMKV on TaskRunner. getIntervalMs reparses the stored JSON while no interval is
 * cached, otherwise returning a fixed default. A separate integer is read lazily and written
 * through under its own key.
 */
package com.syvetor.main.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.componentprovider.toggle.bean.ResponseParser;
import com.syvetor.basis.utils.MmkvHolder;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.List;

import unnamed.CheckCodeUtil;
import unnamed.TaskRunner;

/**
 * 间隔配置缓存管理器
 */
public class IntervalConfigCache {

    private static final String LOG_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CONFIG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{}); // 间隔配置JSON键（存储完整的间隔配置数组）
    private static final String INTERVAL_KEY = StringDecoder.decode(new byte[]{}, new byte[]{}); // 缓存值的键
    /**
     * 2 × 60 × 1000 = 120000 ms, returned whenever no passing item has been applied.
     */
    private static final int DEFAULT_INTERVAL = 2 * 60 * 1000; // 默认间隔时间（毫秒）

    // 内存缓存
    private int cachedIntervalMs = -1; // 缓存的间隔时间（毫秒）
    private Integer cachedValue = null;//缓存的值，null表示尚未从MMKV加载
    private final MMKV kv; // MMKV存储实例

    /**
     * 保存完整的间隔配置JSON到MMKV
     */
        private void saveConfigJson(String json) {
            // Failures are swallowed because memory is already updated when this runs, so a failed
            // write only loses the copy that getIntervalMs would reload.
            try {
                kv.encode(CONFIG_KEY, json);
            } catch (Exception ignore) {
            }
        }

    // 单例模式
    private static class InstanceHolder {
        /**
         * JVM class initialization builds this once, on the first getInstance call, even under
         * concurrent first calls.
         */
        private static final IntervalConfigCache INSTANCE = new IntervalConfigCache();
    }
    
    public static IntervalConfigCache getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    private IntervalConfigCache() {
        kv = MmkvHolder.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 对间隔配置列表应用校验逻辑，满足校验码的配置项更新间隔时间
     */
    private void applyConfigItems(List<ResponseParser.IntervalItem> items) {
        // Items are visited in order and each passing item overwrites the interval, so the last
        // passing one wins: timers 30 then 90, both passing, give 90000. Failing items change
        // nothing.
        for (ResponseParser.IntervalItem item : items) {
            String[] numbers = item.getCodes();
            boolean valid = false;
            for (String num : numbers) {
                // One passing code is enough to accept the item, and the break skips the rest.
                if (CheckCodeUtil.containsCheckDigit(num)) {
                    valid = true;
                    break;
                }
            }
            if (valid) {
                // 秒转毫秒
                cachedIntervalMs = item.timer * 1000;
            }
        }
    }
    
    /**
     * 获取间隔时间（毫秒）
     * 优先从内存缓存获取，如果缓存未初始化则从MMKV加载
     */
    public int getIntervalMs() {
        // 如果缓存未初始化，从MMKV加载
        if (cachedIntervalMs == -1) {
            // An absent key yields the "" default, so nothing is parsed and the default interval
            // is used.
            String configJson = kv.decodeString(CONFIG_KEY, "");
            if (!TextUtils.isEmpty(configJson)) {
                // Malformed JSON is swallowed, leaving -1, so the default is returned and parsing
                // is retried on the next call.
                try {
                    // 取配置列表
                    List<ResponseParser.IntervalItem> items = JSON.parseArray(configJson, ResponseParser.IntervalItem.class);
                    if (items != null) {
                        applyConfigItems(items);
                    }
                } catch (Exception e) {
                }
            }
        }
        
        // 返回间隔时间（如果找到有效配置返回实际值，否则返回默认值）
        if (cachedIntervalMs != -1) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedIntervalMs + StringDecoder.decode(new byte[]{}, new byte[]{});
            return cachedIntervalMs;
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return DEFAULT_INTERVAL;
        }
    }
    
    /**
     * 获取缓存的值（内存缓存，首次从MMKV加载）
     * @return 缓存的值，如果不存在返回-1
     */
    public int getCachedValue() {
        // MMKV is read only on the first call; after that the boxed field answers, and an absent
        // key gives -1.
        if (cachedValue==null){
            cachedValue = kv.decodeInt(INTERVAL_KEY, -1);
        }
        return cachedValue;
    }

    /**
     * 更新间隔配置缓存
     * 保存完整的间隔配置数组到MMKV，并更新内存缓存
     */
    public void updateConfig(String configJson) {
        // Null or empty input is ignored entirely; otherwise the raw string is saved even if
        // parsing throws.
        if (!TextUtils.isEmpty(configJson)) {
            try {
                // 取配置列表
                List<ResponseParser.IntervalItem> items = JSON.parseArray(configJson, ResponseParser.IntervalItem.class);
                if (items != null) {
                    // Applied on top of the current interval without resetting it, so an array
                    // with no passing item keeps the previous value.
                    applyConfigItems(items);
                }
            } catch (Exception e) {
            }
            // 通过TaskExecutor保存到MMKV
            TaskRunner.execute(() -> saveConfigJson(configJson));
        }
    }
    
    /**
     * 更新缓存的值
     * 同时更新MMKV和内存缓存
     */
    public void setCachedValue(int value) {
        // Memory is set before the synchronous MMKV write, so getCachedValue never rereads the
        // store after this.
        cachedValue = value;
        kv.encode(INTERVAL_KEY, value);
    }
}
