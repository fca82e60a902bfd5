package com.syvetor.drama.model;

/** The red packets the server offers on the play page: a progress red packet or a radar red packet. */
public class CachedDrama {
    public ProgressRedpack progressRedpack;
    public RadarRedpackBean radarRedpack;
}
