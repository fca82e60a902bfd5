package com.syvetor.drama.model;

/** A radar red packet offered on the play page. */
public class RadarRedpackBean {
    public int redpackNo;
}
