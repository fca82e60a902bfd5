package com.telmeno.core.base.services;

import android.app.Application;

// What the core asks of the app that hosts it.
public interface IModuleSceneAdService {
    Application getApplication();
}
