/*
 * Stand-in for the Kuaishou content SDK tube (short drama) pages (com.kwad.sdk.api; GUIDE decision 9, a working
 * replacement over the content catalogue, com.bytedance.sdk.dp.ContentCatalogue): the answer of a tube request.
 */
package com.kwad.sdk.api.tube.request;

import com.kwad.sdk.api.tube.KSTubeChannelData;

import java.util.ArrayList;
import java.util.List;

public class KSTubeResult {
    public List<KSTubeChannelData> tubeList = new ArrayList<>();

    @Override
    public String toString() {
        return "KSTubeResult{" + tubeList.size() + " tubes}";
    }
}
