package com.telmeno.core.adcore.ad.loader;

/** The loader group of a request that has no loader to run (no source serves the position): it fills nothing. */
public class NoFillAdLoader extends AdLifecycleListener {
}
