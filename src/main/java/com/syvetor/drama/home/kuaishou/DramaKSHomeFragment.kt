/*
 * Shows a home screen with the user's balance, a withdraw button and an embedded drama content
 * page supplied by a third-party SDK service. When the view is created, loading is shown and
 * `requestData` fetches the episode-unlock config, then the membership status, then builds the
 * content page into `container_layout`. Loading is hidden only after those two callbacks finish.
 * Each resume asks the presenter for balance, which reports back through `balanceInfoCallback`,
 * and re-resumes the embedded page if it is attached.
 */
package com.syvetor.drama.home.kuaishou

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.home.DramaDataView
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.vipgift.StringDecoder
import unnamed.UserSessionHolder

class DramaKSHomeFragment : BasePresenterFragment<DramaKSHomePresenter>(), DramaKSHomeView, DramaDataView {

    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * These lookups read the fragment's view on first access and `lazy` keeps that result, null
     * included, so they must first be touched after the view exists.
     */
    private val amountTv: TextView? by lazy { view?.findViewById(R.id.amount_tv) }
    private val withdrawTv: TextView? by lazy { view?.findViewById(R.id.withdraw_tv) }
    private val containerLayout: View? by lazy { view?.findViewById(R.id.container_layout) }
    private val pageLoadingView: View? by lazy { view?.findViewById(R.id.page_loading) }

    /**
     * Stays null until both `DataCenter` callbacks in `requestData` have completed and page
     * creation succeeded.
     */
    var ksTubePageFragment: Fragment? = null


    override fun layoutResID(): Int = R.layout.gz_drama_ks_home_fragment

    /**
     * The presenter is bound to this fragment here so its balance callback can reach
     * `balanceInfoCallback`.
     */
    override fun newBasePresenter(): DramaKSHomePresenter {
        return DramaKSHomePresenter().also {
            presenter = it
            presenter.setView(this)
        }
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The child page is resumed and marked visible by hand, but only once it is attached,
        // because it is first added asynchronously from `requestData`.
        if (ksTubePageFragment?.isAdded == true){
            ksTubePageFragment?.onResume()
            ksTubePageFragment?.userVisibleHint = true
        }
        // Balance is refreshed on every resume; the text updates later when `balanceInfoCallback`
        // runs.
        presenter.requestBalanceInfo()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        showLoading()
        requestData()
    }

    private fun initView() {
        withdrawTv?.setOnClickListener {
            DramaRouterPath.jumpToWithDraw(activity)
        }
    }


    override fun balanceInfoCallback(balanceInfo: UserDataResponse.BalanceInfo) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        amountTv?.text = balanceInfo.showBalance
    }

    /**
     * Falls back to 0 when the view is not available.
     */
    override fun getDramaDataTop(): Int = containerLayout?.top ?: 0

    private fun requestData() {
        // The calls are nested because the episode limit depends on both the global unlock count
        // and the VIP status.
        DataCenter.instance.unlockEpisodeConfigInfo {globalUnlockEpisode->
            DataCenter.instance.checkMemberStatusNow {isVip->
                try {
                    //如果是会员设置可解锁的剧集为int的最大值
                    val lockEpisodeLimit = if (isVip){
                        Integer.MAX_VALUE
                    } else {
                        globalUnlockEpisode
                    }
                    // For example, a non-member with a global unlock count of 10 gets a limit of
                    // 10, while a member gets `Integer.MAX_VALUE`; a clicked item opens playback
                    // only if it is non-null and the fragment still has a context.
                    ksTubePageFragment = ComponentManager.instance.getThirdGGSdkService().getDramaKSService().createContentPage(context, UserSessionHolder.getInstance().getSession().getId(), lockEpisodeLimit, 1) { item->
                        if (item != null){
                            context?.apply {
                                DramaPlayActivity.openKsDrama(this, item)
                            }
                        }
                    }.fragment
                    ksTubePageFragment?.let {
                        // `commitAllowingStateLoss` lets the replace go through even after state
                        // has been saved, which can happen because this runs from asynchronous
                        // callbacks.
                        childFragmentManager.beginTransaction().replace(R.id.container_layout, it).commitAllowingStateLoss()
                    }

                }catch (e: Exception){
                    // 忽略异常，照常隐藏加载视图
                }
                // Placed after the try/catch so loading is hidden whether or not page creation
                // threw.
                hideLoading()
            }
        }

    }
}
