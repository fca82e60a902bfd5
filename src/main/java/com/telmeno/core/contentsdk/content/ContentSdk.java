/*
 * Sets up the content SDK once per process and hands out its ContentLoader. init has to run before
 * getInstance. It stops early on a repeat call or when AdCoreManager says the app cannot
 * initialize. Otherwise it marks itself initialized, runs the debug-only dependency check,
 * registers modules, sets debug logging from the settings, creates the ContentSdkImpl and updates
 * the network controller. getInstance returns that loader, or a new stub while init has not
 * created one. The class is a static holder whose constructor always throws.
 */
package com.telmeno.core.contentsdk.content;

import android.app.Application;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.ContentSettings;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.ContentNetworkController;

/**
 * The entry point of the Content SDK.
 */
public final class ContentSdk {

    /**
     * Set by init once the ad core allows it and never reset, so every later init call is
     * rejected, even one following an init that threw after this was set.
     */
    private static boolean initialized = false;

    /**
     * Null until init gets as far as creating ContentSdkImpl; getInstance falls back to a stub
     * while it is null.
     */
    private static ContentLoader instance;

    /**
     * Not to be instantiated.
     */
    private ContentSdk() {
        // Throwing here also stops reflective construction, so the class is only ever used through
        // its static methods.
        throw new RuntimeException(ContentSdk.class.getSimpleName()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /**
     * Initialize the Content SDK.
     * @param app       The Application.
     * @param settings  The configurations for the Content SDK, may be null.
     */
    public static void init(Application app, ContentSettings settings) {
        long startTime = System.currentTimeMillis();

        if (initialized) {
            ContentLogger.logErrorMessage(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            long endTime = System.currentTimeMillis();
            long intervalTime = endTime - startTime;
            if (intervalTime > 1700735449931L) {
                System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }

        // Make sure the ContentSDK can be initialized successfully.
        if(!AdCoreManager.canInitialize(app)) {
            // This rejection happens before the flag is set, so a later init call can try again.
            ContentLogger.logErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            long intervalTime = endTime - startTime;
            if (intervalTime > 1700735449931L) {
                System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }

        // The flag is set before the checks below. If checkRequirements throws, the flag stays
        // true and instance stays null, so later init calls return early and getInstance keeps
        // returning stubs.
        initialized = true;

        // Check if the requirements can be satisfied.
        checkRequirements();

        // Modules receive the settings as passed, possibly null. Debug logging is switched on
        // next, only for non-null settings whose isDarkMode is true. That happens after
        // checkRequirements, so the check saw the debug flag ContentLogger held before this call.
        ModuleRegistry.initModules(app, settings);

        // Init the components.
        ContentLogger.setDebugEnabled(settings != null && settings.isDarkMode());

        // The loader is created only after the modules are registered; from here on getInstance
        // returns it.
        instance = new ContentSdkImpl();

        ContentNetworkController.update(app);

        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449931L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Check if those SDKs on which the Content SDK depends initialized already
     * and whether the ad SDK version is recent enough. Only done in debug mode.
     */
    private static void checkRequirements() {
        long startTime = System.currentTimeMillis();

        // Only checked in debug mode.
        if (!ContentLogger.isDebugEnabled()) {
            long endTime = System.currentTimeMillis();
            long intervalTime = endTime - startTime;
            if (intervalTime > 1700735449931L) {
                System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }

        // Either state of the ad core is enough to pass; the exception is thrown only when it is
        // neither initialized nor pre-initialized.
        if (!AdCoreManager.isInitialized() && !AdCoreManager.isPreInitialized()) {
            RuntimeException e = new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            long intervalTime = endTime - startTime;
            if (intervalTime > 1700735449931L) {
                System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            throw e;
        } else if (ServiceLocator.getService(IModuleSceneAdService.class).getSDKVersionCode() < 22303) {
            // Reached only when the ad core is ready but the scene-ad service reports a version
            // code below 22303. For example, 22302 shows a toast and then throws, while 22303
            // passes.
            ContentLogger.showErrorToast(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            RuntimeException e = new RuntimeException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            long endTime = System.currentTimeMillis();
            long intervalTime = endTime - startTime;
            if (intervalTime > 1700735449931L) {
                System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            throw e;
        }

        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449931L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Get the "version name" of the Content SDK.
     */
    @NonNull
    public static String getVersionName() {
        long startTime = System.currentTimeMillis();

        String versionName = StringDecoder.decode(new byte[]{},
                new byte[]{});
        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449931L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return versionName;
    }

    /**
     * Get the "version code" of the Content SDK.
     */
    public static int getVersionCode() {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449931L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        // A fixed value, unrelated to the scene-ad SDK version code that checkRequirements
        // compares against 22303.
        return 2233;
    }

    /**
     * Returns the loader created by init(), or a stub if init() has not set one up.
     */
    @NonNull
    public static ContentLoader getInstance() {
        long startTime = System.currentTimeMillis();

        // While instance is null, each call logs an error and builds a new stub that is never
        // stored, so once init completes later, calls return the real loader.
        if (instance == null) {
            ContentLogger.logErrorMessage(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            ContentLoader.ContentLoaderStub stub = new ContentLoader.ContentLoaderStub();
            long endTime = System.currentTimeMillis();
            long intervalTime = endTime - startTime;
            if (intervalTime > 1700735449931L) {
                System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return stub;
        }

        long endTime = System.currentTimeMillis();
        long intervalTime = endTime - startTime;
        if (intervalTime > 1700735449931L) {
            System.out.println(intervalTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return instance;
    }

}
