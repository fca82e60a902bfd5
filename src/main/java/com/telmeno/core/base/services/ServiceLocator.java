package com.telmeno.core.base.services;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.support.functions.InternalMessage.InternalMessageService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The core's services by interface; the app's module service, the account service, the SDK settings and the internal messages are there from the start.
public final class ServiceLocator {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        SERVICES.put(IModuleSceneAdService.class, new ModuleSceneAdService());
        SERVICES.put(IUserService.class, new UserService());
        SERVICES.put(ISdkConfigService.class, new SdkConfigService());
        InternalMessageService internalMessageService = new InternalMessageService();
        internalMessageService.init(Utils.getApp());
        SERVICES.put(IInternalMessageService.class, internalMessageService);
    }

    private ServiceLocator() {
    }


    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
