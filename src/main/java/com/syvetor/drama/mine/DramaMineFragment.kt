/*
 * Hosts one child fragment that it gets through ARouter, and passes back presses to that child.
 * onViewCreated builds a route from a decoded path, adds the login path as a string extra and true
 * as a boolean extra, and casts the result to LayoutBaseFragment. addFragment then registers a
 * start callback and swaps the child into the container. When that child starts and is a
 * CommonWebViewFragment, a new WebViewListener is attached to its web view.
 */
package com.syvetor.drama.mine

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.vipgift.StringDecoder
import com.syvetor.web.CommonWebViewFragment

class DramaMineFragment: LayoutBaseFragment() {

    private var mineFragment: LayoutBaseFragment? = null

    override fun layoutResID(): Int {
        return R.layout.gz_drama_mine_fragment
    }

    override fun onBackPressed(): Boolean {
        // Returns false while no child is held, for example before onViewCreated runs.
        return mineFragment?.onBackPressed() ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null cast throws if navigation() returns null or something other than a
        // LayoutBaseFragment.
        mineFragment = ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), DramaRouterPath.loginPath)
            .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            .navigation() as LayoutBaseFragment
        mineFragment?.let {
            addFragment(it)
        }
    }

    private fun addFragment(fragment: Fragment){
        // The callback is registered before the transaction, so it is in place when the child
        // starts; false limits it to direct children of childFragmentManager.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)
                // Other fragments that start in this manager are ignored.
                if (fragment == f) {
                    if (f is CommonWebViewFragment) {
                        (f.mQuanWebView.setWebViewListener(WebViewListener()))
                    }
                }
            }
        }, false)

        // setMaxLifecycle lets the child reach RESUMED. commitAllowingStateLoss commits even after
        // state is saved, and then the change may not survive a restore.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }
}
