/*
 * Stand-in for the Kuaishou content SDK tube (short drama) pages (com.kwad.sdk.api; GUIDE decision 9, a working
 * replacement over the content catalogue, com.bytedance.sdk.dp.ContentCatalogue): the listener of a tube request.
 */
package com.kwad.sdk.api.tube.request;

public interface KSTubeLoadListener {
    void onSuccess(KSTubeResult result);

    void onError(int code, String msg);
}
