/*
 * Holds the data for one Kuaishou episode on the player page and is passed to the GZKsContentPage
 * listeners. All fields are public and mutable, and the nested TubeInfo, DetailInfo and Data
 * objects stay null until assigned.
 */
package com.syvetor.basis.componentprovider.thridggsdk.drama.ks;

import com.kwad.sdk.api.KsContentPage;

/** One episode of a Kuaishou drama on its player page: the episode, its drama (tube) and the drama's detail. */
public class DramaDetail {
    public String id;
    public int position;
    public long videoDuration;
    public TubeInfo tubeData;
    public DetailInfo drama;
    public Data data;
    /**
     * Keeps the Kuaishou SDK's own item next to the plain fields, so listeners can reach either.
     */
    public KsContentPage.ContentItem contentItem;

    public static class TubeInfo {
        public String authorId;
        public String authorName;
        public long tubeId;
        public String tubeName;
        public int episodeNumber;
        public int totalEpisodeCount;
        public long playCount;
        public String coverUrl;
        public boolean finished;
        public boolean locked;
        /**
         * The same free and unlock episode counts that DramaItem and createContentPage carry.
         */
        public int freeEpisodeCount;
        public int unlockEpisodeCount;
    }

    public static class DetailInfo {
        public long dramaId;
        public String title;
        public int totalEpisodes;
        public int episodeCount;
        public String description;
        public String coverImage;
        public String recommendation;
    }

    public static class Data {
        public String coverUrl;
    }
}
