/*
 * Base for presenters that hold a view of type T and the application context, and register with
 * EventBus at construction when isEventBusEnabled returns true. detach sets isDestroyed, clears
 * both references, unregisters when enabled and only then calls onDetach, so subclasses see a null
 * view there.
 */
package com.telmeno.core.base;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.HandlerUtil;

public abstract class BasePresenter<T extends BaseView> {
    protected boolean isDestroyed;
    protected Context appContext;
    protected T view;

    public BasePresenter(Context context, T view) {
        this.view = new WeakReference<>(view).get();
        this.appContext = context.getApplicationContext();
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    // Subclasses return true to be registered with EventBus for their lifetime.
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected abstract void onAttach();

    protected void executeTimed(Runnable runnable){
        HandlerUtil.executeAsync(runnable);
    }

    protected abstract void onLoadData();


    protected abstract void onDetach();

    public void detach() {
        // Set first so that work finishing after detach can check isDestroyed and skip the cleared
        // view.
        isDestroyed = true;
        this.view = null;
        this.appContext = null;
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }

        onDetach();
    }
}
