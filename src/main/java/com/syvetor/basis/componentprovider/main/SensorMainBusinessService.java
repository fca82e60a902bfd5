package com.syvetor.basis.componentprovider.main;

/** Base of the app's main business service. */
public abstract class SensorMainBusinessService implements IMainBusinessService {
}
