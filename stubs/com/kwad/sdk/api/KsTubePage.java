/*
 * Stand-in for the Kuaishou content SDK tube (short drama) pages (com.kwad.sdk.api; GUIDE decision 9, a working
 * replacement over the content catalogue, com.bytedance.sdk.dp.ContentCatalogue): the tube page: drama requests and
 * the content (player) page of one drama.
 */
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.request.KSTubeLoadListener;

import java.util.List;

public interface KsTubePage {
    /** The drama list. */
    Fragment getFragment();

    KsContentPage loadTubeContentPage(KSTubeChannelData drama);

    void setPageInteractListener(PageInteractListener listener);

    void requestTube(List<Long> tubeIds, KSTubeLoadListener listener);

    /** Page numbers start at 1. */
    void requestTube(int page, int count, KSTubeLoadListener listener);

    interface PageInteractListener {
        void onClickItem(KsContentPage.ContentItem item);

        void onDramaEnd(KsContentPage.ContentItem item);

        void onEnterDramaList(KsContentPage.ContentItem item);

        /** A locked episode (from 1) was reached. */
        void onUnlockSelect(int dramaIndex);

        void onUnlockSelectOpen(int startIndex, int unlockSelectionCount);

        void onUnlockSelectOverCount(int maxCount);
    }
}
