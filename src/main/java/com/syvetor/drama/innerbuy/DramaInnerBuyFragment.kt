/*
 * Runs an in-app purchase page: a looping carousel of dramas over a blurred cover, a three-column
 * grid of member goods, an Alipay/WeChat picker and a pulsing confirm button. The presenter loads
 * dramas and goods; its callbacks fill mDramaItemList and mGoodsList, build the adapters, and
 * auto-click the first goods item, which sets the pay type, button price and protocol text.
 * Confirm goes through onConfirmClick, where the isPaying flag lets one payment request start
 * until orderWithCommodityCallback clears it. Back and close may first show a one-time retention
 * dialog for the retain test group before reporting closure. onDestroy stops the carousel timer,
 * the loading loop and the dialogs.
 */
package com.syvetor.drama.innerbuy

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.RouteNavigator
import com.syvetor.basis.utils.ToastUtils2
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse.MemberInfo.MemberGoods
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.DramaStringUtil
import com.syvetor.drama.util.GridSpaceItemDecoration2
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppPrefs
import unnamed.TaskRunner
import unnamed.VipGiftTracker

/**
 * Registered as a router destination at this path; the fragment is driven by
 * DramaInnerBuyPresenter and also serves as its BlurCallback.
 */
@Route(path = "/Drama/DramaInnerBuyFragment")
class DramaInnerBuyFragment: AbDramaInnerBuyFragment<DramaInnerBuyPresenter>(), BlurCallback {

    /**
     * Entry tag supplied by the router under activity_page_entry and passed to every tracking call
     * on this page; stays empty when the caller gives none. JvmField exposes it as a plain field
     * so the annotation processor can assign it.
     */
    @JvmField
    @Autowired(name = "activity_page_entry")
    var activityPageEntry: String = ""

    /**
     * These lookups are Kotlin lazy delegates on view, so the first read fixes the result: reading
     * one before the fragment has a view caches null for good, and a recreated view is never
     * looked up again.
     */
    private val backView: View? by lazy { view?.findViewById(R.id.back_view) }

    private val customerServiceView: View? by lazy { view?.findViewById(R.id.customer_service_view) }

    private val dramaCoverBgIv: ImageView? by lazy { view?.findViewById(R.id.drama_cover_bg_iv) }

    private val viewPager: ViewPager2? by lazy { view?.findViewById(R.id.view_pager) }

    private val dramaNameTv: TextView? by lazy { view?.findViewById(R.id.drama_name_tv) }

    private val dramaDescTv: TextView? by lazy { view?.findViewById(R.id.drama_desc_tv) }

    private val goodsRecyclerView: RecyclerView? by lazy { view?.findViewById(R.id.goods_recycler_view) }

    /**
     * Single-method rows, shown when the selected goods supports only one way to pay; tapping them
     * only sets selectedPayType because no indicator needs switching.
     */
    private val payWayOneAlipayCl: ConstraintLayout? by lazy { view?.findViewById(R.id.pay_way_one_alipay_cl) }
    private val payWayOneWechatCl: ConstraintLayout? by lazy { view?.findViewById(R.id.pay_way_one_wechat_cl) }

    /**
     * Two-method picker with its own selected/unselected indicators, shown when the goods supports
     * both ways to pay.
     */
    private val payWayTwoLl: LinearLayout? by lazy { view?.findViewById(R.id.pay_way_two_ll) }
    private val payWayTwoAlipayCl: ConstraintLayout? by lazy { view?.findViewById(R.id.pay_way_two_alipay_cl) }
    private val payWayTwoWechatCl: ConstraintLayout? by lazy { view?.findViewById(R.id.pay_way_two_wechat_cl) }
    private val payWayTwoAlipaySelectV: View? by lazy { view?.findViewById(R.id.pay_way_two_alipay_select_v) }
    private val payWayTwoWechatSelectV: View? by lazy { view?.findViewById(R.id.pay_way_two_wechat_select_v) }

    private val confirmTv: TextView? by lazy { view?.findViewById(R.id.confirm_tv) }

    private val protocolTextTv: TextView? by lazy { view?.findViewById(R.id.protocol_text_tv) }

    private val productDescTv: TextView? by lazy { view?.findViewById(R.id.product_desc_tv) }

    /**
     * Found as a view inside this layout rather than created as a window; it is attached to the
     * activity in onViewCreated and gets the first chance to consume back presses.
     */
    private val dramaCustomer1Dialog: DramaCustomer1Dialog? by lazy { view?.findViewById(R.id.drama_customer_dialog) }

    /**
     * Backing list for the carousel adapter, replaced in full by carouselDramasCallback; the
     * adapter reads it live.
     */
    private var mDramaItemList: MutableList<DramaRecord> = mutableListOf()
    // 默认展示选中剧
    private var isInitSelected = true
    // 默认选中剧的序号
    private var dramaDefaultSelectedPosition = 1
    /**
     * The ViewPager2's internal RecyclerView, captured in setUpViewPager so pages can be looked up
     * by adapter position.
     */
    private var viewPagerRecyclerView: RecyclerView? = null

