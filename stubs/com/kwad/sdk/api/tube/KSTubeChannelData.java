/*
 * Stand-in for the Kuaishou content SDK tube (short drama) pages (com.kwad.sdk.api; GUIDE decision 9, a working
 * replacement over the content catalogue, com.bytedance.sdk.dp.ContentCatalogue): a drama (tube).
 */
package com.kwad.sdk.api.tube;

public class KSTubeChannelData {
    public String authorId;
    public String authorName;
    public long tubeId;
    public String tubeName;
    public int totalEpisodeCount;
    public long playCount;
    public String coverUrl;
    public boolean isFinished;
    public int freeEpisodeCount;
    public int unlockEpisodeCount;
}
