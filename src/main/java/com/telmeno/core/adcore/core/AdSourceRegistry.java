/*
 * Builds and holds the process-wide table of ad sources, one per ad network channel, from the
 * credential values of an AdConfig. initInstance must run first: its constructor fills the table
 * through addSource, which resolves each key through AdSourceFactory (falling back to a
 * PlaceholderAdSource) and then initializes the sources if the global config is present and the
 * device is not blocked. getInstance only hands back that instance. reloadSources later adds
 * channels that appear in AdSourceConfigCache but are not yet recorded in sourceKeys. Each method
 * also times itself and prints the elapsed time only above a fixed threshold.
 */
package com.telmeno.core.adcore.core;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.loader.AdSourceVersions;
import com.telmeno.core.adcore.ad.loader.AdSourceFactory;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.source.PlaceholderAdSource;
import com.telmeno.core.adcore.ad.source.TopLevelAdSource;
import com.telmeno.core.deviceActivate.DeviceActivator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdSourceConfigCache;
import unnamed.AppLog;

public class AdSourceRegistry {
    /**
     * Set only by initInstance; getInstance throws while this is still null.
     */
    private static AdSourceRegistry instance;
    /**
     * Maps a channel key to an AdSource class for reflective creation in createSource;
     * reloadSources checks it to choose between createSource and addSource.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClassMap = new HashMap<>();
    
    /**
     * Source table. putSource stores entries under the channel key, while registerSourceClass and
     * createSource store them under the instance's getSourceType(). Placeholder sources are stored
     * here too.
     */
    private Map<String, AdSource> sources;
    /**
     * Becomes true only after initSources finishes without an exception, so a failed pass is
     * retried in full on the next call.
     */
    private boolean initialized = false;
    private AdConfig config;
    private Set<String> sourceKeys; // 已添加的SDK key

    /**
     * Runs registerSources, so building the registry can already call init on sources and can
     * throw from checkSourceVersion or from a source's init.
     */
    private AdSourceRegistry(AdConfig config) {
        this.config = config;
        sourceKeys = new HashSet<>();
        registerSources();
    }