    private var mGoodsList: MutableList<MemberGoods> = mutableListOf()
    /**
     * Adapter position of the highlighted goods card; -1 means none yet, so the first tap has no
     * previous card to clear.
     */
    private var mGoodsSelectedPosition = -1

    private var selectedGoodsConfig: MemberGoods? = null
    /**
     * 0 means no method picked yet; checkPayTypeViewShow replaces any value other than the two
     * known pay types with WeChat when both methods are offered.
     */
    private var selectedPayType = 0

    /**
     * Set when a payment request starts and cleared only when the order result arrives, so
     * repeated confirm taps in between start nothing.
     */
    private val isPaying: AtomicBoolean = AtomicBoolean(false)

    private var blurHelper: BlurredImageLoader? = null

    /**
     * Pay channel sent to the presenter: 2 for Alipay, 1 for WeChat, -1 before any payment.
     * onResume acts only on 1.
     */
    private var payMode = -1

    var stayDialog: DramaInnerBuyStayDialog? = null
    /**
     * Keeps the retention dialog to one showing per page, shared by the back view and the back
     * key.
     */
    private var isHadShowStayDialog = false // 是否显示过挽留弹窗
    private var isPaySuccess = false // 是否支付成功

    private var paySuccessDialog: DramaPaySuccessDialog? = null

    private var dramaCurPosition: Int = 0
    private var viewPagerAdapter: RecyclerView.Adapter<InnerBuyDramaHolder>? = null
    private var isDramaDragging = false // 手指是否拖拽剧
    /**
     * Time of the last drag start; the auto-scroll skips its ticks for 3 s after it.
     */
    private var touchTimeMillis = 0L
    private var dramaLooper: Disposable? = null // 轮播定时器

    private var goodsAdapter: RecyclerView.Adapter<InnerBuyGoodsHolder>? = null

    /**
     * Delayed WeChat result check scheduled in onResume; cancelled whenever a new payment starts
     * or a result arrives.
     */
    private var onResumesCheckPayRunnable: Runnable? = null

    override fun layoutResID(): Int {
        return R.layout.gz_drama_inner_buy_fragment
    }

