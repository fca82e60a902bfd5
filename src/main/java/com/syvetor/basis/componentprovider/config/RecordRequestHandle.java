package com.syvetor.basis.componentprovider.config;

import android.app.Activity;

import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest;
import com.syvetor.basis.componentprovider.toggle.bean.PriceInfo;

/** One ad request: load it, show it, follow it with a LoadCallback. */
public interface RecordRequestHandle {
    LoadRequest getLoadRequest();

    /** The same request, as some callers name it. */
    LoadRequest getRequest();

    void setListener(LoadCallback listener);

    void setCallback(LoadCallback callback);

    void load();

    void requestLoad();

    void preload();

    void start();

    void refresh();

    boolean isReady();

    void show(Activity activity);

    PriceInfo getPriceInfo();

    void pause();

    void resume();

    void cancel();

    void destroy();
}
