/*
 * Launch activity that gates the app on privacy consent and permissions. If consent was given
 * before, it goes straight to the permission check; otherwise a dialog that cannot be dismissed
 * asks for it, and cancel finishes the activity. Agreeing stores the consent, tells the service
 * and AppInitializer, then runs the same check. Once the service reports permissions granted, it
 * starts the activity held by the launch router and finishes.
 */
package com.syvetor.main.view

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.utils.AppConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppInitializer
import unnamed.PermissionListener
import unnamed.SplashEvent

/**
 * The launcher: asks for the privacy consent once (AppInitializer starts its SDKs behind it), lets the main
 * business service check the permissions, then opens the activity that the launch router holds (MainActivity).
 */
class SplashScreen : AppCompatActivity() {
    private val service: IMainBusinessService by lazy { ComponentManager.getInstance().getMainBusinessService() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppConfig.getInstance().isPrivacyAgreed) {
            checkPermission()
        } else {
            // With setCancelable(false), back and outside taps cannot close the dialog, so only
            // one of the two buttons decides.
            AlertDialog.Builder(this)
                .setTitle(applicationInfo.loadLabel(packageManager))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> onPrivacyAgreed() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> finish() }
                .show()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun onPrivacyAgreed() {
        // Stored first, so the next launch reads it in onCreate and skips the dialog.
        AppConfig.getInstance().isPrivacyAgreed = true
        service.setPrivacyAgreed(true)
        // AppInitializer hears of the consent before start is called.
        AppInitializer.getInstance().onPrivacyAgreed()
        AppInitializer.getInstance().start()
        checkPermission()
    }

    private fun checkPermission() {
        service.checkPermission(object : PermissionListener {
            override fun onNeedPermission() {
            }

            override fun onPermissionGranted() {
                openMainPage()
            }
        })
    }

    private fun openMainPage() {
        val launch = ComponentManager.getInstance().getRouter().getLaunchBean()
        startActivity(Intent(this, launch.activityClass))
        // Finishing takes the splash off the back stack, so back from the main page does not
        // return to it.
        finish()
    }

    // The event of the EventBus index; nothing in the first commit posts it.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSplashEvent(event: SplashEvent) {
    }
}
