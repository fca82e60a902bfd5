package com.telmeno.core.contentsdk.base.module;

import unnamed.ActivityContentHook;
import unnamed.InfoLoader;

/** The module of Pangle's news and video pages. */
public interface CsjModule extends BaseModule, InfoLoader, ActivityContentHook {
}
