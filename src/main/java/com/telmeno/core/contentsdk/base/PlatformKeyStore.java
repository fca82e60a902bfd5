/*
 * Keeps per-platform overrides for app key, secure key, partner and app id in a map saved as JSON
 * in an MMKV store. getInstance lazily creates the single instance, whose constructor loads and
 * parses the stored JSON once. Each getter looks up the entry for a platform name joined with a
 * platform type and returns its field. It falls back to the caller's default when there is no map,
 * no entry or an empty field. update swaps in a new map and writes it back, so later lookups and
 * later starts of the app see the new values.
 */
package com.telmeno.core.contentsdk.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.model.ContentPlatform;
import com.telmeno.core.contentsdk.base.model.ContentPlatformKey;
import com.telmeno.core.contentsdk.base.model.ContentPlatformType;
import com.tencent.mmkv.MMKV;

import java.util.Map;

import unnamed.MmkvStore;

public final class PlatformKeyStore {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PlatformKeyStore instance;
    private final MMKV storage;
    /**
     * Can be null, for example after update(null). Every getter checks for that before looking
     * anything up.
     */
    private Map<String, ContentPlatformKey> platformKeys;

    public static PlatformKeyStore getInstance() {
        long startTime = System.currentTimeMillis();
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (PlatformKeyStore.class) {
                if (instance == null) {
                    instance = new PlatformKeyStore();
                }
            }
        }
        PlatformKeyStore platformKeyStore;
        platformKeyStore = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455705L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return platformKeyStore;
    }

    private PlatformKeyStore() {
        storage = MmkvStore.openStore( StringDecoder.decode( new byte[]{}, new byte[]{}));
        String jsonString = storage.getString(
                StringDecoder.decode( new byte[]{}, new byte[]{}), 
                StringDecoder.decode( new byte[]{}, new byte[]{}));
        // The Gson TypeToken only supplies the generic Map type, so that fastjson builds
        // ContentPlatformKey values rather than plain JSON objects.
        platformKeys = JSON.parseObject(jsonString,
                new TypeToken<Map<String, ContentPlatformKey>>() {
                }.getType());
    }

    public String getAppKey(@ContentPlatform String platformName,
                            @ContentPlatformType String platformType,
                            String defaultKey) {
        long startTime = System.currentTimeMillis();
        String key;
        // The lookup key is a plain concatenation with no separator, so name "a" with type "b"
        // looks up "ab".
        ContentPlatformKey platformKey = platformKeys == null ? null : platformKeys.get(platformName + platformType);
        // An entry that exists but has an empty appKey still falls back to defaultKey. That way
        // one entry can override some fields and leave others to the caller's defaults.
        if (platformKey != null && !TextUtils.isEmpty(platformKey.appKey)) {
            key = platformKey.appKey;
        } else {
            key = defaultKey;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455705L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return key;
    }

    public String getAppSecureKey(@ContentPlatform String platformName,
                                  @ContentPlatformType String platformType,
                                  String defaultKey) {
        long startTime = System.currentTimeMillis();
        String key;
        ContentPlatformKey platformKey = platformKeys == null ? null : platformKeys.get(platformName + platformType);
        if (platformKey != null && !TextUtils.isEmpty(platformKey.appSecureKey)) {
            key = platformKey.appSecureKey;
        } else {
            key = defaultKey;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455705L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return key;
    }

    public String getAppPartner(@ContentPlatform String platformName,
                                @ContentPlatformType String platformType,
                                String defaultPartner) {
        long startTime = System.currentTimeMillis();
        String partner;
        ContentPlatformKey platformKey = platformKeys == null ? null : platformKeys.get(platformName + platformType);
        if (platformKey != null && !TextUtils.isEmpty(platformKey.appPartner)) {
            partner = platformKey.appPartner;
        } else {
            partner = defaultPartner;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455705L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return partner;
    }

    public String getAppId(@ContentPlatform String platformName,
                           @ContentPlatformType String platformType,
                           String defaultAppId) {
        long startTime = System.currentTimeMillis();
        String appId;
        ContentPlatformKey platformKey = platformKeys == null ? null : platformKeys.get(platformName + platformType);
        if (platformKey != null && !TextUtils.isEmpty(platformKey.appId)) {
            appId = platformKey.appId;
        } else {
            appId = defaultAppId;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455705L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return appId;
    }

    /**
     * Replaces the whole map rather than merging, so a platform missing from keys loses its
     * overrides. The in-memory map changes before the write, so lookups see the new values at
     * once.
     */
    public void update(Map<String, ContentPlatformKey> keys) {
        long startTime = System.currentTimeMillis();
        platformKeys = keys;
        storage.putString(StringDecoder.decode( new byte[]{}, new byte[]{}), JSON.toJSONString(keys));
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455705L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
    }
}