    /**
     * Hands the presenter this fragment as its callback target before the base class uses it.
     */
    override fun newBasePresenter(): DramaInnerBuyPresenter {
        var presenter=  DramaInnerBuyPresenter(this)
        presenter.callback = this
        return presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with onPageCreateEnd at the end of this method, so the two bracket the whole view
        // setup.
        AppPrefs.onPageCreateStart()
        // Setting a listener makes the root clickable, so taps on empty areas are consumed here
        // instead of reaching views underneath.
        view.setOnClickListener { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
        activity?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it, R.color.color_000000))
        }
        // Page-view tracking is posted to the task scheduler instead of running inline during
        // setup.
        ComponentManager.getInstance().getTaskScheduler().post {
            VipGiftTracker.trackPageView(activityPageEntry)
        }

        // In the retain test group the first back tap before a successful payment opens the stay
        // dialog; any later tap, or any tap outside the group, closes the page unpaid.
        backView?.setOnClickListener {
            if(UserGroupTestManager.getInstance().isRetainTestGroup() && !isHadShowStayDialog  && !isPaySuccess){
                isHadShowStayDialog = true
                showStayDialog()
            }else{
                onCloseCallback(false)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        customerServiceView?.setOnClickListener {
            RouteNavigator.openWithParams(DramaRouterPath.listPath, null)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        payWayOneAlipayCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_ALIPAY
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The two-method rows also swap the indicator backgrounds; checkPayTypeViewShow clicks
        // these rows itself to keep indicator and selectedPayType in step.
        payWayTwoAlipayCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_ALIPAY
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        payWayOneWechatCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_WECHAT
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        payWayTwoWechatCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_WECHAT
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Auto-renew goods in the customer-dialog test group open dramaCustomer1Dialog instead of
        // paying; its confirm action, attached below, then calls onConfirmClick. The tap is
        // tracked even when no goods is selected.
        confirmTv?.setOnClickListener {
            VipGiftTracker.trackGoodAction(activityPageEntry, selectedGoodsConfig)
            val goods = selectedGoodsConfig
            if (goods != null) {
                if (goods.autoRenewType == 1 && UserGroupTestManager.getInstance().isCustomerDialogTestGroup()) {
                    dramaCustomer1Dialog?.show(selectedGoodsConfig, activityPageEntry)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                onConfirmClick(selectedPayType, selectedGoodsConfig)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        view.findViewById<View>(R.id.customer_service_view)?.setOnClickListener {
            DramaRouterPath.openPage(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Created before the load calls below because onPageSelected and the drama holders use it
        // once the data arrives.
        blurHelper = BlurredImageLoader(8f, 0.8f)

        // Both results come back through carouselDramasCallback and goodsListCallback, which build
        // the adapters.
        presenter.loadCarouselDramas()
        presenter.loadGoodsList()
        startConfirmBtnAnimator()
        activity?.let {
            // The action reads selectedPayType and selectedGoodsConfig when the dialog confirms,
            // not when it is attached, so later picks on the page are honoured.
            dramaCustomer1Dialog?.attach(it) {
                onConfirmClick(selectedPayType, selectedGoodsConfig)
            }
        }

        AppPrefs.onPageCreateEnd()
    }

    /**
     * Builds the three-column goods grid with 12 dp spacing both ways; the adapter reads
     * mGoodsList live, so the list must be filled before this is called.
     */
    private fun setUpGoodsRecyclerView() {
        val goodsRecyclerView = this.goodsRecyclerView ?: return
        goodsRecyclerView.layoutManager = object : GridLayoutManager(goodsRecyclerView.context, 3) {

        }
        goodsRecyclerView.addItemDecoration(GridSpaceItemDecoration2(3, DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_12), DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_12)))
        val adapter = object: RecyclerView.Adapter<InnerBuyGoodsHolder>() {

            override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): InnerBuyGoodsHolder {
                return InnerBuyGoodsHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.gz_drama_inner_buy_goods_holder, viewGroup, false))
            }

            override fun onBindViewHolder(holder: InnerBuyGoodsHolder, position: Int) {
                // A tap highlights this card, reports its goods, clears the old highlight, then
                // stores the new position. Example: with card 0 highlighted, tapping card 2
                // highlights 2, clears 0 if its holder is still laid out (the lookup returns null
                // for cards off screen), and sets mGoodsSelectedPosition to 2.
                holder.itemView.setOnClickListener {
                    holder.setSelected(true)
                    goodsSelectedCallback(mGoodsList[position])
                    if (mGoodsSelectedPosition >= 0 && mGoodsSelectedPosition != position) {
                        val tempHolder = goodsRecyclerView.findViewHolderForAdapterPosition(mGoodsSelectedPosition)
                        if (tempHolder is InnerBuyGoodsHolder) {
                            tempHolder.setSelected(false)
                        }
                    }
                    // Reads the holder's live position rather than the position captured at bind
                    // time.
                    mGoodsSelectedPosition = holder.bindingAdapterPosition
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                holder.onBind(mGoodsList[position])
                if (UserGroupTestManager.getInstance().isRetainTestGroup() && position == 0) {
                    holder.expireTimeCallback = {

                    }
                }
            }

            override fun getItemCount(): Int {
                return mGoodsList.size
            }

            // Forwarded so a card runs its countdown only while it is on screen and stops it when
            // it scrolls away.
            override fun onViewAttachedToWindow(holder: InnerBuyGoodsHolder) {
                super.onViewAttachedToWindow(holder)
                holder.onViewAttachedToWindow()
            }

            override fun onViewDetachedFromWindow(holder: InnerBuyGoodsHolder) {
                super.onViewDetachedFromWindow(holder)
                holder.onViewDetachedFromWindow()
            }
        }
        goodsAdapter = adapter
        goodsRecyclerView.adapter = adapter
    }

    /**
     * Sets up the carousel: 85 dp side padding with clipToPadding off lets neighbouring covers
     * show at both edges, and a page transformer styles them while swiping.
     */
    private fun setUpViewPager() {
        val viewPager = this.viewPager ?: return
        viewPager.offscreenPageLimit = 1
        // ViewPager2 keeps its pages in a RecyclerView as its first child; without it this throws
        // before any setup is done.
        val recyclerView = viewPager.getChildAt(0) ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val viewPagerRecyclerView = recyclerView as RecyclerView
        val padding = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_85)
        viewPagerRecyclerView.setPadding(padding, 0, padding, 0)
        viewPagerRecyclerView.clipToPadding = false
        this.viewPagerRecyclerView = viewPagerRecyclerView
        viewPager.setPageTransformer(InnerBuyViewPagerTransformer())
        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Dragging pauses the auto-scroll and records when the touch began; settling or
                // idle clears the flag.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    isDramaDragging = true
                    touchTimeMillis = System.currentTimeMillis()
                } else {
                    isDramaDragging = false
                }

                // With at least six items, reaching an edge and going idle jumps without animation
                // to a page four from the other end. Example with 10 items: 0 goes to 6, 1 to 7, 8
                // to 2 and 9 to 3, so neither swiping nor the auto-scroll reaches the list end.
                // Fewer than six items do not wrap.
                var realCount = viewPagerAdapter?.itemCount ?: 0
                // 真实项不少于6项时才可以循环滚动
                if (state == RecyclerView.SCROLL_STATE_IDLE && realCount >= 6) {
                    if (dramaCurPosition == 0) {
                        viewPager.setCurrentItem(realCount - 4, false)
                    } else if (dramaCurPosition == 1) {
                        viewPager.setCurrentItem(realCount - 3, false)
                    } else if (dramaCurPosition == realCount - 2) {
                        viewPager.setCurrentItem(2, false)
                    } else if (dramaCurPosition == realCount - 1) {
                        viewPager.setCurrentItem(3, false)
                    }
                }
            }

            // Clears the highlight on the old page, highlights the new one, and shows that drama's
            // source, name and blurred cover in the header.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val preSelectedPos = dramaCurPosition
                dramaCurPosition = position
                viewPagerRecyclerView?.let { rv ->
                    val preHolder = rv.findViewHolderForAdapterPosition(preSelectedPos)
                    if (preHolder is InnerBuyDramaHolder) {
                        preHolder.hideCoverBg()
                    }

                    // On the first selection the pages are not laid out yet, so the lookup waits
                    // for a post; after that the holder is found at once.
                    if (isInitSelected) {
                        rv.post {
                            val holder = rv.findViewHolderForAdapterPosition(dramaCurPosition)
                            if (holder is InnerBuyDramaHolder) {
                                holder.showCoverBg()
                            }
                        }
                    } else {
                        val holder = rv.findViewHolderForAdapterPosition(dramaCurPosition)
                        if (holder is InnerBuyDramaHolder) {
                            holder.showCoverBg()
                        }
                    }
                }
                // Guards against a selected position beyond the data list, which leaves the header
                // unchanged.
                if (dramaCurPosition < mDramaItemList.size) {
                    val dramaRecord = mDramaItemList[dramaCurPosition]
                    dramaNameTv?.text = dramaRecord.getDramaSource() ?: ""
                    dramaDescTv?.text = dramaRecord.getDramaName() ?: ""
                    dramaCoverBgIv?.let { iv ->
                        val coverUrl = dramaRecord.getDramaCover()
                        if (!TextUtils.isEmpty(coverUrl)) {
                            blurHelper?.showCached(iv, coverUrl)
                        }
                    }
                }
                if (isInitSelected) {
                    isInitSelected = false
                }
            }
        })

        val adapter = object: RecyclerView.Adapter<InnerBuyDramaHolder>() {

            override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): InnerBuyDramaHolder {
                return InnerBuyDramaHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.gz_drama_inner_buy_drama_holder, viewGroup, false))
            }

            override fun onBindViewHolder(holder: InnerBuyDramaHolder, position: Int) {
                // Positions past the data bind null, which the holder ignores.
                holder.onBind(if (position < mDramaItemList.size) mDramaItemList[position] else null)
            }

            override fun getItemCount(): Int {
                return mDramaItemList.size
            }
        }
        viewPagerAdapter = adapter
        viewPager.adapter = adapter
        // Jumps without animation to the page chosen by the presenter; this fires the first
        // onPageSelected.
        viewPager.setCurrentItem(dramaDefaultSelectedPosition, false)
    }

    /**
     * An empty list leaves the carousel unbuilt. Otherwise the centre position becomes the start
     * page, the pager is built, and the auto-scroll starts on the task scheduler.
     */
    override fun carouselDramasCallback(dramaItemList: List<DramaRecord>, centerPosition: Int) {
        if(dramaItemList.isNotEmpty()){
            dramaDefaultSelectedPosition = centerPosition
            mDramaItemList.clear()
            mDramaItemList.addAll(dramaItemList)

            setUpViewPager()
            ComponentManager.getInstance().getTaskScheduler().post {
                startDramaLoop()
            }
        }else{
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * After replacing the goods, waits for the grid to lay out, then clicks the first card so it
     * goes through the same path as a user tap. An empty list changes nothing.
     */
    override fun goodsListCallback(goodsList: List<MemberGoods>) {
        if (goodsList.isNotEmpty()) {
            mGoodsList.clear()
            mGoodsList.addAll(goodsList)
            setUpGoodsRecyclerView()
            goodsRecyclerView?.post {
                val holder = goodsRecyclerView?.findViewHolderForAdapterPosition(0)
                if (holder is InnerBuyGoodsHolder) {
                    holder.itemView.performClick()
                }
            }
        }
    }

    /**
     * Order matters: the field is set before checkPayTypeViewShow, which reads it. The button
     * shows firstPrice when it is non-empty, else unitPrice, followed by a suffix; for example, an
     * empty firstPrice and a unitPrice of 19.9 give 19.9 plus the suffix.
     */
    fun goodsSelectedCallback(selectedGoodsConfig: MemberGoods) {
        this.selectedGoodsConfig = selectedGoodsConfig
        checkPayTypeViewShow(selectedGoodsConfig)
        confirmTv?.text = "${(if (TextUtils.isEmpty(selectedGoodsConfig.firstPrice)) selectedGoodsConfig.unitPrice else selectedGoodsConfig.firstPrice) ?: ""}" +
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Auto-renew goods get the two-link agreement text; it is hidden for the customer-dialog
        // group, the same case in which confirm opens dramaCustomer1Dialog. Other goods always
        // show the single-link text.
        if (selectedGoodsConfig.autoRenewType == 1) {
            if (UserGroupTestManager.getInstance().isCustomerDialogTestGroup()){
                protocolTextTv?.visibility = View.GONE
            }else{
                protocolTextTv?.visibility = View.VISIBLE
            }

            protocolTextTv?.let {
                it.text = DramaStringUtil.buildDualLinkText()
                it.movementMethod = LinkMovementMethod.getInstance()
                // A highlight colour of 0 is transparent, so pressing a link does not tint its
                // background.
                it.setHighlightColor(0)
            }
        } else {
            protocolTextTv?.visibility = View.VISIBLE

            protocolTextTv?.let {
                it.text = DramaStringUtil.buildLinkText()
                it.movementMethod = LinkMovementMethod.getInstance()
                it.setHighlightColor(0)
            }
        }
        // The product note is shown only when subDesc has text; otherwise it is removed from
        // layout.
        if (!TextUtils.isEmpty(selectedGoodsConfig.subDesc)) {
            productDescTv?.text = selectedGoodsConfig.subDesc
            productDescTv?.visibility = View.VISIBLE
        } else {
            productDescTv?.visibility = View.GONE
        }
        ComponentManager.getInstance().getTaskScheduler().post {
            VipGiftTracker.trackGoodExposure(activityPageEntry, selectedGoodsConfig)
        }
    }

    /**
     * Picks which pay rows to show and which method is active. With both methods, a non-zero
     * payTypeSwitch lets the goods choose; WeChat falls back to Alipay when WeChat is not
     * installed and the goods lists Alipay; then the row is clicked. With a zero switch the
     * previous selectedPayType carries over. Goods that support neither method leave rows and type
     * unchanged.
     */
    private fun checkPayTypeViewShow(goods: MemberGoods) {
        if (goods.supportsAlipay() && goods.supportsWechatPay()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.VISIBLE

            if (selectedGoodsConfig != null && selectedGoodsConfig!!.payTypeSwitch != 0) {
                selectedPayType = selectedGoodsConfig!!.resolvePayType()
                if (selectedPayType == MemberGoods.PAY_TYPE_WECHAT && !AppContext.isWeChatInstalled(context)) {
                    if (selectedGoodsConfig!!.payTypes.contains(MemberGoods.PAY_TYPE_ALIPAY)) {
                        selectedPayType = MemberGoods.PAY_TYPE_ALIPAY
                    }
                }
            }

            // Falls back to WeChat when no known type was chosen, such as the initial 0.
            if (selectedPayType != MemberGoods.PAY_TYPE_ALIPAY && selectedPayType != MemberGoods.PAY_TYPE_WECHAT) {
                selectedPayType = MemberGoods.PAY_TYPE_WECHAT
            }

            if (selectedPayType == MemberGoods.PAY_TYPE_WECHAT) {
                payWayTwoWechatCl?.performClick()
            } else {
                payWayTwoAlipayCl?.performClick()
            }
        } else if (goods.supportsAlipay()) {
            // With one method only, its row is shown and clicked so selectedPayType matches it.
            payWayOneAlipayCl?.visibility = View.VISIBLE
            payWayOneAlipayCl?.performClick()
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.GONE
        } else if (goods.supportsWechatPay()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.VISIBLE
            payWayOneWechatCl?.performClick()
            payWayTwoLl?.visibility = View.GONE
        }
    }

    private fun showLoading() {
        showLoadingWithAni()
    }

    /**
     * Resets the hint and starts the dot loop; the dialog itself first appears on the loop's first
     * tick. Any exception thrown here is caught and dropped.
     */
    private fun showLoadingWithAni(): Unit = try {
        loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        loadingV2Dialog.setHint(loadingV2DialogTitleNew)
        loadingV2DialogTitle()
    } catch (e: Exception) {
    }

    /**
     * Current hint text; the loop appends a dot to it every tick.
     */
    private var loadingV2DialogTitleNew = ""

    /**
     * A no-argument Handler binds to the looper of the thread that first reads it, which here is
     * the main thread.
     */
    private val loadingV2DialogHandler: Handler by lazy {
        Handler()
    }

    /**
     * Created on first use, and context!! throws if the fragment is detached at that moment.
     */
    private val loadingV2Dialog: CoverPageLoadingDialog by lazy {
        CoverPageLoadingDialog(context!!, StringDecoder.decode(byteArrayOf(), byteArrayOf()), false, false)
    }

    /**
     * Every 300 ms the hint either resets, once it contains the marker string, or gains a dot; it
     * is then shown and the next tick is scheduled. The loop ends only when hideLoading or
     * onDestroy removes the handler's pending posts.
     */
    private fun loadingV2DialogTitle() {
        loadingV2DialogHandler.postDelayed({
            if (loadingV2DialogTitleNew.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                loadingV2DialogTitleNew = "${loadingV2DialogTitleNew}."
            }
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2Dialog.show()
            loadingV2DialogTitle()
        }, 300)
    }

    /**
     * Removes every pending post on the handler before dismissing, so no queued tick can show the
     * dialog again.
     */
    private fun hideLoading() {
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2Dialog.dismiss()
    }

    /**
     * Logs the page action, then tells the host the page closed and whether payment succeeded.
     */
    private fun onCloseCallback(isPaySuccess: Boolean) {
        VipGiftTracker.trackPageAction(activityPageEntry)
        mInnerBuyCallback?.onClose(this, isPaySuccess)
    }

    /**
     * Cancels any pending resume check, refuses WeChat when it is not installed, maps the pay type
     * to payMode and starts payment only if no other payment is in flight. Example: Alipay gives
     * payMode 2 and, with isPaying false, the presenter starts paying and the loading dialog
     * appears.
     */
    private fun onConfirmClick(payType: Int, goods: MemberGoods?) {
        onResumesCheckPayRunnable?.let {
            TaskRunner.cancel(it)
        }
        if (payType == MemberGoods.PAY_TYPE_WECHAT && !AppContext.isWeChatInstalled(context)) {
            ToastUtils2.show(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val activity = activity ?: return
        if(goods != null){
            if (payType == MemberGoods.PAY_TYPE_ALIPAY) {
                payMode = 2
            } else if (payType == MemberGoods.PAY_TYPE_WECHAT) {
                payMode = 1
            }
            // A pay type that is neither method leaves payMode at its earlier value, so a payment
            // can still start with the previous channel.
            if (payMode != -1 && isPaying.compareAndSet(false, true)) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                presenter.startPayment(activity, goods.commodityId, payMode)
                showLoading()
            }
        }
    }

    /**
     * Ends a payment attempt: success marks the page paid, closes the stay dialog and shows the
     * success dialog; failure toasts the server message or a default text. Either way isPaying is
     * cleared, so confirm works again, and the outcome is tracked.
     */
    override fun orderWithCommodityCallback(success: Boolean, value: String?) {
        onResumesCheckPayRunnable?.let {
            TaskRunner.cancel(it)
        }
        hideLoading()
        val errorMsg: String?
        if (success) {
            errorMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            isPaySuccess = true
            hideStayDialog()
            showPaySuccessDialog()
        } else {
            errorMsg = if (TextUtils.isEmpty(value)) {
                ToastUtils2.show(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                ToastUtils2.show(context, value)
                value
            }
        }
        isPaying.set(false)
        VipGiftTracker.trackSupplierReturn(activityPageEntry, selectedGoodsConfig, errorMsg ?: "")
    }

    /**
     * Built once; closing it reports the page closed with payment success.
     */
    private fun showPaySuccessDialog() {
        if (paySuccessDialog == null) {
            val activity = activity ?: return
            paySuccessDialog = DramaPaySuccessDialog(activity as FragmentActivity)
            paySuccessDialog?.closeRunnable = Runnable { onCloseCallback(true) }
        }
        paySuccessDialog?.show()
    }

    private fun hideStayDialog() {
        stayDialog?.dismiss()
    }

    /**
     * Built once with the first auto-renew goods, or the first goods when none is auto-renew, and
     * shows that goods' first or unit price. Its pay button always pays with Alipay for that
     * goods, whatever method is picked on the page. Leaving closes the page unpaid.
     */
    private fun showStayDialog() {
        if (stayDialog == null) {
            val activity = activity ?: return
            stayDialog = DramaInnerBuyStayDialog(activity as FragmentActivity)
            var selectedConfig: MemberGoods? = null
            for (goods in mGoodsList) {
                if (goods.autoRenewType == 1) {
                    selectedConfig = goods
                    break
                }
            }
            if (selectedConfig == null && mGoodsList.isNotEmpty()) {
                selectedConfig = mGoodsList[0]
            }
            selectedConfig?.let {
                stayDialog?.openNowPrice = ((if (TextUtils.isEmpty(it.firstPrice)) it.unitPrice else it.firstPrice) ?: "")
            }

            stayDialog?.onPayCallback = Runnable {
                VipGiftTracker.trackPopButtonClick(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                selectedConfig?.let {
                    onConfirmClick(MemberGoods.PAY_TYPE_ALIPAY, it)
                }
            }

            stayDialog?.onLeaveCallback = Runnable {
                VipGiftTracker.trackPopButtonClick(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                onCloseCallback(false)
            }

            stayDialog?.onCloseCallback = Runnable {
                VipGiftTracker.trackPopButtonClick(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }

            stayDialog?.onShowCallback = Runnable {
                VipGiftTracker.trackPopShow(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
        stayDialog?.show()
    }

    /**
     * Pulses the button between 100% and 105% around its centre, 300 ms each way, forever; an
     * animation already running is cancelled and started again.
     */
    private fun startConfirmBtnAnimator() {
        val confirmTv = confirmTv ?: return
        if (confirmTv.animation == null) {
            confirmTv.animation = ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            confirmTv.animation.duration = 300
            confirmTv.animation.repeatMode = Animation.REVERSE
            confirmTv.animation.repeatCount = Animation.INFINITE
        }
        if (confirmTv.animation.hasStarted()) {
            confirmTv.animation.cancel()
        }
        confirmTv.animation.start()
    }

    /**
     * Always consumes the back press. dramaCustomer1Dialog closes first if it is showing;
     * otherwise the retain group gets the one-time stay dialog, and every other case closes the
     * page unpaid.
     */
    override fun onBackPressed(): Boolean {
        if (dramaCustomer1Dialog?.hide() == true) {
            return true
        }

        if(UserGroupTestManager.getInstance().isRetainTestGroup()){
            if (!isHadShowStayDialog && !isPaySuccess) {
                isHadShowStayDialog = true
                showStayDialog()
                return true
            } else {
                onCloseCallback(false)
                return true
            }
        }else{
            onCloseCallback(false)
            return true
        }

    }

    /**
     * Only for WeChat payments still in flight: 2 s after returning to the page, if no result has
     * arrived, the presenter starts refreshing member data. A new resume cancels and reschedules
     * the check.
     */
    override fun onResume() {
        super.onResume()
        if (payMode == 1) {
            onResumesCheckPayRunnable?.let { TaskRunner.cancel(it) }
            if (isPaying.get()) {
                onResumesCheckPayRunnable = Runnable {
                    if (isPaying.get()) {
                        presenter.startRefreshMemberUserTimer("")
                    }
                }.also {
                    TaskRunner.postDelayed(it, 2000)
                }
            }
        }

    }

    /**
     * Stops the carousel timer, the loading loop and all dialogs; reading loadingV2Dialog here
     * creates it if it was never used.
     */
    override fun onDestroy() {
        super.onDestroy()
        blurHelper?.clearCache()
        confirmTv?.clearAnimation()
        dramaLooper?.dispose()

        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2Dialog.dismiss()
        hideStayDialog()
        paySuccessDialog?.dismiss()
        paySuccessDialog = null
    }

    /**
     * Advances the carousel one page every 3 s, starting 3 s after the call. Ticks are skipped
     * while dragging and within 3 s of a drag start. Example with 10 items: from page 8 it
     * animates to 9, and when that scroll goes idle the wrap logic jumps to 3. Any earlier timer
     * is disposed first, so repeated calls leave one running.
     */
    private fun startDramaLoop() {
        dramaLooper?.dispose()
        dramaLooper = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // 拖动不轮播
                if (isDramaDragging) {
                    return@subscribe
                }
                if (touchTimeMillis > 0 && System.currentTimeMillis() - touchTimeMillis < 3000) {
                    return@subscribe
                }
                val curPos = dramaCurPosition + 1
                if (curPos < (viewPagerAdapter?.itemCount ?: 0)) {
                    viewPager?.setCurrentItem(curPos, true)
                }
            }
    }

    /**
     * Inner class so it can reach the fragment's blurHelper.
     */
    inner class InnerBuyDramaHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val coverRiv: RoundImageView? by lazy { itemView.findViewById(R.id.cover_riv) }
        /**
         * Visible only on the selected page; onPageSelected toggles it.
         */
        private val coverBgV: View? by lazy { itemView.findViewById(R.id.cover_bg_v) }
        private val playCountTv: TextView? by lazy { itemView.findViewById(R.id.play_count_tv) }

        fun hideCoverBg() {
            coverBgV?.visibility = View.INVISIBLE
        }

        fun showCoverBg() {
            coverBgV?.visibility = View.VISIBLE
        }

        /**
         * A null record returns early and leaves whatever the holder showed before.
         */
        fun onBind(dramaRecord: DramaRecord?) {
            if (dramaRecord == null) return
            val coverUrl = dramaRecord.getDramaCover()
            if (!TextUtils.isEmpty(coverUrl)) {
                coverRiv?.let {
                    blurHelper?.loadBlurred(itemView.context, it, coverUrl)
                }
            }
            playCountTv?.text = NumberUtils.formatCount(dramaRecord.heatNum)
        }
    }

    /**
     * Nested rather than inner, so it talks to the fragment only through expireTimeCallback. Its
     * countdown runs between attach and detach.
     */
    class InnerBuyGoodsHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val itemBgCl: ConstraintLayout? by lazy { itemView.findViewById(R.id.item_bg_cl) }
        private val goodsNameTv: TextView? by lazy { itemView.findViewById(R.id.goods_name_tv) }
        private val goodsOriginPriceTv: TextView? by lazy { itemView.findViewById(R.id.goods_origin_price_tv) }
        private val goodsPriceTv: TextView? by lazy { itemView.findViewById(R.id.goods_price_tv) }
        private val goodsTagTv: TextView? by lazy { itemView.findViewById(R.id.goods_tag_tv) }

        /**
         * Colors are parsed once per holder; Color.parseColor throws on a string it cannot parse,
         * which would fail holder creation.
         */
        private val originPriceSelectedColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        private val originPriceUnSelectedColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        private var mBean: MemberGoods? = null
        private var timberDisposable: Disposable? = null
        var expireTimeCallback : ((String) -> Unit)? = null

        @SuppressLint("UseCompatLoadingForDrawables")
        fun onBind(bean: MemberGoods) {
            mBean = bean
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == bean.icon) {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(itemView.context.getDrawable(R.drawable.drama_inner_buy_hot), null, null, null)
            } else {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            if (TextUtils.isEmpty(bean.tips)) {
                goodsTagTv?.visibility = View.GONE
            } else {
                goodsTagTv?.text = bean.tips
                goodsTagTv?.visibility = View.VISIBLE
            }
            goodsNameTv?.text = if (TextUtils.isEmpty(bean.showCommodityName)) bean.commodityName else bean.showCommodityName
            goodsPriceTv?.text = (if (TextUtils.isEmpty(bean.firstPrice)) bean.unitPrice else bean.firstPrice) ?: ""
        }


        /**
         * In the retain group, auto-renew goods count down to a shared expiry kept in AppPrefs,
         * and other goods show their original price; outside the group each goods counts down to
         * its own expireTime.
         */
        fun onViewAttachedToWindow() {
            if(UserGroupTestManager.getInstance().isRetainTestGroup()){
                if(mBean?.autoRenewType == 1){
                    var expireTime = AppPrefs.getExpireTime()
                    var content = expireTime - System.currentTimeMillis()
                    // 剩余不足10分钟时重置倒计时
                    if(content <= 10 * 60 * 1000){
                        AppPrefs.extendExpireOneHour()
                        expireTime = AppPrefs.getExpireTime()
                    }
                    startTimber(expireTime)
                }else{
                    stopTimber()
                    applyOriginPrice()
                }
            } else {
                checkExpireTimber()
            }
        }

        fun onViewDetachedFromWindow() {
            stopTimber()
        }

        /**
         * A missing expireTime counts as 0, so the goods is treated as expired and shows its
         * original price.
         */
        private fun checkExpireTimber() {
            if ((mBean?.expireTime ?: 0) <= System.currentTimeMillis()) {
                stopTimber()
                applyOriginPrice()
            } else {
                startTimber(mBean?.expireTime ?: 0)
            }
        }

        /**
         * With an original price the text is struck through and prefixed; without one the flags
         * are cleared and a fixed text is shown.
         */
        private fun applyOriginPrice() {
            goodsOriginPriceTv?.let {
                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    // Setting flags to 0 clears strike-through along with every other paint flag.
                    it.paint.flags = 0
                    it.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    it.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mBean!!.originalPrice
                }
            }
        }

        @SuppressLint("")
        private fun startTimber(expireTime: Long) {
            // Ticks once per second on the main thread, so the first update comes 1 s after start.
            // Days are dropped from the display: 90061000 ms left gives days 1, hours 25 - 24 = 1,
            // minutes 1501 - 1440 - 60 = 1 and seconds 90061 - 86400 - 3600 - 60 = 1, shown as
            // 01:01:01.
            timberDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val timeOut = expireTime - System.currentTimeMillis()
                    if (timeOut > 0) {
                        val days = timeOut / 86400000
                        val hours = timeOut / 3600000 - days * 24
                        val minutes = timeOut / 60000 - days * 24 * 60 - hours * 60
                        val seconds = timeOut / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60
                        val sb = StringBuilder()
                        sb.append(if (hours < 10) "0${hours}" else hours.toString())
                        sb.append(":")
                        sb.append(if (minutes < 10) "0${minutes}" else minutes.toString())
                        sb.append(":")
                        sb.append(if (seconds < 10) "0${seconds}" else seconds.toString())
                        goodsOriginPriceTv?.let {
                            it.paint.flags = 0
                            it.text = sb.toString()
                        }

                        if(UserGroupTestManager.getInstance().isRetainTestGroup()){
                            expireTimeCallback?.invoke(sb.toString())
                        }

                    } else {
                        goodsOriginPriceTv?.let {
                            it.paint.flags = 0
                            it.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        }
                        if(UserGroupTestManager.getInstance().isRetainTestGroup()){
                            expireTimeCallback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }
                        // Once time is up a fixed text is shown, the callback gets a fixed text in
                        // the retain group, and the timer stops itself.
                        timberDisposable?.dispose()
                    }
                }
        }

        private fun stopTimber() {
            timberDisposable?.dispose()
        }

        /**
         * Swaps the card background and the colour of the original-price or countdown text.
         */
        fun setSelected(select: Boolean) {
            if (select) {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_selected_bg)
                goodsOriginPriceTv?.setTextColor(originPriceSelectedColor)
            } else {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_unselected_bg)
                goodsOriginPriceTv?.setTextColor(originPriceUnSelectedColor)
            }

        }

    }

    /**
     * Contract for a host that wants to know when this page closes and whether a payment
     * succeeded.
     */
    interface CloseListener {
        fun onClose(fragment: Fragment, isPaySuccess: Boolean)
    }
}
