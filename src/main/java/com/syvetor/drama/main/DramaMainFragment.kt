/*
 * Runs the home screen: a swipe-disabled ViewPager2 of tab pages with a RecyclerView tab bar, plus
 * overlays for the new-user reward flow, the inner-purchase page, the guide page, a tab-bar mask
 * and a floating web window. DramaMainPresenter is created here and calls back through the
 * DramaMainView methods, such as showTabPage, showNewUserTip and goToInnerBuyPage. EventBus events
 * switch tabs, add the guide and show or hide the mask. Overlay views are added to the fragment's
 * root ViewGroup and kept in nullable fields, which onBackPressed checks in a fixed order.
 * selectedPosition, updated by the page callback, is how back handling, the mask filter and the
 * float window find the current page.
 */
package com.syvetor.drama.main

import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.guide.GuideViewFragment
import com.syvetor.drama.home.DramaDataView
import com.syvetor.drama.innerbuy.AbDramaInnerBuyFragment
import com.syvetor.drama.model.ProgressRedpack
import com.syvetor.drama.model.UserLevelInfo
import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.play.DoubleItRedEnvelopeView
import com.syvetor.drama.play.DoubleItSuccessRedEnvelopeViewDialog
import com.syvetor.drama.play.RedPocketSuccessDialog
import com.syvetor.drama.play.UnlockDramaDialog
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.isFragmentUnavailable
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.view.DramaAdLoadingView
import com.syvetor.drama.view.NewUserRedPocketLoadingView
import com.syvetor.drama.view.NewUserRedPocketLoadingView2
import com.syvetor.drama.view.NewUserTipUnlockSuccessView
import com.syvetor.drama.view.NewUserTipView
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BalanceRefreshEvent
import unnamed.DramaDetailSubscriber
import unnamed.DramaMainEventSubscriber
import unnamed.DramaMainFragmentSubscriber
import unnamed.DramaPlaySubscriber
import unnamed.DramaPopTracker
import unnamed.ResultCallback
import unnamed.SensorsTracker
import unnamed.StatusBarHelper2
import unnamed.TaskRunner

/**
 * 首页
 */
@Route(path = "/Drama/DramaMainFragment")
class DramaMainFragment : BasePresenterFragment<DramaMainPresenter>(), DramaMainView {
    /**
     * Must first be read once the view exists: lazy keeps its first result, even null, for the
     * fragment's whole life. The same holds for the other lazy view lookups.
     */
    private val viewPager: ViewPager2? by lazy {
        view?.findViewById<ViewPager2>(R.id.view_pager)
    }
    /**
     * Tab bar; showTabPage gives it a grid with one column per tab.
     */
    private val weatherTabContainer: RecyclerView? by lazy {
        view?.findViewById<RecyclerView>(R.id.weather_tab_container)
    }
    /**
     * Non-null while a purchase page is built or attached; onBackPressed forwards back to it, and
     * the close callback in goToInnerBuyPage clears it so the next call builds a new page.
     */
    private var innerBuyFragment: AbDramaInnerBuyFragment<*>? = null
    /**
     * Mask over the tab bar. Setting a click listener makes it clickable, so taps on it stop at
     * the mask and do not reach the tabs beneath.
     */
    private val tabContainerMask: View? by lazy {
        view?.findViewById<View>(R.id.tab_container_mask)
    }
    private var tabAdapter: MainTabAdapter? = null
    /**
     * Index of the page ViewPager2 last selected, set in onPageSelected; it stays 0 until the
     * first selection.
     */
    private var selectedPosition = 0
    private var newUserRedPocketLoadingView: NewUserRedPocketLoadingView? = null
    private var newUserRedPocketLoadingView2: NewUserRedPocketLoadingView2? = null
    private var newUserRedPocketDialog: UnlockDramaDialog? = null
    /**
     * requireActivity runs on first access, so the first use must happen while the fragment is
     * attached.
     */
    internal val newUserRedPocketSuccessDialog: RedPocketSuccessDialog by lazy { RedPocketSuccessDialog(requireActivity()) }
    private var newUserTipView: NewUserTipView? = null
    private var newUserTipUnlockSuccessView: NewUserTipUnlockSuccessView? = null
    private var showTabMaskAnimationListener: Animator.AnimatorListener? = null
    /**
     * Built once by getHideTabMaskAnimationListener and reused for every hide animation.
     */
    private var hideTabMaskAnimationListener: Animator.AnimatorListener? = null
    private var dramaAdLoadingView: DramaAdLoadingView? = null
    private var guideViewFragment: GuideViewFragment? = null
    /**
     * Set once the guide fragment is committed, so later guide events return early.
     */
    private var hasShowGuideViewFragment = false
    /**
     * Looked up by id in onViewCreated; it stays null until then.
     */
    var doubleItRedEnvelopeView: DoubleItRedEnvelopeView? = null
    private var doubleItSuccessRedEnvelopeViewDialog: DoubleItSuccessRedEnvelopeViewDialog? = null

