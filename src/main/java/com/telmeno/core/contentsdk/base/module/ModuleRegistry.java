/*
 * Holds one instance per module interface in a static Hashtable, keyed by the interface's
 * canonical name and filled when the class first loads. The static block tries to create an
 * instance for each of the eight listed interfaces by reflection. getModule looks up the instance
 * for the requested interface, and initModules passes the application and settings to init on each
 * stored module. Because registration runs in the static initializer, getModule returns instances
 * before initModules is called, but those instances stay uninitialized until initModules runs.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Application;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSettings;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public final class ModuleRegistry {

    /**
     * Hashtable rejects null keys and values and synchronizes its methods.
     */
    private static final Map<String, BaseModule> modules;

    static {
        // The map must be assigned before the registerModule calls below, because each of those
        // calls writes into it.
        modules = new Hashtable<>();
        // The first argument is the key that getModule later uses; the second is the class name
        // tried first.
        registerModule(ContentCodeProvider.class.getCanonicalName(),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerModule(ActivityEntryLoader.class.getCanonicalName(),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerModule(IXiaomanSceneModule.class.getCanonicalName(),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerModule(LoaderFactory.class.getCanonicalName(),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerModule(ContentLoader.class.getCanonicalName(),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerModule(ActivityContentLoader.class.getCanonicalName(),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerModule(ActivityContentModule.class.getCanonicalName(),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerModule(IJuXiangWanSceneModule.class.getCanonicalName(),  StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns null when the interface was never registered or both class loads failed. The cast is
     * unchecked, so if the stored instance does not implement T, the ClassCastException appears at
     * the caller's assignment rather than here.
     */
    public static <T extends BaseModule> T getModule(Class<T> moduleClass) {
        long currentTimeMillis = System.currentTimeMillis();
        BaseModule baseModule = modules.get(moduleClass.getCanonicalName());
        long spendTime = System.currentTimeMillis() - currentTimeMillis;
        if (spendTime > 1700735455713L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return (T) baseModule;
    }

    /**
     * Iterates in Hashtable order, not registration order, so one module's init cannot count on
     * another having been initialized first.
     */
    public static void initModules(Application application, ContentSettings contentSettings) {
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<Map.Entry<String, BaseModule>> iterator = modules.entrySet().iterator();
        while (iterator.hasNext()) {
            BaseModule baseModule = iterator.next().getValue();
            if (baseModule != null) {
                baseModule.init(application, contentSettings);
            }
        }
        long spendTime = System.currentTimeMillis() - currentTimeMillis;
        if (spendTime > 1700735455713L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * str is the map key and the prefix of the fallback class name; str2 is the first class name
     * tried. Both attempts need an accessible no-argument constructor, because newInstance calls
     * it.
     */
    private static void registerModule(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        BaseModule baseModule = null;
        // 先加载实现类，失败时按接口名拼接的备用类名加载
        try {
            baseModule = (BaseModule) Class.forName(str2).newInstance();
        } catch (Exception ignored) {
            try {
                baseModule = (BaseModule) Class.forName(str + StringDecoder.decode(new byte[]{}, new byte[]{})).newInstance();
            } catch (Exception ignored2) {}
        }
        // Skipping the put on failure keeps null out of the Hashtable, which would otherwise throw
        // NullPointerException.
        if (baseModule != null) {
            modules.put(str, baseModule);
        }
        long spendTime = System.currentTimeMillis() - currentTimeMillis;
        if (spendTime > 1700735455713L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
