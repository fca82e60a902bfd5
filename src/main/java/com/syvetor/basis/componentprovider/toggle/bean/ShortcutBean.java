package com.syvetor.basis.componentprovider.toggle.bean;

/** The app's launcher shortcuts; the first commit names none. */
public class ShortcutBean {
    public void create() {
    }
}
