package com.telmeno.core.debugtools.model.subitem;

/** One setting line of a debug page. */
public abstract class DebugModelItem {

    public abstract String showTitle();
}
