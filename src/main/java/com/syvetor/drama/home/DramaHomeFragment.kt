/*
 * Drives the drama home screen: a search bar that shows the top-ranked drama's title, the user's
 * balance, avatar and level, a horizontal recent-watch list, and a tab strip paged by ViewPager2
 * with one detail fragment per heat-ranked list. Requests go through DramaHomePresenter, and
 * results come back through the HomeView and DramaDataView callbacks; several of these first end
 * any pull-to-refresh in progress via checkRefresh. onViewCreated registers with EventBus, wires
 * the views and starts the heat-list and user-mode requests, while onResume re-requests balance,
 * history, bind info and level. Bound recent-watch holders are tracked so that scroll stops and
 * resumes reach them.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.ImageLoader
import com.syvetor.basis.widget.SpaceItemDecoration
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.datacenter.DramaListResult
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.search.DramaSearchActivity
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BalanceRefreshEvent
import unnamed.ChannelChecker
import unnamed.DramaAnalytics
import unnamed.GlideManagers
import unnamed.SensorsTracker2

/**
 * Acts as the presenter's view; every UI change from a network result enters through the callback
 * overrides below.
 */
class DramaHomeFragment : BasePresenterFragment<DramaHomePresenter>(), HomeView, DramaDataView {

    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Each lookup runs once on first access, and its result, including null, is kept for the rest
     * of the fragment's life; every use is null-safe for that reason.
     */
    private val refreshLayout by lazy { view?.findViewById<SmartRefreshLayout?>(R.id.refresh_layout) }

    private val searchLl by lazy { view?.findViewById<LinearLayout?>(R.id.search_ll) }
    private val searchTv by lazy { view?.findViewById<TextView?>(R.id.search_tv) }
    private val amountTv by lazy { view?.findViewById<TextView?>(R.id.amount_tv) }
    private val recentWatchTitleTv by lazy { view?.findViewById<TextView?>(R.id.recent_watch_title_tv) }
    private val recentWatchRecyclerView by lazy { view?.findViewById<RecyclerView?>(R.id.recent_watch_recycler_view) }
    private val dramaViewPager by lazy { view?.findViewById<ViewPager2?>(R.id.drama_view_pager) }
    private val tabLayout by lazy { view?.findViewById<TabLayout?>(R.id.drama_tab_layout) }
    private val withdrawTv by lazy { view?.findViewById<TextView?>(R.id.withdraw_tv) }
    private val pageLoadingView by lazy { view?.findViewById<View?>(R.id.page_loading) }

    private val userLevelCl by lazy { view?.findViewById<ViewGroup?>(R.id.user_level_cl) }
    private val userHeadIv by lazy { view?.findViewById<ImageView?>(R.id.user_head_iv) }
    private val userLevelNumTv by lazy { view?.findViewById<TextView?>(R.id.user_level_num_tv) }

