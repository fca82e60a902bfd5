package com.telmeno.core.adcore.ad.loader;

/** A loader group whose ad is taken as it loads: the base of PrimeAdLoader (still left out of the build). */
public abstract class BaseAdLoader extends AdLifecycleListener {
}