    override fun layoutResID(): Int {
        return R.layout.gz_drama_main_fragment
    }

    /**
     * Sticky, so the last posted DramaPlaySubscriber is delivered as soon as onViewCreated
     * registers, and a tab request made before this screen existed still applies.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun mainTransitEvent(event: DramaPlaySubscriber) {
        // Checks the tab string against three decoded keys in order, and the first match wins. A
        // first-key match jumps to page 0 without animation, the second to 1 and the third to 2;
        // no match leaves the page as it is.
        event.tab.apply {
            when {
                contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                -> {
                    viewPager?.setCurrentItem(0, false)
                }

                contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                -> {
                    viewPager?.setCurrentItem(1, false)
                }

                contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                -> {
                    viewPager?.setCurrentItem(2, false)
                }
            }
        }
    }

    /**
     * Adds the guide page once. A null event, a detached fragment or a guide that was already
     * shown ends it early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newUserRedPocketMaskEvent(event: DramaMainFragmentSubscriber?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        event ?: return
        if (isFragmentUnavailable(this, this)) return
        if (hasShowGuideViewFragment) return
        // The guide is built only once. Its callback posts DramaDetailSubscriber and then shows
        // the floating web window.
        if (guideViewFragment == null) guideViewFragment =
            GuideViewFragment.newInstance(object : ResultCallback<Boolean> {
                override fun onResult(isSuccess: Boolean) {
                    EventBus.getDefault().post(DramaDetailSubscriber())
                    showFloatWindow()
                }
            })

        // The add is deferred until the component provider is ready, so availability is checked
        // again inside, because the fragment may be gone by then.
        ComponentManager.instance().provider().runWhenReady {
            guideViewFragment?.let {
                if (!isFragmentUnavailable(this, this)) {
                    it.setDramaHolderBUIDone(event)
                    // commitAllowingStateLoss lets the add go through even after the state is
                    // saved; setMaxLifecycle caps the guide at RESUMED.
                    parentFragmentManager.beginTransaction()
                        .add(R.id.fra_container, it)
                        .setMaxLifecycle(it, Lifecycle.State.RESUMED)
                        .commitAllowingStateLoss()

                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    hasShowGuideViewFragment = true
                }
            }
        }
    }

    /**
     * Back goes to the first handler that takes it: guide, web window, purchase page, new-user
     * tip, unlock-success tip, current tab page, then the base class. Each step returns true once
     * it consumes the press.
     */
    override fun onBackPressed(): Boolean {
        guideViewFragment?.run {
            if (isAdded && !isRemoving) {
                onBackPressed()
                return true
            }
        }

        //webView是否拦截
        if (DramaCommonWebView.instance.handleBackPress()) {
            return true
        }

        innerBuyFragment?.run {
            if (isAdded && !isRemoving) {
                onBackPressed()
                return true
            }
        }
        // While the new-user tip shows, back claims the award only in fast mode with code 1004,
        // reports a popup click and hides the tip. It returns true whatever the mode check
        // reports.
        newUserTipView?.let {
            OperateModeUtil.instance.isQuickReceiveMode { isFastMode, code ->
                if (isFastMode == true && code == 1004) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    presenter.receiveAward(true)
                }
            }
            DramaPopTracker.reportPopupClick(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()), null
            )
            newUserTipView?.notifyVisibility(false)
            return true
        }
        newUserTipUnlockSuccessView?.let {
            it.notifyDismiss()
            return true
        }
        // Finds the current page through selectedPosition. The safe cast yields null before
        // showTabPage has set the adapter, so back falls through to super.
        val currentFragment = (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(selectedPosition)
        if (currentFragment is LayoutBaseFragment) {
            if (currentFragment.onBackPressed()) {
                return true
            }
        }

        return super.onBackPressed()
    }

    /**
     * Unregisters from EventBus first, so no event reaches the fragment while the web window and
     * presenter are torn down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        DramaCommonWebView.instance.hide()
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Runs only after showNewUserTip has been called at least once and no new-user tip is showing.
     * In that case it tells the web window the current page again; an earlier resume does nothing.
     */
    override fun onResume() {
        super.onResume()
        if (checkTipShowFinish) {
            if (newUserTipView == null) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                pageChangeForFloatWindow() //显示相关的悬浮窗逻辑
            }
        }
    }

    /**
     * Gives the presenter its view reference before any presenter call made in onViewCreated.
     */
    override fun newBasePresenter(): DramaMainPresenter {
        val presenter = DramaMainPresenter()
        presenter.view = this as DramaMainView
        return presenter
    }

    /**
     * Registration here pairs with unregister in onDestroy, so the subscriptions stay live for the
     * fragment's life and not only the view's.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

        StatusBarHelper2.setLightStatusBar(activity)

        // With swiping off, pages change only through tab clicks, the sticky tab event or code.
        viewPager?.isUserInputEnabled = false

        tabContainerMask?.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        presenter.requestTab()

        // Web window setup and the presenter's startup checks run only while an activity is
        // attached; without one they are skipped.
        activity?.run {
            DramaCommonWebView.instance.init(this)
            presenter.checkProLoadDramaA(this)
            presenter.checkShowFloatWindow()
            presenter.startMainFlow(this)
        }
        doubleItRedEnvelopeView = view.findViewById<DoubleItRedEnvelopeView?>(R.id.double_it_red_envelope_view)
    }

    /**
     * Removes and clears the overlay so the next show builds a new one; it does nothing when no
     * overlay is showing.
     */
    override fun dismissNewUserRedPocketLoadingView() {
        newUserRedPocketLoadingView?.let {
            (view as? ViewGroup)?.removeView(it)
            newUserRedPocketLoadingView = null
        }
    }

    override fun dismissNewUserRedPocketLoadingView2() {
        newUserRedPocketLoadingView2?.let {
            (view as? ViewGroup)?.removeView(it)
            newUserRedPocketLoadingView2 = null
        }
    }

    /**
     * Both branches go through innerBuyFragment(), which returns the cached page if there is one,
     * so isNewUser only takes effect when a new page is built after a close.
     */
    override fun goToInnerBuyPage(isNewUser: Boolean) {
        val fragmentManager = parentFragmentManager
        if (isNewUser) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            innerBuyFragment = innerBuyFragment(true)
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            innerBuyFragment = innerBuyFragment(false)
        }

        innerBuyFragment?.let { buyFragment ->
            buyFragment.setMInnerBuyCallback(object : AbDramaInnerBuyFragment.CloseCallback {
                override fun onClose(
                    fragment: Fragment, isBuy: Boolean
                ) {
                    if (!isBuy) {
                        presenter.checkNewUserTip()
                    }
                    fragmentManager.beginTransaction().remove(buyFragment).commitAllowingStateLoss()
                    innerBuyFragment = null
                }
            })

            fragmentManager.beginTransaction().add(R.id.fra_container, buyFragment)
                .setMaxLifecycle(buyFragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }
    }

    /**
     * Acts only in fast mode. A finished claim shows the new-user tip when DataCenter allows the
     * unlock-success view, and the success dialog otherwise. An unfinished claim always shows the
     * tip.
     */
    override fun receiveAward(isFinish: Boolean, bean: UserLevelInfo?) {
        OperateModeUtil.instance.isQuickReceiveMode { isFastMode, _ ->
            if (isFastMode == true) {
                if (isFinish) {
                    if (DataCenter.instance.canIShowUnLockSuccess(bean)) {
                        showNewUserTip(true)
                    } else {
                        showStrongNetEarnNewUserRedPocketSuccessDialog(bean)
                    }
                } else {
                    showNewUserTip(true)
                }
            }
        }
    }

    /**
     * Adds a full-screen overlay to the root and reports a popup show. Without a context it
     * returns before adding anything.
     */
    override fun showNewUserRedPocketLoadingView() {
        (view as? ViewGroup)?.let {
            val ctx = context ?: return
            newUserRedPocketLoadingView = NewUserRedPocketLoadingView(ctx)
            it.addView(
                newUserRedPocketLoadingView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Starts the animation 100 ms later through the view's own queue. The field is read
            // again then, so a dismiss within those 100 ms turns it into a no-op.
            newUserRedPocketLoadingView?.postDelayed({ newUserRedPocketLoadingView?.startAnimation() }, 100)

            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            DramaPopTracker.reportPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
        }
    }

    override fun showNewUserRedPocketLoadingView2() {
        (view as? ViewGroup)?.let {
            val ctx = context ?: return
            newUserRedPocketLoadingView2 = NewUserRedPocketLoadingView2(ctx)
            it.addView(
                newUserRedPocketLoadingView2,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Same delayed start as the first loading view: a dismiss before 100 ms clears the
            // field, and the animation call is skipped.
            newUserRedPocketLoadingView2?.postDelayed({ newUserRedPocketLoadingView2?.playLoadingAnimation() }, 100)

            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            DramaPopTracker.reportPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
        }
    }

    /**
     * Builds the unlock dialog once and reuses it. Opening and open timeout each report a click
     * and show the ad loading view. Back claims the award and shows the new-user tip.
     */
    override fun showNewUserRedPocketDialog() {
        if (newUserRedPocketDialog == null) {
            newUserRedPocketDialog = UnlockDramaDialog(requireActivity()).apply {
                enableBackPressedCancel = true
                openRunnable = Runnable {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    DramaPopTracker.reportPopupClick(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()), null
                    )
                    showAdLoadingAnimatorView()
                }

                openTimeOutRunnable = Runnable {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    DramaPopTracker.reportPopupClick(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null
                    )
                    showAdLoadingAnimatorView()
                }

                backPressedRunnable = Runnable {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    DramaPopTracker.reportPopupClick(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null
                    )
                    presenter.receiveAward(true)
                    showNewUserTip(true)
                }
            }
        }

        // The open timer is enabled again before every show, not only when the dialog is first
        // built.
        newUserRedPocketDialog?.enableStartOpenTimber(true)

        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        newUserRedPocketDialog?.show(null, null, 4)
        DramaPopTracker.reportPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
    }

    /**
     * Needs a ViewGroup root and a context. When loading ends, the presenter is told first and
     * then the view is removed.
     */
    private fun showAdLoadingAnimatorView() {
        if (view is ViewGroup) {
            context?.let { ctx ->
                val loadingView = DramaAdLoadingView(ctx)
                dramaAdLoadingView = loadingView
                loadingView.resultCallback = { _ ->
                    presenter.onAdLoadingFinished()
                    dismissAdLoadingAnimatorView()
                }
                (view as ViewGroup).addView(
                    dramaAdLoadingView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
    }

    private fun dismissAdLoadingAnimatorView() {
        dramaAdLoadingView?.let {
            (view as? ViewGroup)?.removeView(it)
            dramaAdLoadingView = null
        }
    }

    /**
     * Set at the end of every showNewUserTip call, in either branch and before the posted work
     * runs; onResume reads it.
     */
    private var checkTipShowFinish = false
    /**
     * When the tip is due, its view is built on TaskRunner but joins the root only in onDataReady.
     * Otherwise the float window is refreshed after 1000 ms.
     */
    override fun showNewUserTip(isCompleted: Boolean) {
        if (isCompleted) {
            (view as? ViewGroup)?.let {
                val ctx = context
                if (ctx != null) {
                    TaskRunner.post {
                        newUserTipView = NewUserTipView(ctx)
                        newUserTipView?.setListener(object : NewUserTipView.TipListener {

                            override fun onVisibilityChanged(tipView: View, visible: Boolean) {
                                // Any visibility change ends with the tip hidden, removed and its
                                // field cleared. Only a false value also refreshes the float
                                // window.
                                tipView.visibility = View.GONE
                                if (visible.not()) {
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    pageChangeForFloatWindow() //显示悬浮窗
                                }
                                (view as? ViewGroup)?.removeView(tipView)
                                newUserTipView = null
                            }

                            // A tap claims the award in fast mode; otherwise it opens the purchase
                            // page as a new user.
                            override fun onItemClick() {
                                OperateModeUtil.instance
                                    .isQuickReceiveMode { isFastMode, _ ->
                                        if (isFastMode == true) {
                                            presenter.receiveAward(true)
                                        } else {
                                            goToInnerBuyPage(true)
                                        }
                                    }
                            }

                            override fun onDataReady(tipView: View) {
                                (view as? ViewGroup)?.let { it.addView(tipView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }
                            }

                            override fun onWatchCancel() {
                                showNewUserUnLockSuccessTip()
                            }

                            // Claims the award when the watch starts only in fast mode with code
                            // 1004.
                            override fun onWatchStart() {
                                OperateModeUtil.instance
                                    .isQuickReceiveMode { isFastMode, code ->
                                        if (isFastMode == true && code == 1004) {
                                            presenter.receiveAward(true)
                                        }
                                    }
                            }
                        })
                    }
                }
            }
        } else {
            TaskRunner.postDelayed({
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                pageChangeForFloatWindow() //显示悬浮窗
            }, 1_000)
        }
        checkTipShowFinish = true
    }

    /**
     * Gives the grid one column per tab, so all tabs sit in one row. GridLayoutManager throws for
     * a span count below 1, so tabs must not be empty.
     */
    override fun showTabPage(tabs: List<FragmentState>) {
        weatherTabContainer?.let { rv ->
            rv.layoutManager = GridLayoutManager(
                rv.context, tabs.size
            )

            // A tap jumps to that page without animation and logs the position.
            tabAdapter = MainTabAdapter().apply {
                setOnItemClickListener { _, _, position ->
                    viewPager?.setCurrentItem(position, false)
                    SensorsTracker.trackByPosition(position)
                }
            }

            rv.adapter = tabAdapter
            tabAdapter?.setNewData(tabs)
        }

        viewPager?.apply {
            // Keeping every page off-screen keeps every tab page alive. The value must be at least
            // 1, another reason the list can't be empty.
            offscreenPageLimit = tabs.size
            adapter = TabNewsFragmentFragmentStateAdapter(this@DramaMainFragment, tabs)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // ViewPager2 selects the first page when the adapter is set. This flag skips the
                // float-window refresh for that first call only: page 0 at start gives no refresh,
                // and a later tap on tab 2 gives one.
                private var viewpageInitFinish = false
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    refreshTabUI(tabs, position)
                    selectedPosition = position
                    if (viewpageInitFinish) {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        pageChangeForFloatWindow()
                    }
                    if (!viewpageInitFinish) {
                        viewpageInitFinish = true
                    }
                }
            })
        }
    }

    /**
     * Rewrites the isSelected flags on the shared tab list and notifies only rows whose flag
     * changed. Going from 0 to 2 notifies rows 0 and 2; selecting the current page again notifies
     * none.
     */
    private fun refreshTabUI(mainTabs: List<FragmentState>, position: Int) {
        mainTabs.forEachIndexed { index, tab ->
            val isSelectChanged = tab.isSelected != (index == position)
            tab.isSelected = (index == position)
            if (isSelectChanged) {
                tabAdapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * createFragment returns the instance stored in each FragmentState instead of building a new
     * one. getFragment returns that same instance, which is how back handling and the mask filter
     * reach the live page.
     */
    class TabNewsFragmentFragmentStateAdapter(
        fragment: Fragment, val tabs: List<FragmentState>
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun createFragment(position: Int): Fragment {
            return tabs[position].fragment
        }

        fun getFragment(position: Int): Fragment {
            return tabs[position].fragment
        }
    }

    /**
     * Hide is never filtered. For a show, the return inside DramaRouterPath.apply leaves
     * tabMaskEvent itself, because apply is inline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabMaskEvent(event: DramaMainEventSubscriber) {
        if (event.isShow) {
            //某些页面下不展示遮罩
            val currentPageName = (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(selectedPosition)?.javaClass?.simpleName ?: ""
            // A null path falls back to a decoded default before it is compared with the router
            // paths.
            val layerFlagPath = (event.path ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            DramaRouterPath
                .apply {
                    // When the path is the web prefix and the current page's name lacks one
                    // decoded marker, or the path is the login path and the name lacks another, no
                    // mask is shown.
                    if (webPathPrefix == layerFlagPath && !currentPageName.lowercase(Locale.ROOT).contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                        return
                    } else if (loginPath == layerFlagPath && !currentPageName.lowercase(Locale.ROOT).contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                        return
                    }
                }
            showTabMask(event.bgColor, event.duration)
        } else {
            hideTabMask(event.bgColor, event.duration)
        }
    }

    /**
     * A non-empty bgColor is applied first; Color.parseColor throws IllegalArgumentException for a
     * string it can't parse. The mask becomes visible before fading to full alpha, and the nav bar
     * turns black.
     */
    private fun showTabMask(bgColor: String?, duration: Long) {
        tabContainerMask?.let {
            if (bgColor.isNullOrEmpty().not()) {
                it.setBackgroundColor(Color.parseColor(bgColor))
            }
            it.visibility = View.VISIBLE
            activity?.let { activity ->
                BarUtils.setNavBarColor(
                    activity,
                    ContextCompat.getColor(it.context, R.color.color_000000)
                )
            }
            // cancel stops a running hide. setListener(null) matters because ViewPropertyAnimator
            // keeps its listener across animations, and the hide listener would otherwise set GONE
            // when this show ends.
            it.animate()?.run {
                cancel()
                alpha(1.0f)
                setListener(null)
                setDuration(duration)
                setInterpolator(LinearInterpolator())
                start()
            }
        }
    }

    /**
     * Tells the web window the simple class name of the current page. It does nothing without an
     * activity or adapter.
     */
    fun pageChangeForFloatWindow() {
        activity?.let { activity ->
            (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(selectedPosition)?.let {
                DramaCommonWebView.instance.setCurrentPage(activity, it.javaClass.simpleName)
            }
        }
    }

    override fun showFloatWindow() {
        activity?.let { activity ->
            DramaCommonWebView.instance.show(activity)
        }
    }

    /**
     * Fades to alpha 0 with deceleration and sets the nav bar to white. The mask is set GONE only
     * through the listener, after the fade.
     */
    private fun hideTabMask(bgColor: String?, duration: Long) {
        tabContainerMask?.let {
            if (bgColor.isNullOrEmpty().not()) {
                it.setBackgroundColor(Color.parseColor(bgColor))
            }
            activity?.let { activity ->
                BarUtils.setNavBarColor(
                    activity,
                    ContextCompat.getColor(it.context, R.color.color_ffffff)
                )
            }
            // The cached listener keeps the action from its first creation. That action hides the
            // same mask view each time, so reusing it has the same effect.
            it.animate()?.run {
                cancel()
                alpha(0.0f)
                setListener(getHideTabMaskAnimationListener { it.visibility = View.GONE })
                setDuration(duration)
                setInterpolator(DecelerateInterpolator(1.0f))
                start()
            }
        }
    }

    /**
     * Created on the first call only; actions passed on later calls are ignored.
     */
    private fun getShowTabMaskAnimationListener(action: () -> Unit): Animator.AnimatorListener {
        if (showTabMaskAnimationListener == null) showTabMaskAnimationListener = ShowTabMaskAnimationListener(action)
        return showTabMaskAnimationListener!!
    }

    private fun getHideTabMaskAnimationListener(action: () -> Unit): Animator.AnimatorListener {
        if (hideTabMaskAnimationListener == null) hideTabMaskAnimationListener = HideTabMaskAnimationListener(action)
        return hideTabMaskAnimationListener!!
    }

    /**
     * Returns the cached page if there is one. Otherwise it builds the page through ARouter, with
     * the route chosen by whether the user matches any test group, a source that depends on
     * isNewUser, and that flag. The route must resolve to an AbDramaInnerBuyFragment for the cast
     * to succeed. The page is not added to any container here.
     */
    private fun innerBuyFragment(isNewUser: Boolean): AbDramaInnerBuyFragment<*> {
        if (innerBuyFragment == null) {
            val source: String
            if (isNewUser) {
                source = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                source = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            if (UserGroupTestManager.instance.matchesAnyGroup()) {
                innerBuyFragment = ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), source)
                    .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isNewUser)
                        .navigation() as AbDramaInnerBuyFragment<*>
            } else {
                innerBuyFragment = ARouter.getInstance().build(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), source)
                        .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isNewUser)
                        .navigation() as AbDramaInnerBuyFragment<*>
            }
        }
        return innerBuyFragment!!
    }

    /**
     * The dialog is built once, when a context exists, so its progress comes from the first bean
     * (0 when null), and later beans are not applied. Each call reports a show and shows the
     * dialog, and 300 ms later posts BalanceRefreshEvent.
     */
    fun showDoubleItSuccessRedEnvelopeViewDialog(bean: UserLevelInfo?) {
        if (doubleItSuccessRedEnvelopeViewDialog == null) {
            context?.let {
                doubleItSuccessRedEnvelopeViewDialog = DoubleItSuccessRedEnvelopeViewDialog(it).apply {
                    goTvText = StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    val progressRedpackBean = ProgressRedpack().apply {
                        progress = bean?.awardBalance ?: 0.toDouble()
                    }

                    this.progressRedpackBean = progressRedpackBean
                    // On close, reports the click. When the balance can be withdrawn and the first
                    // type entry is 1004, it builds or reuses the purchase page through
                    // innerBuyFragment(false).
                    closeRunnable = { type ->
                        DramaPopTracker.reportPopupClick(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            null
                        )
                        DataCenter.instance.currentBalanceCouldWithDraw { isGoPay ->
                            if (isGoPay == true && type?.firstOrNull() == 1004) {
                                innerBuyFragment(false)
                            }
                        }
                    }
                    // On the go button, reports the click. After the balance info returns, a first
                    // type entry of 1004 builds or reuses the purchase page.
                    goRunnable = { type ->
                        DramaPopTracker.reportPopupClick(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()), null
                        )

                        DataCenter.instance.getBalanceInfo { _ ->
                            if (type?.firstOrNull() == 1004) {
                                innerBuyFragment(false)
                            }
                        }
                    }
                }
            }
        }
        DramaPopTracker.reportPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
        doubleItSuccessRedEnvelopeViewDialog?.show()

        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())

        TaskRunner.postDelayed({
            EventBus.getDefault().post(BalanceRefreshEvent())
        }, 300L)
    }

    /**
     * Builds the unlock-success overlay on TaskRunner and adds it to the root. The hard cast needs
     * showTabPage to have set the adapter.
     */
    override fun showNewUserUnLockSuccessTip() {
        (view as? ViewGroup)?.let {
            context?.let { ctx ->
                TaskRunner.post {
                    newUserTipUnlockSuccessView = NewUserTipUnlockSuccessView(ctx)
                    viewPager?.let { pager ->
                        ((pager.adapter as TabNewsFragmentFragmentStateAdapter).getFragment(0) as? DramaDataView)?.let { dataView ->
                            val wrapperTopMarginHeight = dataView.getDramaDataTop()

                            if (wrapperTopMarginHeight > 0) {
                                newUserTipUnlockSuccessView?.setAnimatorTopMargin(wrapperTopMarginHeight)
                            }
                        }
                    }
                    newUserTipUnlockSuccessView?.setDismissListener(object : NewUserTipUnlockSuccessView.DismissListener {
                        // Dismiss hides and removes the overlay, and clears the field so
                        // onBackPressed no longer sees it.
                        override fun onDismiss(selfView: View) {
                            selfView.visibility = View.GONE
                            (this@DramaMainFragment.view as? ViewGroup)?.removeView(selfView)
                            newUserTipUnlockSuccessView = null
                        }
                    })
                    (view as? ViewGroup)?.addView(
                        newUserTipUnlockSuccessView, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            }
        }
    }

    /**
     * Copies the bean into the dialog's profile fields, with 0 or null where the bean or a field
     * is null.
     */
    fun showStrongNetEarnNewUserRedPocketSuccessDialog(bean: UserLevelInfo?) {
        newUserRedPocketSuccessDialog.apply {
            pocketBean = bean
            pocketInfo = UserProfile().apply {
                nickname = bean?.name
                userId = bean?.title
                awardExp = bean?.awardExp ?: 0
                userExp = bean?.userExp ?: 0
                userLevel = bean?.userLevel ?: 0
                awardBalance = bean?.awardBalance ?: 0.0
                balance = bean?.balance ?: 0.0
                totalBalance = bean?.totalBalance ?: 0.0
                dataCenter = bean?.dataCenter
                viewCount = bean?.ticketCount ?: 0
            }
            // canGoNext is true only for an explicit true result; null gives false. The dialog
            // shows after DramaUtil.whenPairReady calls back.
            DataCenter.instance.currentBalanceCouldWithDraw { goHome ->
                canGoNext = goHome == true
                DramaUtil.whenPairReady { _, _ ->
                    newUserRedPocketSuccessDialog.show()
                }
            }
        }
    }
}
