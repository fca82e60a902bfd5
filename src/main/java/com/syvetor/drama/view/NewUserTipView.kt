/*
 * Shows a full-screen recommendation popup for new users: a ViewPager2 carousel of recommended
 * dramas with a watch button, an optional auto-play countdown and an optional ad before playback.
 * Setting a listener triggers loadData, which fetches recommendations and then their drama
 * details, fills the parallel lists dramaItems and episodes, and builds the pager in onDataLoaded.
 * Every path to playback (button, card click, countdown expiry) records analytics, then asks
 * checkNeedAd whether an ad is needed and goes either through showDrama, which loads the ad and
 * plays on success, or straight to goToWatch. currentPosition is the shared state that decides
 * which drama is tracked and opened, and timers and the loading dialog are released on detach.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest
import com.syvetor.basis.utils.ImageLoader
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.basis.componentprovider.config.LoadCallback
import com.syvetor.basis.componentprovider.toggle.bean.LoadError
import com.syvetor.drama.a.AdLoader2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.DramaAnalytics
import unnamed.DramaPopTracker
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Inflates its layout into itself in init, so the lazy view lookups below search rootView and must
 * not be read before that inflate call.
 */
class NewUserTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private lateinit var rootView: View

    private val tipRootCl by lazy {
        rootView.findViewById<ViewGroup>(R.id.tip_root_cl)
    }

    private val viewPager by lazy {
        rootView.findViewById<ViewPager2>(R.id.view_pager)
    }

    private val freeGetBtnCl by lazy {
        rootView.findViewById<View>(R.id.free_get_btn_cl)
    }

    val freeGetTv by lazy {
        rootView.findViewById<TextView>(R.id.free_get_tv)
    }

    private val videoIconIv by lazy {
        rootView.findViewById<ImageView>(R.id.video_icon_iv)
    }

    private val titleCl by lazy {
        rootView.findViewById<ViewGroup>(R.id.drama_new_user_tip_title_cl)
    }

    private val timeOutTv by lazy {
        rootView.findViewById<TextView>(R.id.free_get_btn_time_out_tv)
    }


    /**
     * Recommendations in display order; getItemCount uses its size, so the pager shows one card
     * per entry.
     */
    val dramaItems: MutableList<UserDataResponse.ConfigInfo.RecommendDrama> = ArrayList()

    /**
     * Drama details matched to dramaItems by index. It can be shorter than dramaItems or hold
     * nulls, so every read checks position < episodes.size and handles null.
     */
    val episodes: MutableList<DramaRecord?> = ArrayList()

    /**
     * Page shown first; loadData sets it to the index of the recommendation whose center is 1 (the
     * last such one if several), otherwise it stays 1.
     */
    private var initialPage = 1

    /**
     * Guards showDrama against starting a second ad load while one is in flight; set by
     * compareAndSet and cleared only by resetAdState.
     */
    private val adLaunched = AtomicBoolean(false)

    /**
     * True until the first onPageSelected, so the first page selection is not reported as a popup
     * click; every later one is.
     */
    private var reportEnabled = true

    /**
     * Index of the card that will be tracked and opened; updated by page selection and by a card
     * click, and reported as currentPosition + 1.
     */
    private var currentPosition = 0

    /**
     * Receives popup events; assigned through setListener, which also starts loading.
     */
    var listener: TipListener? = null
        private set

    private var adController: AdLoader2? = null

    // 是否需要倒计时
    private var countdownEnabled = false

    // 倒计时
    private var countdownDisposable: Disposable? = null
    /**
     * Countdown length from the fast ad config; the value shown after tick n is remainingSeconds -
     * 1 - n, truncated to an Int.
     */
    private var remainingSeconds: Double = 0.0


    // 提前展示加载框
    private var delayDisposable: Disposable? = null
    /**
     * Created on first need and reused; shown only if the 500 ms delay elapses before the ad
     * loads.
     */
    private var loadingDialog: CoverPageLoadingDialog? = null

    /**
     * Read later by checkButtonTimeout; when false the countdown text stays hidden.
     */
    fun setCountdownEnabled(enabled: Boolean) {
        this.countdownEnabled = enabled
    }

    /**
     * Host callbacks: onDataReady after the pager is built, onVisibilityChanged to show or hide
     * the popup, onWatchStart on countdown expiry, onWatchCancel from goToWatch when the source
     * type is not 1, and onItemClick on button or card clicks.
     */
    interface TipListener {
        fun onDataReady(view: View)
        fun onVisibilityChanged(view: View, visible: Boolean)
        fun onWatchStart()
        fun onWatchCancel()
        fun onItemClick()
    }

    init {
        // Attaching to this FrameLayout makes the inflated layout this view's content; the lazy
        // lookups below search rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_tip, this, true)

        // 让最外层的灰色区域消费点击事件，避免点击事件穿透到下方
        tipRootCl?.setOnClickListener {
        }

        // For source type 1 the button text is set unless quick-receive mode is on with operation
        // 1003, in which case the layout's own text stays; other types always get the text.
        DataCenter.getInstance().dramaSourceType { userType ->
            if (userType == 1) {
                OperateModeUtil.instance.isQuickReceiveMode { isQuickReceiveMode, operation ->
                    if (isQuickReceiveMode != true || operation != 1003) {
                        freeGetTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                }
            } else {
                freeGetTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }

        // Quick-receive mode with operation 1004 enables the countdown and picks the alternate
        // title background; any other result disables it.
        OperateModeUtil.instance.isQuickReceiveMode { isQuickReceiveMode, operation ->
            val titleCl = titleCl
            if (isQuickReceiveMode == true && operation == 1004) {
                setCountdownEnabled(true) //  快速领的标题不同
                titleCl?.setBackgroundResource(R.drawable.drama_new_user_tip_title_bg2)
            } else {
                setCountdownEnabled(false)
                titleCl?.setBackgroundResource(R.drawable.drama_new_user_tip_title_bg)
            }
        }


        // 广告视频
        checkNeedAd { need ->
            videoIconIv?.visibility = if (need) VISIBLE else GONE
        }

        // The button watches the current card: it stops the countdown first so autoWatchDrama
        // cannot fire as well, then tracks the click and routes through the ad check.
        freeGetBtnCl?.setOnClickListener {
            stopCountdown()
            listener?.onItemClick()
            DramaAnalytics.trackPopupAction(
                if (currentPosition < episodes.size) episodes[currentPosition] else null,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                currentPosition + 1,
                "",
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            DramaPopTracker.reportPopupClick(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                if (currentPosition < episodes.size) episodes[currentPosition] else null
            ) // 弹窗点击
            // true means an ad must be shown before playback, so showDrama runs; false goes
            // straight to goToWatch.
            checkNeedAd(object : (Boolean) -> Unit {

                override fun invoke(flag: Boolean) {
                    if (flag) {
                        showDrama()
                    } else {
                        goToWatch()
                    }
                }

            })
        }

        // The nav bar is black while the popup is up; goToWatch switches it to white when the
        // popup ends.
        if (context is Activity) {
            BarUtils.setNavBarColor(context, ContextCompat.getColor(context, R.color.color_000000))
        }
    }

    /**
     * Builds the carousel once data is ready: side padding on the inner RecyclerView lets
     * neighbouring cards peek in, ViewPagerTransformer scales them, and the callback moves the
     * cover mask and reports each selection. It must run after dramaItems and episodes are filled
     * because the adapter reads them directly.
     */
    private fun setUpViewPager() {
        viewPager?.apply {
            // 预加载相邻的页面
            offscreenPageLimit = 1
            // 给 ViewPager2 内部的 RecyclerView 设置左右内边距，露出两侧的卡片
            (getChildAt(0) as RecyclerView).apply {
                val padding = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_70)
                setPadding(padding, 0, padding, 0)
                clipToPadding = false // true-不显示padding区域滑动的内容，false-正常显示padding区域滑动的内容
                // Kept in a field so onPageSelected can look up view holders by adapter position.
                recyclerView = this
            }
            setPageTransformer(ViewPagerTransformer())
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The previous index is kept so its holder's mask can be hidden before
                    // currentPosition moves.
                    val last = currentPosition
                    currentPosition = position
                    recyclerView?.let { rv ->
                        // 隐藏上一页的遮罩，等布局完成后显示当前页的遮罩
                        val lastHolder = rv.findViewHolderForAdapterPosition(last)
                        if (lastHolder is NewUserTipHolder) {
                            lastHolder.hideCoverBg()
                        }
                        rv.post {
                            val holder = rv.findViewHolderForAdapterPosition(currentPosition)
                            if (holder is NewUserTipHolder) {
                                holder.showCoverBg()
                            }
                        }
                    }
                    val drama = if (currentPosition < episodes.size) episodes[currentPosition] else null
                    // The first selection only flips reportEnabled; every later selection counts
                    // as a popup click for the new drama.
                    if (!reportEnabled) {
                        DramaAnalytics.trackPopupAction(
                            drama,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            currentPosition + 1,
                            "",
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        DramaPopTracker.reportPopupClick(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            drama
                        ) // 弹窗点击
                    } else {
                        reportEnabled = false
                    }
                    // Module-open tracking goes through mainService.runOnIdle on every selection,
                    // including the first.
                    ComponentManager.getInstance()
                        .mainService.runOnIdle {
                            DramaAnalytics.trackModuleOpen(
                                drama,
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                currentPosition + 1
                            )
                        }
                }
            })
            // Stored in the view's own adapter field, then installed on the pager below.
            this@NewUserTipView.adapter = object : RecyclerView.Adapter<NewUserTipHolder>() {
                override fun getItemCount(): Int {
                    return dramaItems.size
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewUserTipHolder {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_new_user_tip_holder, parent, false)
                    return NewUserTipHolder(view)
                }

                override fun onBindViewHolder(holder: NewUserTipHolder, position: Int) {
                    // Null when details for this position are missing; the holder then loads no
                    // cover and can only show the recommendation text.
                    val episode: DramaRecord? = if (position < episodes.size) {
                        episodes[position]
                    } else null

                    // currentPosition is changed without scrolling the pager, so tracking and
                    // playback use the clicked index while the centred page stays where it is.
                    holder.itemView.setOnClickListener {
                        currentPosition = position // 点击的卡片（也可能是两侧露出的卡片）即为要看的剧
                        stopCountdown()
                        listener?.onItemClick()
                        DramaAnalytics.trackModuleEnter(
                            if (position < episodes.size) episodes[position] else null,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            currentPosition + 1,
                        )
                        DramaPopTracker.reportPopupClick(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            if (position < episodes.size) episodes[position] else null
                        )
                        checkNeedAd(object : (Boolean) -> Unit {

                            override fun invoke(flag: Boolean) {
                                if (flag) {
                                    showDrama()
                                } else {
                                    goToWatch()
                                }
                            }

                        })
                    }

                    holder.onBind(dramaItems[position], episode)
                }
            }
            adapter = this@NewUserTipView.adapter
            // Jumps without animation to initialPage, so no intermediate pages are scrolled
            // through.
            setCurrentItem(initialPage, false)
        }
    }

    /**
     * Holds the adapter built in setUpViewPager; null until data has loaded.
     */
    private var adapter: RecyclerView.Adapter<NewUserTipHolder>? = null

    // 重置广告重入开关并清理定时器与加载框
    fun resetAdState() {
        // Called from the ad error callbacks so that a later tap can start a fresh load.
        adLaunched.set(false)
        cancelTimers()
    }

    /**
     * Fetches recommendations, then details for their ids, and only after both arrive calls
     * onDataLoaded; an empty recommendation list hides the popup through the listener and leaves
     * both lists untouched.
     */
    private fun loadData() {
        DataCenter.getInstance().getNewUserRecommend { recommends: List<UserDataResponse.ConfigInfo.RecommendDrama> ->
            if (recommends.isEmpty()) {
                listener?.onVisibilityChanged(this, false)
                return@getNewUserRecommend
            }

            dramaItems.clear()
            dramaItems.addAll(recommends)

            // The detail results are stored in episodes by index, so their order is what pairs
            // them with dramaItems.
            val rawIds: List<String> = recommends.mapIndexed { index, item ->
                item.id.also {
                    if (item.center == 1) {
                        initialPage = index
                    }
                }
            }
            DataCenter.getInstance().dramaSourceType { userType ->
                DataCenter.getInstance().requestDramaDetail(rawIds) { gzdpDramas ->
                    episodes.clear()
                    episodes.addAll(gzdpDramas)
                    onDataLoaded(userType, dramaItems)
                }
            }
        }
    }

    /**
     * Builds the pager, sizes the button margin, tells the host the view is ready, and then
     * through runOnIdle records the popup show and runs the countdown check, so checkButtonTimeout
     * comes after onDataReady.
     */
    fun onDataLoaded(userType: Int, recommends: List<UserDataResponse.ConfigInfo.RecommendDrama>) {
        setUpViewPager()
        updateTopMargin(userType, recommends)
        listener?.onDataReady(this)

        val drama = if (currentPosition < episodes.size) episodes[currentPosition] else null
        ComponentManager.getInstance()
            .mainService.runOnIdle {
                DramaAnalytics.trackPopupName(
                    drama,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    currentPosition + 1,
                    "",
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                DramaPopTracker.reportPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), drama) // 弹窗展示

                checkButtonTimeout()
            }
    }

    /**
     * Reports true (ad needed) unless quick-receive mode is on with operation 1002 or 1004; a null
     * mode counts as not quick-receive, so it also reports true.
     */
    private fun checkNeedAd(cb: (Boolean) -> Unit) {
        OperateModeUtil.instance.isQuickReceiveMode { isQuickReceiveMode, operation ->
            cb.invoke(!(isQuickReceiveMode == true && (operation == 1002 || operation == 1004)))
        }
    }

    /**
     * Falls back to ActivityUtils when the context is a wrapper rather than an Activity; the
     * result can still be null.
     */
    fun getActivity(): Activity? {
        val activity = if (context is Activity) context as Activity else null
        return activity ?: ActivityUtils.getActivityByContext(context)
    }

    /**
     * Drops the button's top margin to 0 only when no text is found. Example: all recommendations
     * empty, userType 1 and one episode with a description gives 20dp; all empty with userType 2
     * gives 0, because descriptions are not consulted for other types.
     */
    private fun updateTopMargin(
        userType: Int, recommends: List<UserDataResponse.ConfigInfo.RecommendDrama>
    ) {
        // 1. 所有推荐语都为空时，才可能置 0
        val hasRecommendation = recommends.any { !TextUtils.isEmpty(it.recommendation) }
        var marginZero = !hasRecommendation
        // 2. 没有推荐语且 userType 为 1 时，再看剧集里是否有剧描述
        if (marginZero && userType == 1) {
            val hasDescription = episodes.any { episode ->
                !TextUtils.isEmpty(episode?.gzdpDrama?.description)
            }
            marginZero = !hasDescription
        }
        // 3. 最终应用 margin
        freeGetBtnCl?.let { btn ->
            val lp = btn.layoutParams as ViewGroup.MarginLayoutParams
            if (marginZero) {
                lp.topMargin = 0
            } else {
                lp.topMargin = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_20)
            }
            btn.layoutParams = lp
        }
    }

    /**
     * ViewPager2's inner RecyclerView, set in setUpViewPager; null before data arrives.
     */
    private var recyclerView: RecyclerView? = null


    /**
     * Disposing an already disposed subscription does nothing, so this is called freely from
     * clicks, detach and expiry.
     */
    private fun stopCountdown() {
        countdownDisposable?.dispose()
    }

    /**
     * Emits 0, 1, 2 … once per second on the main thread, the first after one second; each tick
     * redraws the text.
     */
    private fun startCountdown() {
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onCountdownTick(it)
            }
    }

    /**
     * Example: remainingSeconds 5 shows 5 at first, tick 0 shows 4, and tick 4, five seconds in,
     * shows 0, stops the timer and auto-plays.
     */
    private fun onCountdownTick(tick: Long) {
        val seconds = (remainingSeconds - 1 - tick).toInt()
        timeOutTv?.text = "${seconds}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
        if (seconds <= 0) {
            stopCountdown()
            autoWatchDrama()
        }
    }

    // 自动观看 相当于点击观看按钮
    private fun autoWatchDrama() {
        listener?.onWatchStart()
        val drama = if (currentPosition < episodes.size) episodes[currentPosition] else null
        DramaAnalytics.trackPopupAction(
            drama,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            currentPosition + 1,
            "",
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        DramaPopTracker.reportPopupClick(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            drama
        ) // 弹窗点击
        checkNeedAd { need: Boolean ->
            if (need) {
                showDrama()
            } else {
                goToWatch()
            }
        }
    }

    /**
     * Disposing before 500 ms stops the dialog from ever appearing; dismiss closes it if it is
     * already shown.
     */
    private fun cancelTimers() {
        delayDisposable?.dispose()
        loadingDialog?.dismiss()
    }

    /**
     * 在指定延迟后显示加载弹窗，仅当加载时间超过 delay 才展示
     */
    private fun startDelayedLoading() {
        val delay = 500L
        // The timer fires once; its single value is handed to showLoadingDialog, which ignores it.
        delayDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                showLoadingDialog(it)
            }
    }

    /**
     * Requires getActivity() to resolve to an Activity, since the non-null assertion throws
     * otherwise.
     */
    private fun showLoadingDialog(it: Long?) {
        if (loadingDialog == null) {
            loadingDialog =
                CoverPageLoadingDialog(
                    getActivity()!!,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    true,
                    false
                )
        }
        loadingDialog?.show()
    }

    /**
     * Playback entry that may need an ad. It first passes the current drama to setOnLoginListener,
     * then either refreshes user info and plays, or loads an ad under the adLaunched guard:
     * success cancels the loading dialog, plays, shows the toast and recycles the controller,
     * while errors clear the guard and the dialog so a later tap can retry.
     */
    fun showDrama() {
        if (episodes.size > currentPosition) {
            val gzdpDrama = episodes[currentPosition]
            DataCenter.getInstance().setOnLoginListener(gzdpDrama)
        }
        OperateModeUtil.instance.isQuickReceiveMode { isQuickReceiveMode, operation ->
            // 快速领收益 而且是 给收益模式需要判断
            if (isQuickReceiveMode == true && (operation == 1002 || operation == 1004)) {
                DataCenter.getInstance().requestUserInfo({
                    goToWatch()
                }, null)
            } else {
                // activity and posId are filled in before AdLoader2 is built from the request.
                val request = LoadRequest()
                request.activity = getActivity()
                request.posId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                adController = AdLoader2(request)
                // 重入保护：避免重复展示
                if (adLaunched.compareAndSet(false, true)) {
                    // 提前展示加载框
                    startDelayedLoading()
                    // Captured in a local so the callbacks recycle this controller even if
                    // adController is replaced by a later call.
                    val controller = adController!!
                    controller.setAdListener(object : LoadCallback() {
                        override fun onAdLoaded() {
                            cancelTimers()
                            goToWatch()
                            checkShowToast()
                            controller.recycle()
                        }

                        override fun onError(error: LoadError?) {
                            resetAdState()
                            controller.recycle()
                        }

                        override fun onAdFailed(message: String?) {
                            resetAdState()
                            controller.recycle()
                        }

                    })
                    controller.loadAd()
                }
            }
        }

    }

    /**
     * Runs only when countdownEnabled; a null config keeps the previous remainingSeconds, and a
     * value of 0 or less hides the timer text instead of counting.
     */
    private fun checkButtonTimeout() {
        if (countdownEnabled) {
            DataCenter.getInstance().fastAdConfig { userInfo: UserDataResponse.FastAdConfig? ->
                if (null != userInfo) {
                    remainingSeconds = userInfo.autoPlayDramaSec
                }
                if (remainingSeconds > 0) {
                    timeOutTv?.apply {
                        visibility = VISIBLE
                        // The first value shown is the full count, truncated; the interval takes
                        // over one second later.
                        text = "${remainingSeconds.toInt()}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
                        startCountdown()
                    }
                } else {
                    timeOutTv?.visibility = GONE
                }
            }
        } else {
            timeOutTv?.visibility = GONE
        }
    }

    /**
     * Shows the config's secondAdToast after an ad loads; nothing appears when that text is null
     * or empty.
     */
    fun checkShowToast() {
        DataCenter.getInstance().fastAdConfig { userInfo ->
            val secondAdToast = userInfo?.secondAdToast
            if (!secondAdToast.isNullOrEmpty()) {
                DramaToastDialogView(context).showToast(secondAdToast, 1000, 1000)
            }
        }
    }

    /**
     * Must be called to start the popup: with no cards yet it loads data, and when cards already
     * exist it only asks the host to hide the popup.
     */
    fun setListener(listener: TipListener?) {
        this.listener = listener
        if (dramaItems.isEmpty()) {
            loadData()
        } else {
            notifyVisibility(false)
        }
    }

    fun notifyVisibility(visible: Boolean) {
        listener?.onVisibilityChanged(this, visible)
    }

    /**
     * Ends the popup. For source type 1 it opens the player with the current drama id (0 when the
     * details lack one) and reports visible true, while an out-of-range position opens nothing and
     * reports false. Other types call onWatchCancel and report false. The nav bar turns white in
     * every case.
     */
    fun goToWatch() {
        DataCenter.getInstance().dramaSourceType { userType: Int ->
            var visible = true
            if (userType == 1) {
                if (currentPosition < episodes.size) {
                    val dramaId = episodes[currentPosition]?.gzdpDrama?.dramaId ?: 0L
                    DramaPlayActivity.openDramaWithSearch(
                        dramaId.toString(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        currentPosition + 1,
                        "",
                        context
                    )
                } else {
                    visible = false
                }
            } else {
                listener?.onWatchCancel()
                visible = false
            }

            if (context is Activity) {
                BarUtils.setNavBarColor(context as Activity, ContextCompat.getColor(context, R.color.color_ffffff))
            }
            notifyVisibility(visible)
        }
    }

    /**
     * Stops the countdown and the delayed dialog so neither runs after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountdown()
        cancelTimers()
    }

    /**
     * Binds one card: its cover image, a mask toggled by the page callback, and a description
     * line.
     */
    class NewUserTipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descTv by lazy {
            itemView.findViewById<TextView>(R.id.desc_tv)
        }
        private val coverRiv by lazy {
            itemView.findViewById<RoundImageView>(R.id.cover_riv)
        }
        private val coverBgV: View? by lazy {
            itemView.findViewById<View>(R.id.cover_bg_v)
        }

        fun hideCoverBg() {
            // 隐藏当前页遮罩
            coverBgV?.visibility = View.INVISIBLE
        }

        fun showCoverBg() {
            // 显示新页遮罩
            coverBgV?.visibility = View.VISIBLE
        }

        /**
         * The cover comes from gzdpDrama for source type 1 and from ksDrama otherwise, with an
         * empty URL when missing; a null episode leaves the cover unloaded. The text line is
         * hidden when neither source gives text.
         */
        fun onBind(item: UserDataResponse.ConfigInfo.RecommendDrama, episode: DramaRecord?) {
            episode?.let { episode ->
                if (episode.dramaSourceType == 1) {
                    ImageLoader.loadImage(itemView.context, coverRiv, episode.gzdpDrama?.coverImage ?: "")
                } else {
                    ImageLoader.loadImage(itemView.context, coverRiv, episode.ksDrama?.tubeData?.coverUrl ?: "")
                }
            }
            var text = ""

            // 1. 优先从 Drama 直接获取 recommendation
            if (!TextUtils.isEmpty(item.recommendation)) {
                text = item.recommendation
            }
            // 2. 否则从 episode 中取 description
            else if (episode != null && episode.dramaSourceType == 1) {
                if (!TextUtils.isEmpty(episode.gzdpDrama?.description)) {
                    text = episode.gzdpDrama?.description!!
                }
            }
            descTv?.run {
                if (!TextUtils.isEmpty(text)) {
                    this.text = text
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Scales cards by distance from the centre, pinning the inner edge so shrunken side cards stay
     * next to the middle card.
     */
    class ViewPagerTransformer : ViewPager2.PageTransformer {
        // mMinScale 用来控制滑动时 边上卡缩小的比例
        // mDefaultScale 滑动时 中间大卡的比例
        private val mMinScale: Float = 0.7f
        private val mDefaultScale: Float = 1.0f
        /**
         * Example: position -0.5 gives 0.7 + 0.3 × 0.5 = 0.85 with the pivot on the right edge;
         * position 0.25 gives 0.925 with the pivot on the left edge; beyond ±1 the scale stays
         * 0.7.
         */
        override fun transformPage(view: View, position: Float) {
            // view 可以理解为子视图，也就是单个图片主体
            // position 代表子视图和父视图的距离
            val pageWidth = view.width

            // The pivot is reset to the centre on each call, then every branch overrides pivotX.
            view.pivotY = (view.height / 2).toFloat()
            view.pivotX = (pageWidth / 2).toFloat()

            if (position < -1) {
                //在左侧，即将消失
                view.scaleX = mMinScale
                view.scaleY = mMinScale
                view.pivotX = pageWidth.toFloat()
            } else if (position <= 1) {
                //显示在中央的时候，两侧渐渐缩小
                if (position < 0) {
                    //显示在左侧，相对于父布局，子布局靠左，即中心点pivotX=pageWidth(子View的宽度)
                    val scaleFactor = mMinScale + (mDefaultScale - mMinScale) * (1 + position)
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor
                    view.pivotX = pageWidth.toFloat()
                } else {
                    //显示在右侧，相对于父布局，子布局靠右，即中心点pivotX=0
                    val scaleFactor = mMinScale + (mDefaultScale - mMinScale) * (1 - position)
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor
                    view.pivotX = 0f
                }
            } else {
                //在右侧，即将消失
                view.pivotX = 0f
                view.scaleX = mMinScale
                view.scaleY = mMinScale
            }
        }
    }
}
