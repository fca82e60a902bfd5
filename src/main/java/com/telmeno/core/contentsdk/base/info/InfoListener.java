package com.telmeno.core.contentsdk.base.info;

import com.telmeno.core.contentsdk.base.ErrorCallback;

import java.util.List;

/** Told when the news of a content id can be loaded: the provider and its channel ids. */
public interface InfoListener extends ErrorCallback {
    void onLoaded(ContentProvider provider, List<String> channels);
}
