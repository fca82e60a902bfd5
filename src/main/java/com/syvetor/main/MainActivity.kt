/*
 * Hosts the main business service's fragment in a container built in code and passes its lifecycle
 * on to that service. onCreate asks the service to load the fragment by its route and swaps it in
 * from the callback. onResume reports each resume and, once per instance, that the activity is
 * ready; back presses go to the fragment first. It receives EventBus events only between onStart
 * and onStop.
 */
package com.syvetor.main

import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.drama.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.JumpData
import unnamed.MainEvent
import unnamed.MainMessageEvent
import unnamed.MainNoticeEvent
import unnamed.MainStickyEvent
import unnamed.MainStickyMessageEvent
import unnamed.StateEvent

/** The main page: hosts the fragment that the main business service loads, in R.id.fra_container. */
class MainActivity : AppCompatActivity() {
    private val service: IMainBusinessService by lazy { ComponentManager.getInstance().getMainBusinessService() }
    private var mainFragment: LayoutBaseFragment? = null
    private var ready = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bare FrameLayout given the id R.id.fra_container, so the fragment transaction below
        // can find it.
        setContentView(FrameLayout(this).apply { id = R.id.fra_container })
        service.onMainActivityInit(this, intent)
        // The fragment arrives in a callback; until then mainFragment is null.
        service.loadMainFragment(this, JumpData(MAIN_FRAGMENT_URL)) { fragment ->
            mainFragment = fragment
            supportFragmentManager.beginTransaction().replace(R.id.fra_container, fragment).commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sticky subscribers get the last sticky event of their type each time they register, so
        // every start delivers it again.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // The service's resume listener is called only when the service returns one.
        service.onMainActivityResumed(this)
        service.getResumeListener()?.onResume()
        // ready lives in the instance, so a recreated activity reports ready again.
        if (!ready) {
            ready = true
            service.onMainActivityReady(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // != true treats a fragment that is not loaded yet like one that did not take the press,
        // so the activity handles it.
        if (mainFragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    // The events of the EventBus index; the first commit posts only StateEvent (ad record sync finished).
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMainStickyEvent(event: MainStickyEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: MainEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMainStickyMessageEvent(event: MainStickyMessageEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainMessageEvent(event: MainMessageEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainNoticeEvent(event: MainNoticeEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStateEvent(event: StateEvent) {
    }

    companion object {
        /** The drama home, as the host's jump data gives it. */
        const val MAIN_FRAGMENT_URL = "/Drama/DramaMainFragment"
    }
}
