/*
 * Shows a membership purchase page and runs its payment flow. The presenter fills two lists
 * through callbacks: carouselDramasCallback feeds a looping ViewPager2 of drama covers with a
 * blurred backdrop, and goodsListCallback feeds a three-column goods grid. When the goods arrive,
 * the first item is clicked from code, so goodsSelectedCallback sets selectedGoodsConfig, the pay
 * type and the protocol views before the user taps anything. The confirm button leads to
 * onConfirmClick, which sets isPaying and starts the payment. Only orderWithCommodityCallback
 * clears isPaying again, and it then shows either a success dialog or, for some user groups, a
 * retention dialog that can offer an ad. Leaving the page goes through onCloseCallback, and for
 * one user group the first attempt to leave shows a stay dialog instead.
 */
package com.syvetor.drama.innerbuy

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.review.adapter.RecycleViewDivider
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.config.LoadCallback
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.ToastUtils2
import com.syvetor.basis.utils.RouteNavigator
import com.blankj.utilcode.util.SizeUtils
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.a.AdLoader2
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.InnerBuyCommentBean
import com.syvetor.drama.model.UserDataResponse.MemberInfo.MemberGoods
import com.syvetor.drama.util.DramaStringUtil
import com.syvetor.drama.util.GridSpaceItemDecoration2
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.TextStyleUtils
import com.syvetor.vipgift.StringDecoder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import unnamed.AppPrefs
import unnamed.TaskRunner
import unnamed.VipGiftTracker

/**
 * The router creates this fragment from its path string. It gets results from the
 * DramaInnerBuyPresenter that newBasePresenter builds, through the overridden callback methods,
 * and it reports closing through mInnerBuyCallback with a flag that says whether the purchase
 * succeeded.
 */
@Route(path = "/Drama/DramaInnerBuyFragmentB")
class DramaInnerBuyFragmentB : AbDramaInnerBuyFragment<DramaInnerBuyPresenter>(), BlurCallback {
    /**
     * Each view lookup is lazy and reads Fragment.view, so it must first run after the view
     * exists. If the first access happens while view is null, that null is cached and returned
     * from then on.
     */
    private val backView by lazy { view?.findViewById<View?>(R.id.back_view) }
    private val customerServiceView by lazy { view?.findViewById<View?>(R.id.customer_service_view) }

    private val dramaCoverBgIv by lazy { view?.findViewById<ImageView?>(R.id.drama_cover_bg_iv) }
    private val viewPager by lazy { view?.findViewById<ViewPager2?>(R.id.view_pager) }
    private val dramaNameTv by lazy { view?.findViewById<TextView?>(R.id.drama_name_tv) }
    private val dramaDescTv by lazy { view?.findViewById<TextView?>(R.id.drama_desc_tv) }
    private val userCommentRecyclerView by lazy { view?.findViewById<RecyclerView?>(R.id.user_comment_rv) }
    private val goodsRecyclerView by lazy { view?.findViewById<RecyclerView?>(R.id.goods_recycler_view) }

    /**
     * The "one" rows show a single pay method and the "two" row shows both methods side by side.
     * checkPayTypeViewShow decides which of them is visible for the selected goods.
     */
    private val payWayOneAlipayCl by lazy { view?.findViewById<ConstraintLayout?>(R.id.pay_way_one_alipay_cl) }
    private val payWayOneWechatCl by lazy { view?.findViewById<ConstraintLayout?>(R.id.pay_way_one_wechat_cl) }
    private val payWayTwoLl by lazy { view?.findViewById<LinearLayout?>(R.id.pay_way_two_ll) }
    private val payWayTwoAlipayCl by lazy { view?.findViewById<ConstraintLayout?>(R.id.pay_way_two_alipay_cl) }
    private val payWayTwoWechatCl by lazy { view?.findViewById<ConstraintLayout?>(R.id.pay_way_two_wechat_cl) }
    private val payWayTwoAlipaySelectV by lazy { view?.findViewById<View?>(R.id.pay_way_two_alipay_select_v) }
    private val payWayTwoWechatSelectV by lazy { view?.findViewById<View?>(R.id.pay_way_two_wechat_select_v) }

    private val confirmTv by lazy { view?.findViewById<TextView?>(R.id.confirm_tv) }

    private val protocolTextTv by lazy { view?.findViewById<TextView?>(R.id.protocol_text_tv) }
    private val productDescTv by lazy { view?.findViewById<TextView?>(R.id.product_desc_tv) }
    private val productDescTv2 by lazy { view?.findViewById<TextView?>(R.id.product_desc_tv_2) }
    private val vProtocolSelect by lazy { view?.findViewById<View>(R.id.v_protocol_select) }

    /**
     * This is a view from the layout that has its own show, hide and attach methods. onBackPressed
     * asks it to hide before doing anything else.
     */
    private val dramaCustomer1Dialog by lazy { view?.findViewById<DramaCustomer1Dialog>(R.id.drama_customer_dialog) }

    /**
     * The router injects this field. Every tracking call on the page passes it along.
     */
    @Autowired(name = "activity_page_entry")
    @JvmField
    var activityPageEntry: String = ""

    /**
     * The router injects this field. A failed payment offers the retention dialog only when it is
     * true.
     */
    @Autowired(name = "isNewUser")
    @JvmField
    var isNewUser: Boolean = false

    /**
     * Entries may be null. InnerBuyDramaHolder.onBind returns early for a null entry, so the
     * holder keeps whatever it showed before.
     */
    private var mDramaItemList: MutableList<DramaRecord?> = mutableListOf()

    /**
     * This holds the page that ViewPager2 last selected. The auto-advance loop and the wrap-around
     * jump in onPageScrollStateChanged both read it.
     */
    private var dramaCurPosition = 0
    /**
     * This stays true until the first onPageSelected. On that first call the target holder may not
     * be laid out yet, so the cover highlight is posted instead of applied at once.
     */
    private var isInitSelected = true

    /**
     * This holds the subscription of the three-second carousel timer. startDramaLoop disposes the
     * old one before it starts a new one, and onDestroy disposes it.
     */
    private var dramaLooper: Disposable? = null
    private var isDramaDragging = false
    /**
     * This is the wall-clock time when the last drag started. The loop skips every tick that comes
     * within 3000 ms of it.
     */
    private var touchTimeMillis: Long = 0
    private var blurHelper: BlurredImageLoader? = null
    /**
     * carouselDramasCallback replaces this with the presenter's centerPosition before the adapter
     * is set, and setUpViewPager opens the pager on it.
     */
    private var dramaDefaultSelectedPosition = 1
    /**
     * This is the RecyclerView inside ViewPager2. Holders are looked up here by adapter position
     * to switch their cover highlight.
     */
    private var viewPagerRecyclerView: RecyclerView? = null

    private var mCommentList: MutableList<InnerBuyCommentBean> = mutableListOf()
    private var commentAdapter: RecyclerView.Adapter<InnerBuyCommentHolder>? = null

    private var mGoodsList: MutableList<MemberGoods> = mutableListOf()
    private var goodsAdapter: RecyclerView.Adapter<InnerBuyGoodsHolder>? = null

