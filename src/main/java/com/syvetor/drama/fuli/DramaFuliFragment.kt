/*
 * Hosts one child page in R.id.container. When DramaRouterPath.fuLiPage hands back a value, the
 * fragment builds a page through ARouter with that value and a boolean extra, then adds it as a
 * child. addFragment first registers a lifecycle callback that gives the page a
 * DramaWebViewListener once it starts, if it is a CommonWebViewFragment. Back presses are
 * forwarded to that child.
 */
package com.syvetor.drama.fuli

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.isFragmentUnavailable
import com.syvetor.vipgift.StringDecoder
import com.syvetor.web.CommonWebViewFragment

class DramaFuliFragment : LayoutBaseFragment() {
    private var fuliFragment: LayoutBaseFragment? = null

    override fun layoutResID(): Int {
        return R.layout.gz_drama_fuli_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DramaRouterPath.fuLiPage {
            // If navigation() returns null, fuliFragment stays null and nothing is added.
            fuliFragment = ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it)
                .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                .navigation() as LayoutBaseFragment?
            fuliFragment?.let { addFragment(it) }
        }

    }

    override fun onBackPressed(): Boolean {
        // Returns false when no child page exists, so the back press is not consumed.
        return fuliFragment?.onBackPressed()?:false
    }

    private fun addFragment(fragment: LayoutBaseFragment) {
        // When this fragment or its parent is unusable, both the callback registration and the
        // transaction are skipped.
        if (!isFragmentUnavailable(this, parentFragment)) {
            // 目标页面启动后为其WebView设置监听
            childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                    super.onFragmentStarted(fm, f)
                    // The identity check restricts the listener to the page added here. The
                    // callback stays registered, so each restart sets the listener again.
                    if (fragment == f && f is CommonWebViewFragment) {
                        f.mQuanWebView.setWebViewListener(DramaWebViewListener())

                    }
                }
            }, false)
            // commitAllowingStateLoss lets the replace go through even after state was saved, and
            // setMaxLifecycle caps the child at RESUMED.
            childFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }
    }

}
