/*
 * Hosts a draw-widget fragment supplied by the third-party SDK service. Once this fragment's view
 * is created, it requests the widget and places the returned fragment in R.id.container. It passes
 * video pause and resume on to that fragment as hidden-state changes. The callback given to the
 * SDK only creates an empty container view and ignores every event.
 */
package com.syvetor.drama.review

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R

import unnamed.DrawWidget

@Route(path = "/Drama/CSJVideoFragment")
internal class CSJVideoFragment : LayoutBaseFragment() {
    /**
     * Stays null until the load callback fires, so onVideoPause and onVideoResume do nothing
     * before then.
     */
    private var csjFragment: Fragment? = null

    override fun layoutResID(): Int {
        return R.layout.gz_csj_video_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildDrawWidget()
    }

    private fun buildDrawWidget() {
        // The result argument of the load callback is ignored; only the returned fragment is
        // stored and shown.
        ComponentManager.thirdGGSdkService.drawWidgetService.loadDrawWidget(context, true, 2, DrawWidgetCallback()) { fragment, result ->
            csjFragment = fragment
            addFragment(fragment)
        }
    }

    private fun addFragment(fragment: Fragment) {
        // replace swaps out any fragment already in the container. setMaxLifecycle caps the
        // fragment at RESUMED. commitAllowingStateLoss avoids an exception when the commit runs
        // after state is saved, but the change may then be lost on restore.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    fun onVideoPause() {
        // This calls onHiddenChanged directly instead of running a transaction, so the fragment's
        // lifecycle state does not change.
        csjFragment?.onHiddenChanged(true)
    }

    fun onVideoResume() {
        csjFragment?.onHiddenChanged(false)
    }

    internal class DrawWidgetCallback : DrawWidget {
        override fun createView(parent: ViewGroup): View {
            // Returns a bare FrameLayout sized by its parent's context, with no content of its
            // own.
            return FrameLayout(parent.context)
        }

        override fun onParamsReady(map: Map<String, Any>?) {

        }

        override fun onStateChanged(state: Int, map: Map<String, Any>?) {

        }

        override fun onCompleted(map: Map<String, Any>) {

        }

        override fun onReleased() {

        }

        override fun onItemExposed(
            view: View,
            list: MutableList<String>,
            index: Int,
            totalCount: Int,
            exposure: DrawWidget.Exposure,
            map: Map<String, Any>
        ) {

        }

        override fun onEventReport(map: Map<String, Any>) {

        }

    }
}
