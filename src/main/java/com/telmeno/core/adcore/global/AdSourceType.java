package com.telmeno.core.adcore.global;

/** The kind of ad a loader serves. */
public enum AdSourceType {
    FEED, SPLASH, REWARD_VIDEO, INTERACTION, FULL_VIDEO
}
