/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk; GUIDE decision 9, a plain stand-in): the video options of a native ad.
 */
package com.kwad.sdk.api;

public interface KsAdVideoPlayConfig {
    void setVideoSoundEnable(boolean enable);
}
