package com.syvetor.main

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.Consts
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.toggle.bean.LaunchBean
import com.syvetor.basis.net.ApiSigner
import com.syvetor.basis.utils.AppConfig
import com.syvetor.basis.utils.AppContext
import com.tencent.bugly.crashreport.CrashReport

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
            cacheRouteTables(this)
            ARouter.init(this)
            // Bugly reports to the backend's host (the one setting, this machine by default), not to its own server.
            CrashReport.setServerUrl(ApiSigner.resolveHost(false))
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
         * ARouter finds the tables that arouter-compiler generates (module "app", and arouter-api's own "arouterapi"
         * with its autowired and interceptor services) by scanning the APK's dex files, which a JVM has not; for an
         * unchanged app version it reads their names from its own cache instead. Write that cache before init, as an
         * earlier start of this version leaves it.
         */
        private fun cacheRouteTables(app: Application) {
            val info = app.packageManager.getPackageInfo(app.packageName, 0)
            val tables = listOf("app", "arouterapi").flatMap { module ->
                listOf(Consts.SUFFIX_ROOT, Consts.SUFFIX_PROVIDERS).map {
                    Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR + it + Consts.SEPARATOR + module
                }
            }
            app.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables.toSet())
                .apply()
        }
    }
}
