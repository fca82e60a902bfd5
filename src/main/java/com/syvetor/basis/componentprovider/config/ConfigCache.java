/*
 * Persists one JSON configuration string in an MMKV store obtained from MmkvHolder and parses it
 * back into ConfigInfo with fastjson. saveJson writes it and loadJson reads it, both under the
 * same decoded store name and key.
 */
package com.syvetor.basis.componentprovider.config;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.utils.MmkvHolder;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

public class ConfigCache {
    private static final String storeName = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String storeKey = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Any exception from parsing, such as malformed JSON, yields null instead of propagating, so
     * callers must handle null.
     */
    public static ConfigInfo loadInfo() {
        final String json = loadJson();
        try {
            return JSON.parseObject(json, ConfigInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveJson(String json) {
        // If MmkvHolder returns no store, the write is silently dropped and a later loadJson
        // returns the empty default.
        MMKV mmkv = MmkvHolder.getInstance().getMmkv(storeName);
        if (mmkv != null) {
            mmkv.encode(ConfigCache.storeKey, json);
        }
    }

    public static String loadJson() {
        MMKV mmkv = MmkvHolder.getInstance().getMmkv(storeName);
        if (mmkv != null) {
            // The empty default covers both a missing key and an absent store, so callers cannot
            // tell the two apart.
            return mmkv.decodeString(storeKey, "");
        }
        return "";
    }
}
