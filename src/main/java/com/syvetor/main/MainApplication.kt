package com.syvetor.main

import android.app.Application

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.toggle.bean.LaunchBean
import com.syvetor.basis.utils.AppConfig
import com.syvetor.basis.utils.AppContext

import org.greenrobot.eventbus.EventBus

import unnamed.AppInitializer
import unnamed.DramaEventSubscriberIndex
import unnamed.EventBusSubscriberIndex

/** The app: sets up ARouter, EventBus and the service hub, then runs AppInitializer as it expects. */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        ComponentManager.init(this)
        if (!processStarted) {
            processStarted = true
            ARouter.init(this)
            registerRouteTables()
            EventBus.builder()
                .addIndex(DramaEventSubscriberIndex())
                .addIndex(EventBusSubscriberIndex())
                .installDefaultEventBus()
        }
        AppInitializer.getInstance().initWithConfig(LaunchBean().apply { activityClass = MainActivity::class.java })
        if (AppConfig.getInstance().isPrivacyAgreed) {
            AppInitializer.getInstance().onPrivacyAgreed()
        }
    }

    companion object {
        /** ARouter and the default EventBus are set up once a process (a JVM that runs many Robolectric tests too). */
        private var processStarted = false

        /**
         * ARouter finds the tables that arouter-compiler generates by scanning the APK's dex files, which a JVM has
         * not: register them by name, as ARouter's register plugin does in a Gradle build.
         */
        private fun registerRouteTables() {
            val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
            register.isAccessible = true
            for (table in arrayOf("Root", "Providers")) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$table\$\$app")
            }
        }
    }
}
