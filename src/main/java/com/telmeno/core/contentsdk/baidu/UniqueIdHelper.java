/*
 * Provides two static lookups: the application context, taken from the LoaderFactory module in the
 * module registry, and an identifier kept in a preference store. getUniqueId reads the stored
 * value and creates and saves a new one only when that value is null or empty.
 */
package com.telmeno.core.contentsdk.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.module.LoaderFactory;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;

import java.util.UUID;

import unnamed.PreferenceStore;

final class UniqueIdHelper {

    /**
     * Throws, so the class cannot be instantiated even through reflection.
     */
    private UniqueIdHelper() {
        throw new RuntimeException(UniqueIdHelper.class.getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    static Context getContext() {
        long startTime = System.currentTimeMillis();
        // Expects a LoaderFactory module to be registered before any call here.
        Context context = ModuleRegistry.getModule(LoaderFactory.class).getApplicationContent();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455740L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return context;
    }

    static String getUniqueId() {
        long startTime = System.currentTimeMillis();
        PreferenceStore preferenceStore = new PreferenceStore(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String uniqueId = preferenceStore.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Generate and persist a 16-character id on first use
        if (TextUtils.isEmpty(uniqueId)) {
            // A UUID string has 36 characters, which leaves enough for substring(0, 16) after the
            // replace.
            uniqueId = UUID.randomUUID().toString().replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "").substring(0, 16);
            preferenceStore.saveString(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455740L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return uniqueId;
    }

}