    private var selectedGoodsConfig: MemberGoods? = null
    /**
     * This is the adapter position of the highlighted goods cell. It stays -1 until the first
     * click, and the next click uses it to un-highlight the previous cell.
     */
    private var mGoodsSelectedPosition = -1

    /**
     * This holds one of the MemberGoods PAY_TYPE constants once a pay row has been clicked. It
     * starts at 0, which checkPayTypeViewShow turns into WeChat when both methods are offered.
     */
    private var selectedPayType = 0
    private var isAgreeProtocol = false
    /**
     * onConfirmClick sets this with compareAndSet, so a second tap while a payment is running
     * returns early. Only orderWithCommodityCallback sets it back to false.
     */
    private val isPaying = AtomicBoolean(false)

    /**
     * onResume schedules this for WeChat payments. Every new confirm and every payment result
     * cancels it through TaskRunner.
     */
    private var onResumesCheckPayRunnable: Runnable? = null

    private var viewPagerAdapter: RecyclerView.Adapter<InnerBuyDramaHolder>? = null

    private var loadingV2PayDialogTitleNew = ""
    /**
     * This dialog is built on first use with context!!, which throws if the fragment is not
     * attached at that moment. It is shown and hidden only through the pay-loading methods.
     */
    private val loadingPayV2Dialog by lazy {
        CoverPageLoadingDialog(
            context!!,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            false,
            false
        )
    }
    /**
     * The pay-loading dots runnable reposts itself on this handler. hidePayLoading removes
     * everything it has queued.
     */
    private val loadingPayV2DialogHandler by lazy { Handler(Looper.getMainLooper()) }

    private var loadingV2DialogTitleNew = ""
    /**
     * This handler drives both the dots on loadingV2Dialog and the delayed showLoading.
     * hideLoading clears it.
     */
    private val loadingV2DialogHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * This separate handler runs only the automatic hide from showLoadingAutoHide. That way,
     * clearing the dots handler does not cancel a pending automatic hide.
     */
    private val loadingV2DialogNoADHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The dialog cannot be cancelled, so it closes only when hideLoading is called.
     */
    private val loadingV2Dialog by lazy {
        val dialog = LoadingV2Dialog(
            context!!,
            ContextCompat.getColor(context!!, R.color.color_000000)
        )
        dialog.setCancelable(false)
        dialog
    }

    /**
     * This dialog is created on the first success and reused after that. onDestroy dismisses it
     * and drops the reference.
     */
    private var paySuccessDialog: DramaPaySuccessDialog? = null

    /**
     * This maps the chosen pay type to the value the presenter expects: 2 for Alipay and 1 for
     * WeChat. -1 means no mode has been set yet. The value carries over between attempts, and
     * onResume reads it.
     */
    private var payMode = -1

    //停留挽留弹窗
    internal var stayDialog: DramaInnerBuyStayDialog? = null
    /**
     * When set, the back button and back press skip the stay dialog, so it appears at most once
     * per fragment instance.
     */
    private var isHadShowStayDialog = false

    //激励
    internal var dramaInnerPlayStayDialog: DramaInnerPlayStayDialog? = null
    /**
     * This is created together with the retention dialog after the first failed payment that
     * qualifies. showDramaA does nothing while it is null.
     */
    private var dramaA: AdLoader2? = null

    //剧集浏览提示弹窗
    private var dramaPlayTipDialog: DramaPlayTipDialog? = null

    /**
     * This is set on a successful payment. After that, leaving the page no longer shows the stay
     * dialog.
     */
    private var isPaySuccess = false

    override fun layoutResID(): Int {
        return R.layout.gz_drama_inner_buy_fragment_b
    }

