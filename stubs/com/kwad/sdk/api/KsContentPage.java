/*
 * Stand-in for the Kuaishou content SDK tube (short drama) pages (com.kwad.sdk.api; GUIDE decision 9, a working
 * replacement over the content catalogue, com.bytedance.sdk.dp.ContentCatalogue): the content (player) page of a
 * drama, shown by its Fragment.
 */
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;

public interface KsContentPage {
    Fragment getFragment();

    void setPageListener(PageListener listener);

    void setVideoListener(VideoListener listener);

    interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /** One episode of the drama. */
    class ContentItem {
        public String id;
        /** The episode's place, from 0. */
        public int position;
        public long videoDuration;
        public TubeData tubeData;
    }

    class TubeData extends KSTubeChannelData {
        /** From 1. */
        public int episodeNumber;
        public boolean isLocked;
    }
}
