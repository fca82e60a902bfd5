/*
 * Hosts a purchase fragment picked by a user-group test: when UserGroupTestManager matches any
 * group, the B variant is built through ARouter, otherwise the default variant, and either one
 * receives activityPageEntry as a string extra. The fragment is placed in fragment_container_fl.
 * Back presses go to the fragment until its close callback removes it, after which Back reaches
 * the activity's base handling. Each destroy posts a DramaInnerBuyDestroyEvent on the default
 * EventBus, including destroys caused by recreation.
 */
package com.syvetor.drama.innerbuy

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.activity.BaseLoadingActivity
import com.syvetor.drama.R
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus

@Route(path = "/Drama/DramaInnerBuyActivity")
class DramaInnerBuyActivity : BaseLoadingActivity() {

    /**
     * Filled from the launching intent's extras by the matching Autowired injector, which keeps
     * the current value when the extra is absent.
     */
    @Autowired(name = "activity_page_entry")
    @JvmField
    var activityPageEntry = ""

    lateinit var innerBuyFragment: AbDramaInnerBuyFragment<*>
    /**
     * Set only in the close callback; once true, Back skips the fragment and goes to the base
     * class handling.
     */
    var isRemovedFragment = false

    override fun onBackPressed() {
        if (innerBuyFragment.isAdded && !isRemovedFragment) {
            innerBuyFragment.onBackPressed()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_include_fragment_activity)

        // 获取分组
        innerBuyFragment = if (UserGroupTestManager.getInstance().matchesAnyGroup()) {
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activityPageEntry)
                .navigation() as DramaInnerBuyFragmentB
        } else {
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activityPageEntry)
                .navigation() as DramaInnerBuyFragment
        }

        innerBuyFragment.mInnerBuyCallback = object : AbDramaInnerBuyFragment.CloseCallback {
            override fun onClose(fragment: Fragment, isRemove: Boolean) {
                supportFragmentManager.beginTransaction()
                    .remove(innerBuyFragment)
                    .commitAllowingStateLoss()
                isRemovedFragment = true
                // The flag is set before this call, so this Back press reaches super.onBackPressed
                // instead of going back into the removed fragment.
                onBackPressed()
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_fl, innerBuyFragment)
            .setMaxLifecycle(innerBuyFragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        EventBus.getDefault().post(DramaInnerBuyDestroyEvent())
        super.onDestroy()
    }
}
