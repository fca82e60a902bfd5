/*
 * Builds a home screen with a horizontal strip of recently watched dramas and a row of category
 * tabs over a ViewPager2 of detail fragments. onViewCreated wires the views, shows the loading
 * view and asks DramaHomePresenter for the category lists. allDramaListByHeatTypeCallback copies
 * those lists into dramaListByHeatList and builds the tabs and pager from it. Every onResume asks
 * for watch history, and dramaListHistoryCallback rebuilds recentWatchList and the strip's
 * visibility. Both callbacks end a pending pull-to-refresh through the isRefresh flag. Bound strip
 * holders are kept in pageItemViewHolder so they hear about scroll stops and resumes.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.utils.ImageLoader
import com.syvetor.basis.widget.SpaceItemDecoration
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.datacenter.DramaListResult
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.play.DramaBalanceView
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.search.DramaSearchActivity
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import unnamed.DramaAnalytics
import unnamed.SensorsTracker2
import unnamed.StatusBarHelper2

/**
 * Receives the presenter's results through the HomeView and DramaDataView callbacks; the user,
 * level, mode and balance callbacks below are left empty.
 */
class DramaHomeFragmentB : BasePresenterFragment<DramaHomePresenter>(), HomeView,
    DramaDataView {

    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Each lazy lookup runs once, on first access, and keeps that result even when it is null, so
     * these must first be touched only after the fragment's view exists.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { view?.findViewById(R.id.refresh_layout) }
    private val searchIconV: View? by lazy { view?.findViewById(R.id.search_icon_v) }
    private val recentWatchTitleTv: TextView? by lazy { view?.findViewById(R.id.recent_watch_title_tv) }
    private val recentWatchRecyclerView: RecyclerView? by lazy { view?.findViewById(R.id.recent_watch_recycler_view) }
    private val dramaViewPager: ViewPager2? by lazy { view?.findViewById(R.id.drama_view_pager) }
    private val tabLayout: TabLayout? by lazy { view?.findViewById(R.id.drama_tab_layout) }
    private val pageLoadingView: View? by lazy { view?.findViewById(R.id.page_loading) }
    private val dramaBalanceView: DramaBalanceView? by lazy { view?.findViewById(R.id.drama_balance_view) }

    // 最近播放列表
    private val recentWatchList: MutableList<DramaRecord> = mutableListOf()
    /**
     * This one list instance is handed to every detail fragment, so the clear and addAll in
     * allDramaListByHeatTypeCallback change what those fragments see.
     */
    private val dramaListByHeatList: MutableList<DramaListResult> = mutableListOf()
    /**
     * Keyed by pager position and read by getCacheFragment.
     */
    private var fragments: HashMap<Int, DramaHomeDetailFragmentB> = hashMapOf()
    /**
     * dp73 and dp56 are the fixed tab widths used when the tabs are not spread by measured text
     * width.
     */
    private val dp73 = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_73)
    private val dp56 = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_56)
    private val dp49 = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_49)
    /**
     * Recent-watch holders that are currently bound, notified on scroll stop and on onResume.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()

    /**
     * Starts at -1, which is not a RecyclerView scroll state, so the first report of IDLE still
     * counts as a change.
     */
    private var recyclerViewOnScrollStateChangedLastState = -1

    /**
     * Set when a pull-to-refresh starts and cleared by checkRefresh.
     */
    private var isRefresh: Boolean = false // 是否正在下拉刷新

    /**
     * Whichever data callback arrives first finishes the refresh animation; a later callback finds
     * the flag cleared and does nothing.
     */
    private fun checkRefresh() {
        if (isRefresh) {
            refreshLayout?.finishRefresh()
            isRefresh = false
        }
    }

    /**
     * Returns the fragment stored for position in fragments. When none is stored, it builds a new
     * detail fragment from that category's title and position and gives it the shared list.
     * position must be below dramaListByHeatList.size.
     */
    private fun getCacheFragment(position: Int): Fragment {
        var f = fragments[position]
        if (f == null) {
            f = DramaHomeDetailFragmentB.newInstance(dramaListByHeatList[position].title, position)
            f.dramaList = dramaListByHeatList
        }
        return f
    }

    private var recentWatchAdapter: RecyclerView.Adapter<DramaHomeFragment.RecentWatchHolder>? = null
    /**
     * Sets up the horizontal recent-watch strip: an adapter backed by recentWatchList, holder
     * registration, and a listener that tells holders when scrolling stops.
     */
    private fun initRecentWatchRecyclerView() {
        recentWatchRecyclerView?.apply {

            val owner = this
            layoutManager = LinearLayoutManager(owner.context, LinearLayoutManager.HORIZONTAL, false)
            recentWatchAdapter = object : RecyclerView.Adapter<DramaHomeFragment.RecentWatchHolder>() {
                override fun getItemCount(): Int {
                    return recentWatchList.size
                }

                // Removing before adding keeps one entry per holder, however often it is rebound.
                override fun onBindViewHolder(holder: DramaHomeFragment.RecentWatchHolder, position: Int) {
                    holder.onBind(recentWatchList[position], position)
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                // Registers each new holder and gives it the strip's RecyclerView.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DramaHomeFragment.RecentWatchHolder {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_holder_recent_watch, parent, false)
                    val viewHolder = DramaHomeFragment.RecentWatchHolder(view)
                    pageItemViewHolder.add(viewHolder)
                    viewHolder.recyclerView = owner
                    return viewHolder
                }

                // Holders that are recycled leave the list so they no longer get scroll or resume
                // calls.
                override fun onViewRecycled(holder: DramaHomeFragment.RecentWatchHolder) {
                    super.onViewRecycled(holder)
                    pageItemViewHolder.remove(holder)
                }
            }

            owner.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Notifies only on the change into IDLE. DRAGGING then SETTLING then IDLE
                    // notifies once, and a second IDLE report in a row does nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        pageItemViewHolder.forEach {
                            it.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }
            })
            setAdapter(recentWatchAdapter)
            setHasFixedSize(true)
            val dp8 = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_8)
            val dp12 = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_12)
            addItemDecoration(SpaceItemDecoration(dp8, dp12, dp8))
        }
    }

    /**
     * Binds one watch-history record to the cover, title, last-viewed episode and total episode
     * count views.
     */
    class RecentWatchHolder(itemView: View) : BaseViewHolder(itemView) {
        val coverRiv: ImageView? by lazy { itemView.findViewById<ImageView>(R.id.cover_riv) }
        val titleTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.title_tv) }
        val watchedNoTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.watched_no_tv) }
        val totalNoTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.total_no_tv) }

        @SuppressLint("")
        override fun onBind(record: DramaRecord, i: Int) {
            super.onBind(record, i)
            moduleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // moduleOrder and the order sent on click are one-based: the item at position 0
            // reports 1.
            moduleOrder = i + 1
            ImageLoader.loadImage(itemView.context, coverRiv, record.gzdpDrama.coverImage)
            titleTv?.text = record.gzdpDrama.title
            watchedNoTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + record.lastViewNo + ""
            totalNoTv?.text = "" + record.gzdpDrama.totalCount + ""
            itemView.tag = i
            // A click first records the module entry, then opens the player with the drama id as a
            // string and the one-based position.
            itemView.setOnClickListener {
                DramaAnalytics.trackModuleEnter(record, StringDecoder.decode(byteArrayOf(), byteArrayOf()), i + 1)
                if (it != null) {
                    DramaPlayActivity.openDramaWithSearch(
                        record.gzdpDrama.dramaId.toString(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        i + 1,
                        "",
                        itemView.context
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Runs after every category callback: adds a tab per category, gives the pager an adapter
     * sized by dramaListByHeatList, then links tabs to pages with TabLayoutMediator.
     */
    private fun initTabLayout() {
        tabLayout?.apply {
            dramaListByHeatList.forEach {
                val tab = newTab()
                tab.view.setOnLongClickListener {
                    true
                }
                tab.view.setOnClickListener {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                addTab(tab)
            }
        }
        dramaViewPager?.apply {
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
            adapter = object : FragmentStateAdapter(this@DramaHomeFragmentB) {
                override fun createFragment(position: Int): Fragment {
                    return getCacheFragment(position)
                }

                override fun getItemCount(): Int {
                    return dramaListByHeatList.size
                }
            }
        }
        tabLayout?.let { tabLayoutV ->
            dramaViewPager?.let { dramaViewPager ->

                val tabLayout = tabLayoutV
                val dramaViewPager = dramaViewPager

                var i: Int = 0
                // Reads the tab row's current width, which is 0 before its first layout. The
                // spacing i then comes out negative and the fixed-width branch is used.
                var tabWidth: Int = tabLayout.width
                var textWidth: Float = 0f
                val tabSize: Int = dramaListByHeatList.size

                // With five or fewer categories, leftover width is spread evenly. Titles are
                // measured at 15dp text size. A 1000 px row with titles totalling 300 px over 3
                // tabs gives i = (1000 - 300) / 3 = 233, so each tab after the first gets a 233 px
                // left margin.
                if (tabSize <= 5) {
                    i = 0
                    val tp = TextPaint()
                    tp.textSize = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_15).toFloat()
                    dramaListByHeatList.forEach {
                        textWidth += tp.measureText(it.title)
                    }
                    // Guards the division when there are no categories.
                    if (tabSize > 0) {
                        i = ((tabWidth - textWidth) / tabSize).toInt()
                    }
                }

                TabLayoutMediator(tabLayout, dramaViewPager) { tab, position ->
                    tab.text = dramaListByHeatList[position].title
                    tab.setCustomView(R.layout.gz_drama_home_tab)
                    tab.customView?.apply {
                        val tabContent = findViewById<RelativeLayout>(R.id.tab_content)!!
                        val underLine = findViewById<View>(R.id.line)!!
                        // This line view stays hidden; selection is shown through the under_line
                        // view in updateTabTextView.
                        underLine.visibility = View.GONE

                        // Even-spacing case: every tab wraps its content, and all tabs except the
                        // first are pushed right by i.
                        if (tabSize <= 5 && i > 0 && textWidth > 0) {
                            if (position == 0) {
                                (tabContent.layoutParams as FrameLayout.LayoutParams).apply {
                                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                            } else {
                                (tabContent.layoutParams as FrameLayout.LayoutParams).apply {
                                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    leftMargin = i
                                }
                            }
                        } else {
                            // Fixed-width case: the first tab is 73dp wide and aligned left, and
                            // each other tab is 56dp wide and centred.
                            if (position == 0) {
                                (tabContent.layoutParams as FrameLayout.LayoutParams).apply {
                                    gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                                }
                                layoutParams.width = dp73
                            } else {
                                (tabContent.layoutParams as FrameLayout.LayoutParams).apply {
                                    gravity = Gravity.CENTER
                                }
                                layoutParams.width = dp56
                            }
                        }
                        requestLayout()
                    }
                    // Styles position 0 as selected when the tab is first configured, and every
                    // other tab as unselected.
                    updateTabTextView(tab, position == 0)
                }.attach()

                // Restyles tabs as the selection changes; reselecting a tab does nothing.
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    @SensorsDataInstrumented
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        if (tab != null) {
                            updateTabTextView(tab, true)
                        }
                        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        if (tab != null) {
                            updateTabTextView(tab, false)
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }
        }
    }

    private fun initView() {
        refreshLayout?.setRefreshHeader(ClassicsHeader(context))
        // A pull reloads the categories and sets the flag so that the next data callback finishes
        // the refresh.
        refreshLayout?.setOnRefreshListener {
            requestData()
            isRefresh = true
        }
        // The search icon records a launch event and opens the search screen when the fragment is
        // attached to an activity.
        searchIconV?.setOnClickListener {
            SensorsTracker2.trackLaunch()
            activity?.apply {
                DramaSearchActivity.startActivity(this)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        initRecentWatchRecyclerView()
        // 为余额View做下位移，防止和顶部重叠
        dramaBalanceView?.apply {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = StatusBarHelper2.getStatusBarHeight(activity)
            requestLayout()
        }
    }

    private fun requestData() {
        presenter.requestAllDramaListByHeatType()
    }

    /**
     * Every resume reloads watch history, tells each bound strip holder to resume, and refreshes
     * the balance view.
     */
    override fun onResume() {
        super.onResume()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        presenter.requestDramaListHistory()
        pageItemViewHolder.forEach {
            it.onResume()
        }
        dramaBalanceView?.refresh()
    }

    /**
     * Creates the presenter and links it both ways: the fragment keeps the presenter, and the
     * presenter gets this fragment as its view.
     */
    override fun newBasePresenter(): DramaHomePresenter = DramaHomePresenter().also {
        presenter = it
        it.view = this
    }

    /**
     * initView runs before requestData so the listeners and the strip exist before any callback.
     * The loading view shown here is hidden in allDramaListByHeatTypeCallback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        showLoading()
        requestData()
        UserUtil.isWithdrawGuideTestGroup { }
    }

    override fun userBindInfoCallback(userIconUrl: String?) {
    }

    override fun userLevelCallback(userLevel: Int) {
    }

    override fun userModeCallback(userMode: String?) {
    }

    override fun balanceInfoCallback(balanceInfo: UserDataResponse.BalanceInfo) {
    }

    /**
     * Replaces the category list in place, rebuilds the tabs and pager from it, and hides the
     * loading view.
     */
    override fun allDramaListByHeatTypeCallback(dramaTypeList: List<DramaListResult>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkRefresh()

        dramaListByHeatList.clear()
        dramaListByHeatList.addAll(dramaTypeList)
        initTabLayout()

        hideLoading()
    }

    override fun dramaListHistoryCallback(dramaList: List<DramaRecord>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())

        checkRefresh()

        // Leaves the strip as it is when the newest record matches the shown first record on drama
        // id, type and lastViewTime. Only first entries are compared, so changes further down the
        // list are not applied in that case.
        if (dramaList.isNotEmpty() && recentWatchList.size > 0 && recentWatchList[0].gzdpDrama.dramaId == dramaList[0].gzdpDrama.dramaId && recentWatchList[0].gzdpDrama.type == dramaList[0].gzdpDrama.type && recentWatchList[0].lastViewTime == dramaList[0].lastViewTime) {
            return
        }
        // Removal is reported with the old size before the new items are added, so the adapter's
        // count agrees with each notification.
        if (recentWatchList.isNotEmpty()) {
            val size = recentWatchList.size
            recentWatchList.clear()
            recentWatchAdapter?.notifyItemRangeRemoved(0, size)
        }
        // Inserts the new records at 0 and reports their count; an empty result adds nothing.
        dramaList.size.apply {
            if (this != 0) {
                recentWatchList.addAll(dramaList)
                recentWatchAdapter?.notifyItemRangeInserted(0, this)
            }
        }
        // Hides the title and the strip when there is no history, and shows both otherwise.
        if (recentWatchList.isEmpty()) {
            recentWatchTitleTv?.visibility = View.GONE
            recentWatchRecyclerView?.visibility = View.GONE
        } else {
            recentWatchTitleTv?.visibility = View.VISIBLE
            recentWatchRecyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * A selected tab gets bold text, its selected colour and a visible under_line. An unselected
     * tab gets normal text, its other colour and an invisible under_line, which keeps its space.
     * The custom view must contain text1 and under_line, or the !! calls throw.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        tab.customView?.apply {
            if (isSelect) {
                val textView = findViewById<TextView>(android.R.id.text1)!!
                val underLine = findViewById<View>(R.id.under_line)!!
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                underLine.visibility = View.VISIBLE
            } else {
                val textView = findViewById<TextView>(android.R.id.text1)!!
                val underLine = findViewById<View>(R.id.under_line)!!
                underLine.visibility = View.INVISIBLE
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            }
        }
    }

    override fun layoutResID(): Int = R.layout.gz_drama_home_fragment_b

    /**
     * Adds the refresh layout's top to the recent-watch title's top; a missing view counts as 0.
     * For example, tops of 100 and 40 give 140.
     */
    override fun getDramaDataTop(): Int {
        return (refreshLayout?.top ?: 0) + (recentWatchTitleTv?.top ?: 0)
    }

    /**
     * The loading view is shown on first load and hidden once the categories arrive.
     */
    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }


}
