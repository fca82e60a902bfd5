/*
 * Holds the setup state shared by content modules: init stores the application and settings, and
 * checkInit lazily runs nativeInit on them and caches whether it succeeded. Callers must run init
 * before checkInit or getApplicationContent, otherwise both see null fields. Every method times
 * itself and prints the elapsed milliseconds only when they exceed a fixed constant.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

import com.telmeno.core.contentsdk.base.ContentSettings;
import com.syvetor.vipgift.StringDecoder;

public abstract class BaseContentModule implements BaseModule{
    protected Application mApplication;
    protected ContentSettings mContentParams;
    /**
     * Set only by checkInit from nativeInit's result. Once it is true, later checkInit calls
     * return without calling nativeInit again.
     */
    protected boolean mInit;

    /**
     * Returns at once if the flag is already true. Otherwise it retries nativeInit on every call,
     * so a false result is not kept as final.
     */
    protected boolean checkInit() {
        long startTime = System.currentTimeMillis();
        if (mInit) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455710L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return true;
        }
        // Uses the fields stored by init; before init runs, both arguments are null.
        mInit = nativeInit(mApplication, mContentParams);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455710L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return mInit;
    }

    /**
     * Returns the stored Application as a Context, or null if init has not run yet.
     */
    @Override
    public Context getApplicationContent(){
        long startTime = System.currentTimeMillis();
        Application application = this.mApplication;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455710L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return application;
    }

    /**
     * This base version always returns false, so checkInit reports success only when a subclass
     * overrides it.
     */
    protected boolean nativeInit(Application application, ContentSettings params) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455710L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return false;
    }

    /**
     * Subclasses that override init must call this so that mApplication and mContentParams are
     * filled before checkInit runs.
     */
    @CallSuper
    @Override
    public void init(Application application, ContentSettings params) {
        long startTime = System.currentTimeMillis();
        this.mApplication = application;
        this.mContentParams = params;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455710L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