    /**
     * Wires up every listener, resets the protocol checkbox, asks the presenter for carousel and
     * goods data, starts the button pulse, attaches the customer dialog and fills the static
     * comment list. The presenter results arrive later through the callbacks below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppPrefs.recordDailyOpen()
        // keep clicks from falling through to views underneath
        view.setOnClickListener { }

        getActivity()?.let { activity ->
            BarUtils.setNavBarColor(activity, ContextCompat.getColor(activity, R.color.color_000000))
        }

        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + activityPageEntry
        // The page-view event is posted to the shared task executor instead of being tracked
        // inline.
        ComponentManager.getInstance().getTaskExecutor().post { VipGiftTracker.trackPageView(activityPageEntry) }

        // Agreement resets to "not agreed" every time the view is created, whatever the state was
        // before.
        this.isAgreeProtocol = false
        this.vProtocolSelect?.setBackgroundResource(R.drawable.drama_inner_buy_protocol_unselect)
        // Each tap flips the flag and swaps the drawable to match. The entry-click event is
        // tracked only when the tap turns agreement on.
        this.vProtocolSelect?.setOnClickListener {
            isAgreeProtocol = !isAgreeProtocol
            vProtocolSelect?.setBackgroundResource(
                if (isAgreeProtocol) R.drawable.drama_inner_buy_protocol_select
                else R.drawable.drama_inner_buy_protocol_unselect
            )

            if (isAgreeProtocol) {
                VipGiftTracker.trackPageEntryClick(activityPageEntry)
            }
        }

        // Uses the same rule as onBackPressed. In the limit-tag group, before any success, the
        // first tap shows the stay dialog, and any later tap closes the page with success false.
        backView?.setOnClickListener {
            if (UserGroupTestManager.instance.matchesLimitTag() && !isHadShowStayDialog && !isPaySuccess) {
                isHadShowStayDialog = true
                showStayDialog()
                return@setOnClickListener
            }
            onCloseCallback(false)
        }
        customerServiceView?.setOnClickListener {
            RouteNavigator.openWithParams(DramaRouterPath.listPath, null)
        }

        // The single-method rows only record the type. The paired rows also switch their two
        // indicator drawables, so exactly one of them looks selected.
        payWayOneAlipayCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_ALIPAY
        }
        payWayTwoAlipayCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_ALIPAY
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
        }
        payWayOneWechatCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_WECHAT
        }
        payWayTwoWechatCl?.setOnClickListener {
            selectedPayType = MemberGoods.PAY_TYPE_WECHAT
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
        }
        // The path depends on the goods. With no selected goods, the tap is only tracked. Goods
        // whose memberType is not 1 pay at once. For memberType 1 with the test off, payment
        // starts at once. With the test on and the user outside the group, the customer dialog
        // opens. With the test on and the user inside the group, payment needs agreement first,
        // and the tip dialog asks for it when it is missing.
        confirmTv?.setOnClickListener {
            // This runs before the null check, so a tap is tracked even while selectedGoodsConfig
            // is null.
            VipGiftTracker.trackGoodExposure(activityPageEntry, selectedGoodsConfig)
            val goods = selectedGoodsConfig
            if (goods != null) {
                if (goods.memberType == 1) {
                    if (UserGroupTestManager.instance.isTestEnabled()) {
                        if (UserGroupTestManager.instance.matchesUserGroup()) {

                            if (isAgreeProtocol) {
                                onConfirmClick(selectedPayType, selectedGoodsConfig)
                            } else {
                                // The tip dialog is created once. Its runnables are set again on
                                // every tap, and they read selectedGoodsConfig only when they run,
                                // so they use the goods selected at that moment.
                                if (dramaPlayTipDialog == null) {
                                    val activity = getActivity()
                                    if (activity != null) {
                                        dramaPlayTipDialog = DramaPlayTipDialog(activity)
                                    }
                                }

                                dramaPlayTipDialog?.cancelRunnable = Runnable {
                                    VipGiftTracker.trackPopButtonClick(
                                        activityPageEntry,
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    )
                                }
                                // Choosing agree in the tip dialog ticks the checkbox itself
                                // before paying. The next confirm tap then skips the dialog.
                                dramaPlayTipDialog?.agreeRunnable = Runnable {
                                    VipGiftTracker.trackPopButtonClick(
                                        activityPageEntry,
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    )

                                    isAgreeProtocol = true
                                    vProtocolSelect?.setBackgroundResource(R.drawable.drama_inner_buy_protocol_select)
                                    onConfirmClick(selectedPayType, selectedGoodsConfig)
                                }
                                VipGiftTracker.trackPopShow(
                                    activityPageEntry,
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                )
                                dramaPlayTipDialog?.show()
                            }
                        } else {
                            // The customer dialog gets the goods and the page entry. Its own
                            // confirm action was attached in onViewCreated and calls
                            // onConfirmClick.
                            dramaCustomer1Dialog?.show(selectedGoodsConfig, activityPageEntry)
                        }
                    } else {
                        onConfirmClick(selectedPayType, selectedGoodsConfig)
                    }
                } else {
                    onConfirmClick(selectedPayType, goods)
                }
            }
        }

        // A View keeps a single click listener, so this call decides what tapping the customer
        // service view does. It opens a page from a decoded route string.
        view.findViewById<View>(R.id.customer_service_view)?.setOnClickListener {
            DramaRouterPath.openPage(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        // One loader serves both the carousel holders (loadBlurred) and the backdrop (showCached),
        // and onDestroy clears its cache.
        blurHelper = BlurredImageLoader(8f, 0.8f)

        // The results come back through carouselDramasCallback and goodsListCallback, and each of
        // them builds its own adapter.
        presenter.loadCarouselDramas()
        presenter.loadGoodsList()

        startConfirmBtnAnimator()

        // When the customer dialog confirms, it starts payment with whatever pay type and goods
        // are selected when it fires.
        getActivity()?.let { activity ->
            dramaCustomer1Dialog?.attach(activity) {
                onConfirmClick(selectedPayType, selectedGoodsConfig)
            }
        }

        setUpUserCommentRecyclerView()
        AppPrefs.saveTodayDate()
    }

    /**
     * Starts one payment for the given pay type and goods. It first cancels any pending resume
     * check. It refuses WeChat with a toast when WeChat is not installed, and it returns quietly
     * without an activity or goods. Then it maps the type to payMode and uses the isPaying guard
     * to make sure only one payment runs at a time. The loading dialog appears only after the
     * presenter call.
     */
    private fun onConfirmClick(payType: Int, goods: MemberGoods?) {
        onResumesCheckPayRunnable?.let { TaskRunner.cancel(it) }
        if (payType == MemberGoods.PAY_TYPE_WECHAT && !AppContext.isWeChatInstalled(context)) {
            ToastUtils2.show(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val act = getActivity() ?: return
        if (goods == null) {
            return
        }

        // A pay type that is neither constant leaves payMode unchanged. For example, after an
        // earlier Alipay attempt has set it to 2, a call with type 0 still pays with mode 2. Only
        // the very first attempt can stop here with -1.
        if (payType == MemberGoods.PAY_TYPE_ALIPAY) {
            payMode = 2
        } else if (payType == MemberGoods.PAY_TYPE_WECHAT) {
            payMode = 1
        }
        // The -1 check runs before compareAndSet, so a rejected call never sets isPaying.
        if (payMode == -1 || !isPaying.compareAndSet(false, true)) {
            return
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        presenter.startPayment(act, goods.commodityId, payMode)
        showPayLoading()
    }

    /**
     * An empty list is ignored, and the previous goods and adapter stay in place. Otherwise the
     * list is replaced and the grid adapter is rebuilt.
     */
    override fun goodsListCallback(goodsList: List<MemberGoods>) {
        if (goodsList.isEmpty()) {
            return
        }
        mGoodsList.clear()
        mGoodsList.addAll(goodsList)
        setUpGoodsRecyclerView()

        // The click is posted so it runs after the grid has laid out position 0. performClick then
        // runs that cell's listener, which selects it and calls goodsSelectedCallback. If the
        // holder does not exist yet, nothing is selected.
        goodsRecyclerView?.let { recyclerView ->
            recyclerView.post {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
                if (viewHolder is InnerBuyGoodsHolder) {
                    viewHolder.itemView.performClick()
                }
            }
        }
    }

    /**
     * An empty result keeps the current carousel. A non-empty one stores the presenter's centre
     * position, rebuilds the pager and restarts the timer through the task executor.
     */
    override fun carouselDramasCallback(
        dramaItemList: List<DramaRecord>,
        centerPosition: Int
    ) {
        if (dramaItemList.isEmpty()) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return
        }
        this.dramaDefaultSelectedPosition = centerPosition

        this.mDramaItemList.clear()
        this.mDramaItemList.addAll(dramaItemList)
        this.setUpViewPager()

        ComponentManager.getInstance().getTaskExecutor().post { startDramaLoop() }
    }

    /**
     * Ends a payment started by onConfirmClick. It cancels the resume check and hides the pay
     * loading, then handles success or failure and clears isPaying. The final tracking call gets a
     * result string: a decoded value on success, and on failure the server message or a decoded
     * default.
     */
    override fun orderWithCommodityCallback(success: Boolean, value: String?) {
        onResumesCheckPayRunnable?.let { TaskRunner.cancel(it) }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        var payResult = ""

        hidePayLoading()

        // On success, any retention or stay dialog is closed before the success dialog appears.
        // The success dialog's close action reports true to the host.
        if (success) {
            isPaySuccess = true
            if (dramaInnerPlayStayDialog != null && dramaInnerPlayStayDialog!!.isShowing) {
                dramaInnerPlayStayDialog?.dismissNoAnimation()
            }
            hideStayDialog()

            showPaySuccessDialog()
            payResult = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            // A null or empty message shows a decoded default toast. Otherwise the server message
            // is shown and tracked as it is.
            if (TextUtils.isEmpty(value)) {
                ToastUtils2.show(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                payResult = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                ToastUtils2.show(context, value)
                payResult = value ?: ""
            }
            // The retention dialog needs all four conditions: the reward group, a new user,
            // selected goods, and goods memberType 1. Any other failure only shows the toast.
            if (UserGroupTestManager.instance.matchesRewardGroup() && isNewUser && selectedGoodsConfig != null && selectedGoodsConfig!!.memberType == 1) {
                // The dialog and the ad loader are created together on the first qualifying
                // failure. Later failures reuse both and only set the callbacks and prices again.
                if (dramaInnerPlayStayDialog == null) {
                    val activity = getActivity()
                    if (activity != null) {
                        dramaInnerPlayStayDialog = DramaInnerPlayStayDialog(activity)
                    }
                    initDramaA()
                }

                // The dialog's "open now" price comes from the first memberType 1 goods, or from
                // the first goods if there is none. The button price comes from the selected
                // goods. Each price uses firstPrice when it is non-empty and unitPrice otherwise,
                // so firstPrice "" with unitPrice "30" gives "30".
                var goods: MemberGoods? = mGoodsList.find { goods -> goods.memberType == 1 }
                if (goods == null && mGoodsList.isNotEmpty()) {
                    goods = mGoodsList[0]
                }
                if (goods != null) {
                    dramaInnerPlayStayDialog!!.openNowPrice =
                        if (!TextUtils.isEmpty(goods.firstPrice)) goods.firstPrice ?: "" else goods.unitPrice ?: ""
                }
                val price = selectedGoodsConfig!!.let {
                    if (!TextUtils.isEmpty(it.firstPrice)) it.firstPrice ?: "" else it.unitPrice ?: ""
                }

                dramaInnerPlayStayDialog?.onCloseCallback = Runnable {
                    VipGiftTracker.trackPopButtonClick(
                        activityPageEntry,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
                // Paying from this dialog always uses Alipay, whatever pay row was selected, and
                // it goes through the same isPaying guard.
                dramaInnerPlayStayDialog?.onPayCallback = Runnable {
                    VipGiftTracker.trackPopButtonClick(
                        activityPageEntry,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    onConfirmClick(MemberGoods.PAY_TYPE_ALIPAY, selectedGoodsConfig)
                }
                // The loading dots start before the ad request. showDramaA's callbacks hide them
                // again.
                dramaInnerPlayStayDialog?.onLookGGUseCallback = Runnable {
                    VipGiftTracker.trackPopButtonClick(
                        activityPageEntry,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    showLoadingWithAni()
                    showDramaA()
                }
                dramaInnerPlayStayDialog?.onShowCallback = Runnable {
                    VipGiftTracker.trackPopShow(
                        activityPageEntry,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
                dramaInnerPlayStayDialog?.buttonDesc = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$price"
                dramaInnerPlayStayDialog?.show()
            }
        }
        // This runs on both paths, after the dialogs have been set up, so a payment started from
        // the retention dialog can pass the guard.
        isPaying.set(false)
        VipGiftTracker.trackSupplierReturn(activityPageEntry, selectedGoodsConfig, payResult)
    }

    /**
     * Stops everything that can outlive the view: the blur cache, the button pulse, the carousel
     * timer, both loading dialogs with their handlers, and all dialogs the page owns.
     */
    override fun onDestroy() {
        super.onDestroy()
        blurHelper?.clearCache()
        confirmTv?.clearAnimation()

        dramaLooper?.dispose()

        hidePayLoading()
        hideLoading()
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        hideStayDialog()
        dramaInnerPlayStayDialog?.dismiss()
        dramaPlayTipDialog?.dismiss()

        paySuccessDialog?.dismiss()
        paySuccessDialog = null
    }

    /**
     * The presenter receives the fragment in its constructor and is also stored as its callback
     * target. Results come back through the overridden callback methods.
     */
    override fun newBasePresenter(): DramaInnerBuyPresenter {
        val presenter = DramaInnerBuyPresenter(this)
        presenter.callback = this
        return presenter
    }

    /**
     * Applies only when the last payment used mode 1. It cancels any earlier check, and if a
     * payment is still open it schedules a member refresh 2000 ms later. The runnable checks
     * isPaying again, so a result that arrives during the delay stops the refresh, and
     * orderWithCommodityCallback cancels the runnable as well.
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
                }
                TaskRunner.postDelayed(onResumesCheckPayRunnable!!, 2000)
            }
        }
    }

    /**
     * Back is always consumed. The order is: the customer dialog hides if it was showing,
     * otherwise the stay dialog is offered once in the limit-tag group before any success,
     * otherwise the page closes with success false.
     */
    override fun onBackPressed(): Boolean {
        if(dramaCustomer1Dialog?.hide() == true){
            return true
        }
        if (UserGroupTestManager.instance.matchesLimitTag() && !isHadShowStayDialog && !isPaySuccess) {
            isHadShowStayDialog = true
            showStayDialog()
            return true
        }
        onCloseCallback(false)
        return true
    }

    /**
     * Every exit path ends here. The host decides what happens after onClose.
     */
    private fun onCloseCallback(isPaySuccess: Boolean) {
        VipGiftTracker.trackPageEntryClick(activityPageEntry)
        mInnerBuyCallback?.onClose(this, isPaySuccess)
    }

    // Advances the drama carousel every 3s unless the user is dragging or dragged it recently
    private fun startDramaLoop() {
        dramaLooper?.dispose()
        // The first tick fires after 3000 ms and then every 3000 ms, and it is observed on the
        // main thread. A drag that starts at time t makes every tick before t+3000 ms do nothing.
        // Otherwise the pager moves one page forward, and it never moves past the last index.
        dramaLooper = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isDramaDragging
                    || (
                            touchTimeMillis > 0
                                    && (System.currentTimeMillis() - touchTimeMillis) < 3000
                            )
                ) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isDramaDragging +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                            (System.currentTimeMillis() - touchTimeMillis)
                } else {
                    val nextPosition = dramaCurPosition + 1
                    if (nextPosition < (viewPagerAdapter?.itemCount ?: 0)) {
                        viewPager?.setCurrentItem(nextPosition, true)
                    }
                }
            }
    }

    /**
     * Builds the pulse once, scaling from 1.0 to 1.05 around the centre for 300 ms and then
     * reversing, forever. Assigning View.animation does not start it, so any running instance is
     * cancelled and the animation is started again explicitly.
     */
    private fun startConfirmBtnAnimator() {
        val confirmTv = this.confirmTv ?: return
        if (confirmTv.animation == null) {
            confirmTv.animation = ScaleAnimation(
                1.0f, 1.05f,
                1.0f, 1.05f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
            )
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
     * This is an inner class so that it can use the fragment's blurHelper to load covers.
     */
    inner class InnerBuyDramaHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val playCountTv by lazy { itemView.findViewById<TextView?>(R.id.play_count_tv) }
        private val coverRiv by lazy { itemView.findViewById<RoundImageView?>(R.id.drama_cover_riv) }
        private val coverBgV by lazy { itemView.findViewById<View?>(R.id.drama_cover_bg_v) }

        fun onBind(
            dramaRecord: DramaRecord?
        ) {
            dramaRecord ?: return
            // Only non-empty cover URLs are loaded. A null or empty one leaves the recycled image
            // unchanged.
            dramaRecord.dramaCover?.let {
                if (!TextUtils.isEmpty(it)) {
                    coverRiv?.let { iv ->
                        blurHelper?.loadBlurred(itemView.context, iv, it)
                    }
                }
            }
            playCountTv?.text = NumberUtils.formatCount(dramaRecord.heatNum)
        }

        /**
         * Only the selected page shows this overlay. INVISIBLE keeps the item's layout the same
         * size when it is hidden.
         */
        fun showCoverBg() {
            coverBgV?.visibility = View.VISIBLE
        }

        fun hideCoverBg() {
            coverBgV?.visibility = View.INVISIBLE
        }
    }

    /**
     * Sets up the cover carousel so neighbouring pages stay visible at the sides, attaches the
     * scale transformer and the page callback, and opens on dramaDefaultSelectedPosition.
     */
    private fun setUpViewPager() {
        viewPager?.let {
            it.offscreenPageLimit = 1
            // ViewPager2 keeps its RecyclerView as child 0. That RecyclerView is padded by
            // gz_dp_92 on both sides, and with clipToPadding off, the neighbouring pages draw
            // inside the padding.
            val recyclerView = it.getChildAt(0) as RecyclerView
            val padding = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_92)
            // 设置 item 间距
            recyclerView.setPadding(padding, 0, padding, 0)
            // 设置裁切的边界
            recyclerView.clipToPadding = false
            viewPagerRecyclerView = recyclerView

            // 缩放效果
            it.setPageTransformer(InnerBuyViewPagerTransformerB())
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // A drag start records the time for the loop's three-second pause. Any other
                    // state clears the dragging flag.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        isDramaDragging = true
                        touchTimeMillis = System.currentTimeMillis()
                    } else {
                        isDramaDragging = false
                    }
                    //循环滚动关键逻辑
                    val itemCount = viewPagerAdapter?.itemCount ?: 0
                    // With at least six pages, reaching one of the two pages at either end jumps
                    // without animation to a page in the middle, once scrolling stops. With 8
                    // pages: 0 goes to 4, 1 to 5, 6 to 2 and 7 to 3. The jump only looks smooth
                    // when those page pairs show the same content.
                    if (state == ViewPager2.SCROLL_STATE_IDLE && itemCount >= 6) {
                        if (dramaCurPosition == 0) {
                            it.setCurrentItem(itemCount - 4, false)
                        } else if (dramaCurPosition == 1) {
                            it.setCurrentItem(itemCount - 3, false)
                        } else if (dramaCurPosition == itemCount - 2) {
                            it.setCurrentItem(2, false)
                        } else if (dramaCurPosition == itemCount - 1) {
                            it.setCurrentItem(3, false)
                        }
                    }

                }

                // Moves the highlight from the old page to the new one, then updates the title
                // texts and the blurred backdrop from the new item. The title view shows
                // dramaSource and the description view shows dramaName.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    val oldPosition = dramaCurPosition
                    dramaCurPosition = position
                    viewPagerRecyclerView?.let { recyclerView ->
                        val oldItemView = recyclerView.findViewHolderForAdapterPosition(oldPosition)
                        if (oldItemView is InnerBuyDramaHolder) {
                            oldItemView.hideCoverBg()
                        }
                        // On the first selection the holder may not be created yet, so the lookup
                        // is posted until after layout. Later selections find the holder at once.
                        if (isInitSelected) {
                            recyclerView.post {
                                val viewHolder = recyclerView.findViewHolderForAdapterPosition(dramaCurPosition)
                                if (viewHolder is InnerBuyDramaHolder) {
                                    viewHolder.showCoverBg()
                                }
                            }
                        } else {
                            val viewHolder = recyclerView.findViewHolderForAdapterPosition(dramaCurPosition)
                            if (viewHolder is InnerBuyDramaHolder) {
                                viewHolder.showCoverBg()
                            }
                        }
                    }

                    if (dramaCurPosition < mDramaItemList.size) {
                        val item = mDramaItemList[dramaCurPosition]

                        dramaNameTv?.text = item?.dramaSource ?: ""
                        dramaDescTv?.text = item?.dramaName ?: ""

                        dramaCoverBgIv?.let { iv ->
                            if (!TextUtils.isEmpty(item?.dramaCover)) {
                                // The backdrop uses showCached on the same URL the holder loaded
                                // with loadBlurred.
                                blurHelper?.showCached(iv, item?.dramaCover!!)
                            }
                        }
                    }
                    if (isInitSelected) {
                        isInitSelected = false
                    }
                }
            })

            viewPagerAdapter = object : RecyclerView.Adapter<InnerBuyDramaHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): InnerBuyDramaHolder {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_inner_buy_drama_holder, parent, false)
                    return InnerBuyDramaHolder(inflate)
                }

                override fun getItemCount(): Int {
                    return mDramaItemList.size
                }

                override fun onBindViewHolder(holder: InnerBuyDramaHolder, position: Int) {
                    holder.onBind(if (position < mDramaItemList.size) mDramaItemList[position]  else null)
                }
            }
            it.setAdapter(viewPagerAdapter)
            // Jumping without animation here fires onPageSelected while isInitSelected is still
            // true.
            it.setCurrentItem(dramaDefaultSelectedPosition, false)
        }
    }

    /**
     * Builds three comment entries in code, each with a head drawable and decoded text. Each
     * entry's time is yesterday's date, formatted with a decoded pattern, plus a decoded suffix.
     */
    private fun setUpUserCommentRecyclerView() {
        val instance = Calendar.getInstance()
        instance.add(Calendar.DAY_OF_YEAR, -1)
        val time = SimpleDateFormat(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), Locale.getDefault()
        ).format(instance.time)

        mCommentList.clear()
        mCommentList.add(
            InnerBuyCommentBean(
                R.drawable.drama_inner_buy_user_head_1,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "${time}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
            )
        )
        mCommentList.add(
            InnerBuyCommentBean(
                R.drawable.drama_inner_buy_user_head_2,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "${time}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
            )
        )
        mCommentList.add(
            InnerBuyCommentBean(
                R.drawable.drama_inner_buy_user_head_3,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "${time}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
            )
        )

        userCommentRecyclerView?.let { recyclerView ->
            // comments are laid out in full; the list itself does not scroll
            recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context) {
                override fun canScrollVertically(): Boolean = false
            }
            recyclerView.addItemDecoration(
                RecycleViewDivider(
                    recyclerView.context,
                    LinearLayoutManager.VERTICAL,
                    SizeUtils.dp2px(1f),
                    SizeUtils.dp2px(16f),
                    SizeUtils.dp2px(16f),
                    Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
            )

            // The adapter binds straight from mCommentList by position, so the list must be filled
            // before the adapter is set, as it is above.
            commentAdapter = object : RecyclerView.Adapter<InnerBuyCommentHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): InnerBuyCommentHolder {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_inner_buy_user_comment_holder, parent, false)
                    return InnerBuyCommentHolder(inflate)
                }

                override fun getItemCount(): Int {
                    return mCommentList.size
                }

                override fun onBindViewHolder(holder: InnerBuyCommentHolder, position: Int) {
                    holder.onBind(mCommentList[position])
                }
            }
            recyclerView.adapter = commentAdapter
        }
    }

    class InnerBuyCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val userHeadIv by lazy { itemView.findViewById<ImageView?>(R.id.user_head_iv) }
        private val userNameTv by lazy { itemView.findViewById<TextView?>(R.id.user_name_tv) }
        private val userCommentTv by lazy { itemView.findViewById<TextView?>(R.id.user_comment_tv) }
        private val timeTv by lazy { itemView.findViewById<TextView?>(R.id.time_tv) }

        fun onBind(bean: InnerBuyCommentBean) {
            userHeadIv?.setImageResource(bean.headResId)
            userNameTv?.text = bean.name
            userCommentTv?.text = bean.comment
            timeTv?.text = bean.time
        }
    }

    /**
     * Builds the goods grid adapter on top of mGoodsList. Selection is tracked in the fragment
     * through mGoodsSelectedPosition, not inside the holders.
     */
    private fun setUpGoodsRecyclerView() {
        goodsRecyclerView?.let { recyclerView ->
            // three goods per row; the grid itself does not scroll
            recyclerView.layoutManager = object : GridLayoutManager(recyclerView.context, 3) {
                override fun canScrollVertically(): Boolean = false
            }
            // Spaces the three columns by gz_dp_12.
            recyclerView.addItemDecoration(
                GridSpaceItemDecoration2(
                    3,
                    DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_12),
                    DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_12)
                )
            )

            goodsAdapter = object : RecyclerView.Adapter<InnerBuyGoodsHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): InnerBuyGoodsHolder {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_inner_buy_goods_holder_b, parent, false)
                    return InnerBuyGoodsHolder(inflate)
                }

                // Attach and detach are passed on to the holder, so each countdown runs only while
                // its cell is on screen.
                override fun onViewAttachedToWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewAttachedToWindow(holder)
                    holder.onViewAttachedToWindow()
                }

                override fun onViewDetachedFromWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewDetachedFromWindow(holder)
                    holder.onViewDetachedFromWindow()
                }

                override fun getItemCount(): Int {
                    return mGoodsList.size
                }

                override fun onBindViewHolder(holder: InnerBuyGoodsHolder, position: Int) {
                    // The listener highlights this cell and hands the goods to the fragment. It
                    // then un-highlights the previous cell if that cell's holder can be found, and
                    // records the new position. For example, with 0 selected, tapping 2
                    // un-highlights 0 and stores 2, while tapping 2 again changes nothing.
                    holder.itemView.setOnClickListener {
                        holder.setSelected(true)
                        goodsSelectedCallback(mGoodsList[position])

                        TAG
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mGoodsSelectedPosition
                        if (mGoodsSelectedPosition >= 0 && mGoodsSelectedPosition != position) {
                            recyclerView.findViewHolderForAdapterPosition(mGoodsSelectedPosition)
                                .let { vh ->
                                    if (vh is InnerBuyGoodsHolder) {
                                        vh.setSelected(false)
                                    }
                                }
                        }
                        mGoodsSelectedPosition = holder.bindingAdapterPosition
                    }
                    holder.onBind(mGoodsList[position])
                    // In the limit-tag group, the first cell's countdown feeds the stay dialog,
                    // and every other cell feeds the retention dialog. The lambda reads the dialog
                    // field on each tick, so updates begin once that dialog exists.
                    if (UserGroupTestManager.instance.matchesLimitTag() && position == 0) {
                        holder.expireTimeCallback = { time -> stayDialog?.expireTime = time }
                    } else {
                        holder.expireTimeCallback = { time -> dramaInnerPlayStayDialog?.expireTime = time }
                    }
                }
            }
            recyclerView.adapter = goodsAdapter
        }
    }

    /**
     * Binds one goods cell and runs its countdown. While the cell is on screen, the timer writes
     * each tick into the original-price view, and expireTimeCallback passes the same text on to
     * the fragment.
     */
    class InnerBuyGoodsHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val goodsTagTv by lazy { itemView.findViewById<TextView?>(R.id.goods_tag_tv) }
        private val itemBgCl by lazy { itemView.findViewById<ConstraintLayout?>(R.id.goods_bg_cl) }
        private val goodsNameTv by lazy { itemView.findViewById<TextView?>(R.id.goods_name_tv) }
        private val goodsPriceTv by lazy { itemView.findViewById<TextView?>(R.id.goods_price_tv) }
        private val goodsOriginPriceTv by lazy { itemView.findViewById<TextView?>(R.id.goods_origin_price_tv) }

        /**
         * Both colours are parsed once per holder, when it is constructed. setSelected switches
         * between them.
         */
        private val originPriceSelectedColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        private val originPriceUnSelectedColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        private var mBean: MemberGoods? = null
        private var timberDisposable: Disposable? = null
        var expireTimeCallback: ((String) -> Unit)? = null

        @SuppressLint("UseCompatLoadingForDrawables")
        fun onBind(mBean: MemberGoods) {
            this.mBean = mBean
            // The hot drawable appears only when the goods icon equals a decoded value. The tag is
            // hidden completely when tips is empty.
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == mBean.icon) {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(
                    itemView.context.getDrawable(R.drawable.drama_inner_buy_hot), null, null, null
                )
            } else {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
            }
            if (TextUtils.isEmpty(mBean.tips)) {
                goodsTagTv?.visibility = View.GONE
            } else {
                goodsTagTv?.text = mBean.tips
                goodsTagTv?.visibility = View.VISIBLE
            }
            // showCommodityName wins over commodityName when it is non-empty, and the price
            // prefers firstPrice over unitPrice in the same way.
            goodsNameTv?.text =
                if (!TextUtils.isEmpty(mBean.showCommodityName)) mBean.showCommodityName else mBean.commodityName
            goodsPriceTv?.let {
                it.text = if (!TextUtils.isEmpty(mBean.firstPrice))
                    mBean.firstPrice ?: "" else mBean.unitPrice ?: ""
            }
            TextStyleUtils.setGradientText(
                goodsPriceTv,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        /**
         * The limit-tag group uses the shared expiry from AppPrefs. Every other group uses each
         * goods' own expireTime.
         */
        fun onViewAttachedToWindow() {
            if (UserGroupTestManager.instance.matchesLimitTag()) {
                checkExpireTimber2()
            } else {
                checkExpireTimber()
            }
        }

        fun onViewDetachedFromWindow() {
            stopTimber()
        }

        /**
         * A missing or past expireTime stops the timer and shows the original price, struck
         * through. If the goods have no original price, it shows decoded text without the
         * strike-through. A future expireTime starts a countdown to that time.
         */
        private fun checkExpireTimber() {
            if ((mBean?.expireTime
                    ?: 0L) <= System.currentTimeMillis()
            ) {
                stopTimber()
                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    goodsOriginPriceTv?.let {
                        it.paint.flags = 0
                        it.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                } else {
                    goodsOriginPriceTv?.let {
                        it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        it.text = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${mBean!!.originalPrice}"
                    }
                }
            } else {
                startTimber(mBean?.expireTime ?: 0L)
            }
        }

        /**
         * For memberType 1, the countdown uses the expiry stored in AppPrefs. When 600000 ms (10
         * minutes) or less remains, including an expiry that has already passed, it is extended by
         * one hour and read again. For example, 5 minutes left becomes 65 minutes, assuming the
         * extension adds to the stored time. Other goods show the original price as in
         * checkExpireTimber.
         */
        private fun checkExpireTimber2() {
            if (mBean != null && mBean?.memberType == 1) {
                var expireTime = AppPrefs.getExpireTime()
                if ((expireTime - System.currentTimeMillis()) <= (600 * 1000)) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    AppPrefs.extendExpireOneHour()
                    expireTime = AppPrefs.getExpireTime()
                }
                startTimber(expireTime)
            } else {
                stopTimber()
                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    goodsOriginPriceTv?.let {
                        it.paint.flags = 0
                        it.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                } else {
                    goodsOriginPriceTv?.let {
                        it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        it.text = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${mBean!!.originalPrice}"
                    }
                }
            }
        }

        /**
         * Ticks once a second, with the first tick one second after the start. Each tick
         * recomputes the time left, and whole days are left out of the text. For example, a
         * difference of 90061000 ms gives day 1, hour 1, minute 1 and second 1, which shows as
         * "01:01:01". When the time runs out, the view and the callback get decoded text and the
         * subscription ends itself.
         */
        @SuppressLint("")
        private fun startTimber(expireTime: Long) {
            var day = 0L
            var hour = 0L
            var minute = 0L
            var second = 0L
            timberDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val diff = expireTime - System.currentTimeMillis()
                    if (diff > 0) {
                        day = diff / (1000L * 60 * 60 * 24)
                        hour = diff / (1000L * 60 * 60) - (day * 24)
                        minute = diff / (1000L * 60) - (day * 24 * 60) - (hour * 60)
                        second =
                            ((diff / 1000L) - (day * 24 * 60 * 60) - (hour * 60 * 60) - (minute * 60))

                        val expireTimeString =
                            "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}:${if (second < 10) "0$second" else second}"
                        goodsOriginPriceTv?.let {
                            it.paint.flags = 0
                            it.text = expireTimeString
                        }
                        //剩余时间回调
                        if (UserGroupTestManager.instance.matchesLimitTag()) {
                            // The callback runs only for the limit-tag or reward group. Outside
                            // both groups the dialogs never receive the time.
                            expireTimeCallback?.invoke(expireTimeString)
                        } else if (UserGroupTestManager.instance.matchesRewardGroup()) {
                            expireTimeCallback?.invoke(expireTimeString)
                        }
                    } else {
                        goodsOriginPriceTv?.let {
                            it.paint.flags = 0
                            it.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        }
                        //剩余时间回调
                        if (UserGroupTestManager.instance.matchesLimitTag()) {
                            expireTimeCallback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        } else if (UserGroupTestManager.instance.matchesRewardGroup()) {
                            expireTimeCallback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }
                        timberDisposable?.dispose()
                    }
                }
        }

        /**
         * Detach and expiry both end the subscription. A later attach starts a fresh countdown.
         */
        private fun stopTimber() {
            timberDisposable?.dispose()
        }

        /**
         * Changes only the background and the original-price colour. onBind does not call it, so
         * selection shows only on cells that were clicked or un-highlighted.
         */
        fun setSelected(select: Boolean) {
            if (select) {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_selected_bg_b)
                goodsOriginPriceTv?.setTextColor(originPriceSelectedColor)
            } else {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_unselected_bg_b)
                goodsOriginPriceTv?.setTextColor(originPriceUnSelectedColor)
            }
        }
    }

    /**
     * Makes the given goods the selection. It sets up the pay rows, writes the price plus a
     * decoded suffix on the confirm button, and switches the protocol and description views to
     * match the confirm path for these goods. It then posts a tracking event.
     */
    fun goodsSelectedCallback(it: MemberGoods) {
        selectedGoodsConfig = it
        checkPayTypeViewShow(it)

        var price = if (!TextUtils.isEmpty(it.firstPrice)) it.firstPrice ?: "" else it.unitPrice ?: ""
        confirmTv?.text = "${price}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
        // The visibility choices follow the confirm flow. For memberType 1 with the test off or
        // the user in the group, the protocol text, the checkbox and subDesc in productDescTv2 are
        // shown. With the test on and the user outside the group, the protocol and checkbox are
        // hidden and subDesc goes to productDescTv. Other goods show the protocol text without a
        // checkbox.
        if (it.memberType == 1) {
            if (UserGroupTestManager.instance.isTestEnabled()) {
                if (UserGroupTestManager.instance.matchesUserGroup()) {
                    protocolTextTv?.visibility = View.VISIBLE
                    vProtocolSelect?.visibility = View.VISIBLE
                    productDescTv?.visibility = View.GONE
                    if (!TextUtils.isEmpty(it.subDesc)) {
                        productDescTv2?.text = it.subDesc
                        productDescTv2?.visibility = View.VISIBLE
                    } else {
                        // INVISIBLE keeps the second description's space in the layout, while the
                        // first description uses GONE.
                        productDescTv2?.visibility = View.INVISIBLE
                    }
                } else {

                    protocolTextTv?.visibility = View.GONE
                    vProtocolSelect?.visibility = View.GONE
                    if (!TextUtils.isEmpty(it.subDesc)) {
                        productDescTv?.text = it.subDesc
                        productDescTv?.visibility = View.VISIBLE
                    } else {
                        productDescTv?.visibility = View.GONE
                    }
                    productDescTv2?.visibility = View.INVISIBLE
                }
            } else {
                protocolTextTv?.visibility = View.VISIBLE
                vProtocolSelect?.visibility = View.VISIBLE
                productDescTv?.visibility = View.GONE
                if (!TextUtils.isEmpty(it.subDesc)) {
                    productDescTv2?.text = it.subDesc
                    productDescTv2?.visibility = View.VISIBLE
                } else {
                    productDescTv2?.visibility = View.INVISIBLE
                }
            }
            // LinkMovementMethod makes the link spans react to taps, and a highlight colour of 0
            // removes the tint when a span is pressed.
            protocolTextTv?.let { tv ->
                tv.text = DramaStringUtil.buildDynamicLinkText()
                tv.movementMethod = LinkMovementMethod.getInstance()
                tv.highlightColor = 0
            }

        } else {
            productDescTv?.visibility = View.GONE
            productDescTv2?.visibility = View.INVISIBLE

            protocolTextTv?.visibility = View.VISIBLE
            vProtocolSelect?.visibility = View.GONE
            protocolTextTv?.let { tv ->
                tv.text = DramaStringUtil.buildLinkText()
                tv.movementMethod = LinkMovementMethod.getInstance()
                tv.highlightColor = 0
            }
        }

        ComponentManager.getInstance().getTaskExecutor()
            .post { VipGiftTracker.trackGoodAction(activityPageEntry, it) }
    }

    /**
     * Chooses the pay rows for the goods and clicks the right one from code, which stores
     * selectedPayType and, in the paired row, updates the indicators. It expects
     * selectedGoodsConfig to already be the given goods, as goodsSelectedCallback sets it first.
     * If the goods support neither method, no row changes and the old pay type stays.
     */
    private fun checkPayTypeViewShow(it: MemberGoods) {
        if (it.supportsAlipay() && it.supportsWechatPay()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.VISIBLE

            if (this.selectedGoodsConfig != null) {
                // A defaultPayType of 0 keeps the pay type from the previous goods. Otherwise the
                // goods decide, but WeChat falls back to Alipay when WeChat is not installed and
                // the goods list Alipay.
                if (this.selectedGoodsConfig!!.defaultPayType != 0) {
                    this.selectedPayType = this.selectedGoodsConfig!!.resolvePayType()
                    if (this.selectedPayType == MemberGoods.PAY_TYPE_WECHAT &&
                        !AppContext.isWeChatInstalled(context) &&
                        this.selectedGoodsConfig!!.payTypes.contains(
                            MemberGoods.PAY_TYPE_ALIPAY
                        )
                    ) {
                        this.selectedPayType = MemberGoods.PAY_TYPE_ALIPAY
                    }
                }
            }
            // Any value that is not a known type, such as the starting 0, becomes WeChat before
            // the click.
            if (selectedPayType != MemberGoods.PAY_TYPE_ALIPAY && selectedPayType != MemberGoods.PAY_TYPE_WECHAT) {
                selectedPayType = MemberGoods.PAY_TYPE_WECHAT
            }
            if (selectedPayType == MemberGoods.PAY_TYPE_WECHAT) {
                payWayTwoWechatCl?.performClick()
            } else {
                payWayTwoAlipayCl?.performClick()
            }

        } else if (it.supportsAlipay()) {
            payWayOneAlipayCl?.visibility = View.VISIBLE
            payWayOneAlipayCl?.performClick()

            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.GONE
        } else if (it.supportsWechatPay()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.VISIBLE
            payWayOneWechatCl?.performClick()
            payWayTwoLl?.visibility = View.GONE
        }
    }

    private fun showPayLoading() {
        showLoadingPayWithAni()
    }

    /**
     * Sets a decoded starting hint and starts the dots loop. Any exception thrown while doing so
     * is caught and ignored.
     */
    private fun showLoadingPayWithAni() {
        try {
            loadingV2PayDialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            loadingPayV2Dialog.setHint(loadingV2PayDialogTitleNew)
            loadingPayV2DialogTitle()
        } catch (e: Exception) {
        }
    }

    /**
     * Every 300 ms the hint is reset to a decoded base text if it contains a decoded marker, and
     * gets one more dot otherwise. The dialog is shown again on each tick. The first show comes
     * 300 ms after the start, and the loop runs until hidePayLoading clears the handler.
     */
    private fun loadingPayV2DialogTitle() {
        loadingPayV2DialogHandler.postDelayed({
            if (loadingV2PayDialogTitleNew.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                loadingV2PayDialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                loadingV2PayDialogTitleNew += "."
            }
            loadingPayV2Dialog.setHint(loadingV2PayDialogTitleNew)
            loadingPayV2Dialog.show()
            loadingPayV2DialogTitle()
        }, 300)
    }

    private fun hidePayLoading() {
        loadingPayV2DialogHandler.removeCallbacksAndMessages(null)
        loadingPayV2Dialog.dismiss()
    }

    /**
     * Does the same dot animation as the pay loading, but on loadingV2Dialog and its own handler.
     */
    private fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2DialogTitle()
        } catch (e: Exception) {
        }
    }

    private fun loadingV2DialogTitle() {
        loadingV2DialogHandler.postDelayed({
            if (loadingV2DialogTitleNew.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                loadingV2DialogTitleNew += "."
            }
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2Dialog.show()
            loadingV2DialogTitle()
        }, 300)
    }

    /**
     * Clearing the handler first stops any running dots. The dialog then shows the fixed hint
     * after 300 ms.
     */
    private fun showLoading(hint: String) {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed({
                loadingV2Dialog.setHint(hint)
                loadingV2Dialog.show()
            }, 300)
        } catch (e: Exception) {
        }
    }

    /**
     * Clears the queued ticks, resets the hint to empty and dismisses the dialog. Errors are
     * caught and ignored.
     */
    private fun hideLoading() {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.setHint("")
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * The hint appears after 300 ms and is hidden at 1000 ms, so it is visible for about 700 ms.
     */
    private fun showLoadingAutoHide(hint: String) {
        showLoading(hint)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.postDelayed({
            hideLoading()
        }, 1000)
    }

    /**
     * Loads an ad with the prepared loader. If it fails, loading is replaced by a short
     * automatic-hide message. If it loads, loading is hidden, the ad is shown on the activity, and
     * the page closes at once, reporting success true to the host.
     */
    private fun showDramaA() {
        dramaA?.let {
            it.setAdListener(object : LoadCallback() {

                override fun onAdShowed() {
                    super.onAdShowed()
                }

                override fun onAdFailed(errorStr: String?) {
                    super.onAdFailed(errorStr)
                    hideLoading()
                    showLoadingAutoHide(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    hideLoading()
                    it.showAd(getActivity())
                    onCloseCallback(true)
                }
            })
            it.load()
        }
    }

    /**
     * The request carries the current activity and a decoded position id. It is built once,
     * together with the retention dialog.
     */
    private fun initDramaA() {
        dramaA = AdLoader2(
            LoadRequest().apply {
                setActivity(getActivity())
                setPositionId(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        )
    }

    /**
     * Builds the stay dialog once, then shows it on every call. The goods and price are captured
     * when the dialog is created: the first memberType 1 goods, or else the first goods. Later
     * goods updates therefore do not reach the dialog. Paying from it always uses Alipay with
     * those captured goods.
     */
    private fun showStayDialog() {
        if (stayDialog == null) {
            val activity = getActivity()
            if (activity != null) {
                stayDialog = DramaInnerBuyStayDialog(activity)
                // 找到 memberType == 1 的商品，没有就取第一项
                var goods: MemberGoods? = mGoodsList.find { goods -> goods.memberType == 1 }
                if (goods == null && mGoodsList.isNotEmpty()) {
                    goods = mGoodsList[0]
                }
                if (goods != null) {
                    // 设置价格（优先 firstPrice）
                    stayDialog?.openNowPrice = (if (!TextUtils.isEmpty(goods.firstPrice)) goods.firstPrice
                            ?: "" else goods.unitPrice ?: ""
                    )
                }

                stayDialog?.let {
                    it.onPayCallback = Runnable {
                        VipGiftTracker.trackPopButtonClick(
                            activityPageEntry,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )

                        if (goods != null) {
                            onConfirmClick(MemberGoods.PAY_TYPE_ALIPAY, goods)
                        }
                    }
                    // Leave closes the page with success false. Close only tracks the tap and
                    // keeps the page open.
                    it.onLeaveCallback = Runnable {
                        VipGiftTracker.trackPopButtonClick(
                            activityPageEntry,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        onCloseCallback(false)
                    }
                    it.onCloseCallback = Runnable {
                        VipGiftTracker.trackPopButtonClick(
                            activityPageEntry,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }
                    it.onShowCallback = Runnable {
                        VipGiftTracker.trackPopShow(
                            activityPageEntry,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }
                }
            }
        }
        stayDialog?.show()
    }

    private fun hideStayDialog() {
        stayDialog?.dismiss()
    }

    /**
     * Created once and reused. Closing it reports success true to the host through
     * onCloseCallback.
     */
    private fun showPaySuccessDialog() {
        if (paySuccessDialog == null) {
            val activity = getActivity()
            if (activity != null) {
                val dialog = DramaPaySuccessDialog(activity)
                paySuccessDialog = dialog
                dialog.closeRunnable = Runnable { onCloseCallback(true) }
            }
        }
        paySuccessDialog?.show()
    }
}
