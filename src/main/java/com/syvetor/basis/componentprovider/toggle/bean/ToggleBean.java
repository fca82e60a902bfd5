package com.syvetor.basis.componentprovider.toggle.bean;

/** A news-tab request: the content id (key) whose channels are asked for, and the user who asks. */
public class ToggleBean {
    public String key;
    public String userId;
}
