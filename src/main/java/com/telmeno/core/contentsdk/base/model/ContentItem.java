package com.telmeno.core.contentsdk.base.model;

/** A content page that a launch message names (parsed from its JSON by ContentJumpHandler). */
public class ContentItem {
    public String type;
    public String name;
    public String desc;
    public String url;
}
