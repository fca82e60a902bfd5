package com.telmeno.core.base.services;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

// The host app as the core sees it.
final class ModuleSceneAdService implements IModuleSceneAdService {
    @Override
    public Application getApplication() {
        return Utils.getApp();
    }
}
