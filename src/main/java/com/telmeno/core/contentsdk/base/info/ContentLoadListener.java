package com.telmeno.core.contentsdk.base.info;

import java.util.List;

/** Told when the items of a news channel are loaded, or why not. */
public interface ContentLoadListener {
    void onLoadedContent(String channel, List<ContentInfo> infos);

    void onLoadedContentError(String message);
}
