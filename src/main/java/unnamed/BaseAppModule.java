/*
 * Stores the Application passed to init so both final getters return that same instance;
 * overriding subclasses must call super.init, or the getters return null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

public abstract class BaseAppModule implements ApplicationProvider {

    protected Application mApplication;

    @Override
    public final Application getApplication() {

        return mApplication;
    }

    @Override
    public final Context getApplicationContext() {

        return mApplication;
    }

    @CallSuper
    @Override
    public void init(Application application) {

        mApplication = application;
    }
}