    /**
     * Created in initRecentWatchRecyclerView; stays null until then, so the history callback's
     * notify calls are null-safe.
     */
    private var recentWatchAdapter: RecyclerView.Adapter<RecentWatchHolder>? = null
    /**
     * Backing list for the recent-watch adapter, replaced as a whole by dramaListHistoryCallback
     * with range notifications.
     */
    private val recentWatchList: MutableList<DramaRecord> = mutableListOf()
    /**
     * Index in this list is both the tab position and the ViewPager2 page position.
     */
    private val dramaListByHeatList = mutableListOf<DramaListResult>()
    /**
     * Position-keyed cache of detail fragments, read by getCacheFragment.
     */
    private val fragments = hashMapOf<Int, DramaHomeDetailFragment>()
    /**
     * Set by the pull-to-refresh listener and cleared by checkRefresh, so finishRefresh runs once
     * per pull.
     */
    private var isRefresh: Boolean = false
    /**
     * Tab widths used by the mediator: 80dp for the first tab, 49dp for the last and 69dp for
     * those in between.
     */
    private val dp80 = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_80)
    private val dp69 = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_69)
    private val dp49 = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_49)

    /**
     * Holders that receive onScrollStop when the recent-watch list settles and onResume when the
     * fragment resumes.
     */
    private val pageItemViewHolder: MutableList<BaseViewHolder> = mutableListOf()
    /**
     * Starts at -1 so that the first transition into IDLE counts as a change.
     */
    private var recyclerViewOnScrollStateChangedLastState: Int = -1

    override fun layoutResID(): Int = R.layout.gz_drama_home_fragment

    /**
     * Stores the new presenter and gives it a back-reference to this fragment, which the callbacks
     * depend on.
     */
    override fun newBasePresenter(): DramaHomePresenter =
        DramaHomePresenter().also {
            presenter = it
            it.view = this
        }

    /**
     * initView must run before requestData so that the refresh listener and adapter exist when
     * results arrive; showLoading keeps the overlay up until the heat-list callback hides it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initView()
        showLoading()
        requestData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so balance events stop once the view is
        // gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Ends the refresh header animation only for a user-started pull; the first callback after the
     * pull clears the flag, so later callbacks leave the header alone.
     */
    private fun checkRefresh() {
        if (isRefresh) {
            refreshLayout?.finishRefresh()
            isRefresh = false
        }
    }

    /**
     * Returns the cached fragment for the position or builds a new one titled after that list and
     * handed the whole heat list; for example, position 2 uses dramaListByHeatList[2].title.
     */
    private fun getCacheFragment(position: Int): Fragment {
        var detailFragment = fragments.get(position)
        if (detailFragment == null) {
            val title = dramaListByHeatList[position].title
            detailFragment = DramaHomeDetailFragment.newInstance(title)
                .apply { dramaList = dramaListByHeatList }
        }
        return detailFragment
    }

    private fun initRecentWatchRecyclerView() {
        recentWatchRecyclerView?.let {
            // Horizontal, not reversed, so recent items scroll left to right.
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            recentWatchAdapter = object : RecyclerView.Adapter<RecentWatchHolder>() {

                override fun getItemCount(): Int = recentWatchList.size

                override fun onBindViewHolder(holder: RecentWatchHolder, position: Int) {
                    holder.onBind(recentWatchList[position], position)
                    // Removing before adding keeps a holder in the list at most once, even though
                    // onCreateViewHolder already added it.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentWatchHolder {
                    val itemView = LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_holder_recent_watch, parent, false)
                    val holder = RecentWatchHolder(itemView)
                    pageItemViewHolder.add(holder)
                    // Gives the holder a reference to the list that hosts it.
                    holder.recyclerView = it
                    return holder
                }

                override fun onViewRecycled(holder: RecentWatchHolder) {
                    super.onViewRecycled(holder)
                    // Recycled holders stop receiving onScrollStop and onResume.
                    pageItemViewHolder.remove(holder)
                }

            }
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires only on the change into IDLE. For example, DRAGGING to SETTLING to
                    // IDLE notifies the holders once, and a repeated IDLE report does not.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        pageItemViewHolder.forEach {
                            it.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }
            })
            it.adapter = recentWatchAdapter
            it.setHasFixedSize(true)
            val gzDp8 = R.dimen.gz_dp_8
            // Passes pixel sizes for 8dp, 12dp and 8dp to the spacing decoration.
            it.addItemDecoration(SpaceItemDecoration(DimenUtils.getDimensionPixelSize(gzDp8), DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_12), DimenUtils.getDimensionPixelSize(gzDp8)))
        }
    }

    /**
     * Builds the tabs, the page adapter and the mediator that links them, all sized by
     * dramaListByHeatList, so it must run after that list is filled.
     */
    private fun initTabLayout() {
        tabLayout?.let {
            repeat(dramaListByHeatList.size) { _ ->
                val newTab = it.newTab()
                newTab.view.setOnLongClickListener { true }//禁用长按效果
                // A tab click is only reported to analytics here; page switching goes through the
                // mediator.
                newTab.view.setOnClickListener { view -> SensorsDataAutoTrackHelper.trackViewOnClick(view) }
                it.addTab(newTab)
            }
        }
        dramaViewPager?.apply {
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
            // Tied to this fragment's lifecycle; each page comes from getCacheFragment at the same
            // index.
            adapter = object : FragmentStateAdapter(this@DramaHomeFragment) {
                override fun getItemCount(): Int = dramaListByHeatList.size
                override fun createFragment(position: Int): Fragment = getCacheFragment(position)
            }
        }
        if (tabLayout != null && dramaViewPager != null) {
            // For each position the mediator sets the title, inflates the custom tab layout and
            // then adjusts its alignment and width.
            TabLayoutMediator(tabLayout!!, dramaViewPager!!) { tab, position ->
                tab.text = dramaListByHeatList[position].title
                tab.setCustomView(R.layout.gz_drama_home_tab)
                val customView = tab.customView
                if (customView != null) {
                    val tabContent = customView.findViewById<RelativeLayout>(R.id.tab_content)!!
                    val lineView = customView.findViewById<View>(R.id.line)!!
                    // With four lists, tab 0 is left-aligned at 80dp with its line shown, tab 3 is
                    // right-aligned at 49dp with its line hidden, and tabs 1 and 2 are centered at
                    // 69dp. With a single list, the position-0 branch wins because it is checked
                    // first.
                    if (position == 0) {
                        (tabContent.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                        customView.layoutParams.width = dp80
                        lineView.visibility = View.VISIBLE
                    } else if (position == dramaListByHeatList.size - 1) {
                        (tabContent.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                        customView.layoutParams.width = dp49
                        lineView.visibility = View.INVISIBLE
                    } else {
                        (tabContent.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                        customView.layoutParams.width = dp69
                        lineView.visibility = View.VISIBLE
                    }
                    // Needed so the changed width and gravity take effect on the already-inflated
                    // custom view.
                    customView.requestLayout()

                }
                // Only tab 0 starts with the selected styling, which matches the pager's initial
                // page.
                updateTabTextView(tab, position == 0)
            }.attach()
            // Keeps the bold text and underline in step with the selection; reselecting a tab
            // changes nothing.
            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                @SensorsDataInstrumented
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let { updateTabTextView(it, true) }
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let { updateTabTextView(it, false) }
                }

            })
        }
    }

    private fun initView() {
        // A pull re-runs the initial requests and sets the flag, so the next callback to arrive
        // ends the header animation.
        refreshLayout?.setRefreshHeader(ClassicsHeader(context))
        refreshLayout?.setOnRefreshListener {
            requestData()
            isRefresh = true
        }
        searchLl?.setOnClickListener {
            // Reports the launch to analytics before opening search; nothing opens if the fragment
            // is detached from its activity.
            SensorsTracker2.trackLaunch()
            activity?.let { activity -> DramaSearchActivity.startActivity(activity) }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        userLevelCl?.setOnClickListener {
            // The bind-info request is the default; only the check below can skip it.
            var isShowDialog = true
            activity?.let { activity ->
                val userId = ComponentManager.getInstance().user.userInfo.userId
                // In the default channel, when the current user id equals a StringDecoder value,
                // the bind-info request is skipped.
                if (ChannelChecker.isDefaultChannel(activity) && StringDecoder.decode(byteArrayOf(), byteArrayOf()) == userId){
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    isShowDialog = false
                }
            }
            if (isShowDialog){
                presenter.requestUserBindInfo()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        withdrawTv?.setOnClickListener {
            // A tap only installs a reward listener on the shared DataCenter; what it does is
            // defined by InitViewRewardListener.
            DataCenter.getInstance().rewardListener = InitViewRewardListener(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initRecentWatchRecyclerView()
    }

    /**
     * Only user mode and heat lists load here; balance, history, bind info and level load in
     * onResume.
     */
    private fun requestData() {
        presenter.requestUserMode()
        presenter.requestAllDramaListByHeatType()
    }

    /**
     * 设置排行榜第一部热温
     */
    private fun setNumOneDramaName(dramaTypeList: List<DramaListResult>) {
        // Takes the first drama of the first list. For example, lists [A:[x, y], B:[z]] make x's
        // title the search keyword and hint. An empty outer list, an empty or null inner list, or
        // an empty title leaves both unchanged.
        if (dramaTypeList.isEmpty()) return
        val dramaList = dramaTypeList[0].dramaList
        if (dramaList.isNullOrEmpty()) return
        val title = dramaList[0].gzdpDrama.title
        if (!title.isNullOrEmpty()) {
            DramaUtil.setSearchKeyword(title)
            searchTv?.text = title
        }
    }

    /**
     * Does nothing for a tab without a custom view; the custom layout must contain text1 and
     * under_line, because the lookups are force-unwrapped.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        val customView = tab.customView
        customView?.let {
            if (isSelect) {
                val textView = customView.findViewById<TextView>(android.R.id.text1)!!
                val underLine = customView.findViewById<View>(R.id.under_line)!!
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // The selected color string comes from StringDecoder and must be in a format
                // Color.parseColor accepts.
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                underLine.visibility = View.VISIBLE
            } else {
                val textView = customView.findViewById<TextView>(android.R.id.text1)!!
                val underLine = customView.findViewById<View>(R.id.under_line)!!
                underLine.visibility = View.INVISIBLE
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            }
        }
    }

    /**
     * Replaces the heat lists, builds the tabs from them, removes the loading overlay and seeds
     * the search keyword from the top entry.
     */
    override fun allDramaListByHeatTypeCallback(dramaTypeList: List<DramaListResult>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkRefresh()
        dramaListByHeatList.clear()
        dramaListByHeatList.addAll(dramaTypeList)
        initTabLayout()
        hideLoading()
        setNumOneDramaName(dramaTypeList)
    }

    override fun balanceInfoCallback(balanceInfo: UserDataResponse.BalanceInfo) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkRefresh()
        // Shows the server-formatted balance string as given.
        amountTv?.text = balanceInfo.showBalance
    }

    override fun dramaListHistoryCallback(dramaList: List<DramaRecord>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkRefresh()
        // The update is skipped when the first record has the same drama id and last view time as
        // the current first record, even if later entries differ.
        if (dramaList.isNotEmpty() && recentWatchList.size > 0
            && recentWatchList[0].gzdpDrama.dramaId == dramaList[0].gzdpDrama.dramaId
            && recentWatchList[0].lastViewTime == dramaList[0].lastViewTime
        ) return
        // Clears and then re-inserts everything with range notifications instead of diffing; for
        // example, 3 old and 5 new records give a removal of 0..3 and then an insertion of 0..5.
        if (recentWatchList.isNotEmpty()) {
            val arraySize = recentWatchList.size
            recentWatchList.clear()
            recentWatchAdapter?.notifyItemRangeRemoved(0, arraySize)
        }
        val itemCount = dramaList.size
        if (itemCount != 0) {
            recentWatchList.addAll(dramaList)
            recentWatchAdapter?.notifyItemRangeInserted(0, itemCount)
        }
        // The title and the list are hidden together when there is no history.
        if (recentWatchList.isEmpty()) {
            recentWatchTitleTv?.visibility = View.GONE
            recentWatchRecyclerView?.visibility = View.GONE
        } else {
            recentWatchTitleTv?.visibility = View.VISIBLE
            recentWatchRecyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Sums the refresh layout's top and the recent-watch title's top, each relative to its own
     * parent and 0 when the view is missing; for example, 100 and 24 give 124.
     */
    override fun getDramaDataTop(): Int {
        var top = refreshLayout?.top ?: 0
        top += recentWatchTitleTv?.top ?: 0;
        return top;
    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // These run on every resume, so the balance, history, bind info and level refresh after
        // returning from playback or other screens.
        presenter.requestBalanceInfo()
        presenter.requestDramaListHistory()
        presenter.refreshUserBindInfo(true)
        presenter.checkAndRefreshUserLevel()
        // Forwards the resume to the holders that are currently bound.
        pageItemViewHolder.forEach {
            it.onResume()
        }
    }

    /**
     * Posted events are delivered on the main thread, so the presenter call and any UI update that
     * follows run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBalanceEvent(event: BalanceRefreshEvent) {
        presenter?.requestBalanceInfo()
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    override fun userBindInfoCallback(userIconUrl: String?) {
        // A null or empty URL falls back to the bundled default avatar; otherwise Glide loads the
        // image circle-cropped into the same view.
        if (userIconUrl.isNullOrEmpty()) {
            userHeadIv?.setImageResource(R.drawable.drama_user_head_default_icon)
        } else {
            userHeadIv?.let {
                GlideManagers.getRequestManager(it.context)
                    .load(userIconUrl).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(it)
            }
        }
    }

    override fun userLevelCallback(userLevel: Int) {
        // Shows the level as plain digits.
        userLevelNumTv?.text = "$userLevel"
    }

    override fun userModeCallback(userMode: String?) {
        // The level area is shown only when DataCenter reports withdraw support for this user
        // mode.
        if (DataCenter.getInstance().isWithdrawVersionSupported(userMode)) {
            userLevelCl?.visibility = View.VISIBLE
        } else {
            userLevelCl?.visibility = View.GONE
        }
    }

    /**
     * Binds one recent-watch record and opens playback when tapped.
     */
    class RecentWatchHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Resolved once per item view and then reused across rebinds.
         */
        val coverRiv by lazy { itemView.findViewById<ImageView?>(R.id.cover_riv) }
        val titleTv by lazy { itemView.findViewById<TextView?>(R.id.title_tv) }
        val watchedNoTv by lazy { itemView.findViewById<TextView?>(R.id.watched_no_tv) }
        val totalNoTv by lazy { itemView.findViewById<TextView?>(R.id.total_no_tv) }

        @SuppressLint("")
        override fun onBind(record: DramaRecord, position: Int) {
            super.onBind(record, position)
            moduleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            moduleOrder = position+1
            ImageLoader.loadImage(itemView.context, coverRiv, record.gzdpDrama.coverImage)
            titleTv?.text = record.gzdpDrama.title
            // The watched episode number is prefixed with a StringDecoder string; the total count
            // is shown as a bare number.
            watchedNoTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + record.lastViewNo + ""
            totalNoTv?.text = record.gzdpDrama.totalCount.toString() + ""
            // Tags the item view with its adapter position at bind time.
            itemView.tag = position
            // On a tap, the module entry is reported with the same 1-based position, and then
            // DramaPlayActivity opens with the drama id as a string and that position.
            itemView.setOnClickListener {
                DramaAnalytics.trackModuleEnter(record, StringDecoder.decode(byteArrayOf(), byteArrayOf()), position + 1)
                it?.let { v ->
                    DramaPlayActivity.openDramaWithSearch(
                        record.gzdpDrama.dramaId.toString(), StringDecoder.decode(byteArrayOf(), byteArrayOf()), (position + 1),
                        "", itemView.context
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

}