    /**
     * Fills the table in the order below; a later entry that resolves to the same key replaces an
     * earlier one in sources.
     */
    private void registerSources() {
        long start = System.currentTimeMillis();
        // Reuses and clears an existing map so a repeated call starts from an empty table;
        // sourceKeys is not cleared here.
        if (sources == null) {
            sources = new HashMap<>();
        } else {
            sources.clear();
        }
        // Each line passes a channel key and that channel's credential values; addSource skips the
        // channel when any of them is null or empty.
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam1());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam2());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam3());
        // Channels that need two credentials pass both, and both must be non-empty for the channel
        // to be added.
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam4(), config.getSourceParam5());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam6());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam7());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam8());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam9(), config.getSourceParam10());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam11());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam12(), config.getSourceParam13());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam14());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam15(), config.getSourceParam16());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam17());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam18());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam19());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam20(), config.getSourceParam21());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceParam22());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam23());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam24());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam25());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam26());
        // Here the single argument is a constant rather than a config value, so this channel does
        // not depend on the AdConfig.
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam27(),config.getSourceParam28());

        // This source is built reflectively from its class instead of through AdSourceFactory, and
        // no credential check applies to it.
        registerSourceClass(StringDecoder.decode(new byte[]{}, new byte[]{}), TopLevelAdSource.class);
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam29(), config.getSourceParam30());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam31());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam32());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam33());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam34());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam35());
        addSource(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSourceParam36(),config.getSourceParam37());

        // Initialization is skipped when canInit is false; initSources can still be called later
        // from outside.
        if (canInit()) {
            initSources();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the singleton without creating it; callers must have called initInstance before
     * this.
     */
    public static AdSourceRegistry getInstance() {
        long start = System.currentTimeMillis();
        if (instance == null) {
            RuntimeException e = new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449734L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw e;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Allows initialization only when a global AdConfig exists and the device is not reported as
     * blocked.
     */
    private boolean canInit() {
        long start = System.currentTimeMillis();
        // Reads the AdConfig held by AdCoreManager, not the config passed to this registry.
        if (AdCoreManager.getAdConfig() == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449734L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (DeviceActivator.getInstance().isDeviceBlocked()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449734L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Creates a source through its public no-argument constructor; any instantiation failure is
     * printed and swallowed, and then nothing is stored or recorded.
     */
    private void registerSourceClass(String key, Class<? extends AdSource> cls) {
        long start = System.currentTimeMillis();
        AdSource ads = null;
        try {
            ads = cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ads != null) {
            // The entry is keyed by the source's own type string, while the given key,
            // upper-cased, goes into sourceKeys.
            sources.put(ads.getSourceType(),ads);
            sourceKeys.add(key.toUpperCase());
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates a source from a class registered in sourceClassMap. The args are only checked for
     * emptiness; they are not passed to the new instance.
     */
    private void createSource(String key, String ...args) {
        long start = System.currentTimeMillis();
        // A key with no registered class is a caller error and raises IllegalArgumentException
        // rather than returning quietly.
        Class<? extends AdSource> adSourceClass = sourceClassMap.get(key);
        if (adSourceClass == null) {
            IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449734L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw e;
        }
        // Empty credentials log a warning and abort without touching sources or sourceKeys.
        if (anyEmpty(args)) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSourceClass.getSimpleName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449734L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        AdSource ads = null;
        try {
            // Instantiation failures are logged and swallowed, so the method returns normally with
            // nothing added.
            ads = adSourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.warn(null, adSourceClass.getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (ads != null) {
            sources.put(ads.getSourceType(),ads);
            sourceKeys.add(key.toUpperCase());
            AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + ads.getClass().getSimpleName());
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * True when at least one item is null or empty (TextUtils.isEmpty). A null or zero-length
     * array counts as not empty, so a call with no credentials passes the check.
     */
    private boolean anyEmpty(String ...items) {
        long start = System.currentTimeMillis();
        if (items == null || items.length == 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449734L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        boolean found = false;
        // Stops at the first empty item; for example ["id", ""] returns true after two checks.
        for (String item:items) {
            if (TextUtils.isEmpty(item)) {
                found = true;
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return found;
    }

    /**
     * Returns whether a real, non-placeholder source was stored. A placeholder is still put into
     * sources, but its key is not added to sourceKeys.
     */
    private boolean addSource(String key, String ...args) {
        long start = System.currentTimeMillis();
        // Skipped channels leave sources and sourceKeys unchanged.
        if (anyEmpty(args)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449734L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // putSource always writes to the map, so an existing entry under the same key is replaced
        // even when the new one is a placeholder.
        boolean addSuccess = putSource(key);
        if (addSuccess) {
            // checkSourceVersion returns true or throws, so in practice it only adds a debug-mode
            // version check before the key is recorded.
            if (checkSourceVersion(key)){
                sourceKeys.add(key.toUpperCase());
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return addSuccess;
    }

    /**
     * Creates the singleton at most once under the class lock; later calls ignore their config
     * argument and return the existing instance.
     */
    public static AdSourceRegistry initInstance(AdConfig config) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdSourceRegistry.class) {
                try {
                    // Checked again inside the lock so two threads racing past the outer check
                    // build only one registry.
                    if (instance == null) {
                        instance = new AdSourceRegistry(config);
                    }
                } catch (Throwable e) {
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1700735449734L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw e;
                }
            }
        }
        AdSourceRegistry result = instance;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 保存渠道实例，占位实现返回false
     */
    private boolean putSource(String sourceKey) {
        long start = System.currentTimeMillis();
        // resolveSource never returns null here; it falls back to a placeholder, so the map entry
        // always holds an object.
        AdSource ads = resolveSource(sourceKey);
        sources.put(sourceKey, ads);
        // Only a placeholder counts as failure, and addSource uses this result to decide whether
        // to record the key.
        boolean added = !(ads instanceof PlaceholderAdSource);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return added;
    }

    /**
     * 检查新老渠道版本
     */
    private boolean checkSourceVersion(String key) {
        long start = System.currentTimeMillis();
        // 分别获取当前版本和最大版本，判断当前渠道版本是否已过旧
        if (AdCoreManager.isDebugMode()) {
            AdSourceVersions.VersionInfo max = AdSourceVersions.getMaxVersion(key);
            AdSourceVersions.VersionInfo current = AdSourceVersions.getCurrentVersion(key);
            // Throws when the current version number is greater than the recorded maximum. A
            // missing maximum (null) skips the check, and the current version must be non-null
            // when a maximum exists.
            if (max != null && max.getVersion() < current.getVersion()) {
                RuntimeException e = new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + current.getDescription());
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1700735449734L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw e;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    public List<AdSource> getSources() {
        long start = System.currentTimeMillis();
        // Returns a copy, so callers can change the list without touching the table; placeholder
        // sources are included.
        List<AdSource> list = new ArrayList<>(sources.values());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return list;
    }

    /**
     * 初始化全部渠道
     */
    public void initSources() {
        long start = System.currentTimeMillis();
        // Once one full pass has succeeded, further calls return at once, even if sources were
        // added afterwards. Use initSource for those.
        if (initialized) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449734L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Iterates every stored key, including placeholder sources, whose init is also called.
        for (String id : sources.keySet()) {
            AdSource source = getSource(id);
            if (source != null && !source.isReady()) {
                // Locks on the key string from the map and checks readiness again inside the lock,
                // so concurrent callers using the same string object do not init the same source
                // twice.
                synchronized (id) {
                    try {
                        // Sources that support asynchronous callback are left uninitialized by
                        // this bulk pass.
                        if (!source.isReady() && !source.isSupportAsynCallback()) {
                            source.init(AdCoreManager.getContext(), AdCoreManager.getAdConfig());
                        }
                    } catch (Throwable e) {
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1700735449734L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        // A failure in one source's init stops the loop, leaves initialized false
                        // and propagates to the caller.
                        throw e;
                    }
                }
            }
        }
        // Set after the loop, so a pass that threw is not marked as done.
        initialized = true;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Initializes one source by key whatever its async-callback support; an unknown key or an
     * already ready source does nothing.
     */
    public void initSource(String key) {
        long start = System.currentTimeMillis();
        AdSource source = getSource(key);
        if (source != null && !source.isReady()) {
            // Locks on the caller's key object, so callers only exclude each other when they pass
            // the same string instance.
            synchronized (key) {
                try {
                    if (!source.isReady()) {
                        source.init(AdCoreManager.getContext(), AdCoreManager.getAdConfig());
                    }
                } catch (Throwable e) {
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1700735449734L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw e;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds channels known to the config cache but not yet in sourceKeys; channels already recorded
     * are left alone, and it does not re-run initialization.
     */
    public void reloadSources() {
        long start = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> map = AdSourceConfigCache.getInstance().getAdSourceConfigs();
        for (String key : map.keySet()) {
            AdSourceIDConfig config = map.get(key);
            // The membership test is case-sensitive against the upper-cased entries in sourceKeys,
            // so only cache keys spelled the same way count as already added.
            if (!sourceKeys.contains(key) && config != null) {
                List<String> list = new ArrayList<>();
                // Empty fields are dropped, not passed as blanks. For example, appId "1", appKey
                // "" and appSecret "s" gives ["1", "s"].
                if (!TextUtils.isEmpty(config.appId)) {
                    list.add(config.appId);
                }
                if (!TextUtils.isEmpty(config.appKey)) {
                    list.add(config.appKey);
                }
                if (!TextUtils.isEmpty(config.appSecret)) {
                    list.add(config.appSecret);
                }
                // If all three fields are empty the array is empty, and anyEmpty lets it through,
                // so the channel is still added with no credentials.
                String[] vals = list.toArray(new String[0]);
                if (AdCoreManager.isDebugMode()) {
                    AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + key + " " + config.toString());
                    AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + key + " " + Arrays.toString(vals));
                }

                // The class map is checked with the cache key, but the source is created or added
                // under the config's platform value.
                if (sourceClassMap.containsKey(key)) {
                    AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // createSource throws if platform has no registered class, which aborts the
                    // rest of the reload.
                    createSource(config.platform, vals);
                } else {
                    AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Goes through the factory path, so an unknown platform still stores a
                    // placeholder under that platform key.
                    addSource(config.platform, vals);
                }
            } else {
                AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public Set<String> getSourceKeys() {
        long start = System.currentTimeMillis();
        // Read-only view of the live set, so later additions show through but callers cannot
        // modify it.
        Set<String> keys = Collections.unmodifiableSet(sourceKeys);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return keys;
    }

    /**
     * Plain map lookup; returns null for an unknown key, and the key must match the map key
     * exactly (it is not upper-cased).
     */
    public AdSource getSource(String key) {
        long start = System.currentTimeMillis();
        AdSource source = sources.get(key);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return source;
    }

    /**
     * Forwards the flag to every stored source, placeholders included.
     */
    public void setPersonalAdEnable(boolean bol){
        long start = System.currentTimeMillis();
        // Only warns and returns when the table has not been created.
        if (sources == null) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449734L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        for (AdSource ads:sources.values()) {
            ads.personalEnable(bol);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the factory's instance or, when the factory has none for this key, a new
     * PlaceholderAdSource that records the key.
     */
    public  AdSource resolveSource(String sourceKey) {
        long start = System.currentTimeMillis();
        AdSource source = AdSourceFactory.create(sourceKey);
        if (source != null) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceKey);
        } else {
            AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceKey
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceKey
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceKey
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The placeholder lets callers keep a map entry for the key, while putSource treats it
            // as a failed add.
            source = new PlaceholderAdSource(sourceKey);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449734L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return source;
    }
}
