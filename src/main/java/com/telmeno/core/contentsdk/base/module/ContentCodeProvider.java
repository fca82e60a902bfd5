package com.telmeno.core.contentsdk.base.module;

/** The content SDK's base module: hands out the application context. */
public interface ContentCodeProvider extends BaseModule {
}
