/*
 * Shows one drama category as a two-column grid whose rows come from mDramaList, filled by the
 * presenter's heat-type list callback or by a preset dramaList, keeping only the entry whose title
 * equals mTypeName. onViewCreated reads the arguments, builds the RecyclerView and then requests
 * data, in that order. The adapter and scroll listener share pageItemViewHolder, the holders
 * currently bound on screen, which receive onScrollStop and onResume calls. On the first tab
 * (mTypeOrder 0) the position-0 holder may show a new-user light overlay; the overlay is started
 * through NewUserAnimatorCallback and stopped by item clicks or a DramaDetailSubscriber event.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.basis.utils.ImageLoader
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaListResult
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.GridSpaceItemDecoration
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.view.LightAnimatorView
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DramaAnalytics
import unnamed.DramaDetailSubscriber
import unnamed.DramaPopTracker

class DramaHomeDetailFragmentB : BaseDramaHomeDetailFragment() {

    companion object {
        @JvmField
        val TYPE_NAME: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val TYPE_ORDER: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val MY_TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Packs typeName and order into the arguments Bundle, which onViewCreated reads back into
         * mTypeName and mTypeOrder.
         */
        fun newInstance(typeName: String, order: Int): DramaHomeDetailFragmentB {
            val fragment = DramaHomeDetailFragmentB()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), typeName)
            bundle.putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), order)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * mTypeName is matched against each list title in allDramaListByHeatTypeCallback; mTypeOrder 0
     * marks the first tab, the only one where the new-user overlay can run.
     */
    var mTypeName : String = ""
    var mTypeOrder : Int = 0

    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_detail_fragment
    }

    /**
     * Looks the view up on every access, so it is null before the view exists and after it is
     * destroyed.
     */
    private val mRecyclerView get() = view?.findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * Running total of vertical scroll deltas, used to fade in the list background.
     */
    private var recyclerViewScrollY = 0
    /**
     * Holders that are bound and not yet recycled, ordered by most recent bind.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()

    /**
        用于检测rv滑动状态：
        是否[有]在滚动或惯性滑动动画进行中
        [从上次滑动状态]切换到[滚动停止]
     */
    protected var recyclerViewOnScrollStateChangedLastState = -1

    /**
     * Scroll distance in pixels over which the background fades from transparent to opaque.
     */
    private val gradientHeight = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_584)

    private var mAdapter : RecyclerView.Adapter<BaseViewHolder>? = null
    private fun initRecyclerView() {
        mRecyclerView?.let {rv->
            rv.layoutManager = getGridLayoutManager(2)
            rv.addItemDecoration(GridSpaceItemDecoration(2,
                DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_10),
                DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_4),
                DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_12),
                DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_12)
            ))
            mAdapter = object: RecyclerView.Adapter<BaseViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                    // getRecyclerViewItemViewType picks the kind of row; case-number rows use the
                    // base holder, and all other rows use DramaHolderB.
                    val holder = if (isHolderTypeCaseNumber(viewType)) {
                        getDramaCaseNumberHolder(parent)
                    } else {
                        DramaHolderB(LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_holder_home_detail_b,parent,false))
                    }
                    pageItemViewHolder.add(holder)
                    // Holders keep the RecyclerView so that a click can find the position-0
                    // holder.
                    holder.recyclerView = rv
                    return holder
                }

                override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                    // Only DramaHolderB takes the category name, which it uses for module naming
                    // and tracking.
                    if (holder is DramaHolderB) {
                        holder.onBind(mDramaList[position] as DramaRecord,mTypeName,position)
                    } else {
                        holder.onBind(mDramaList[position] as DramaRecord,position)
                    }
                    // Removing before adding keeps each holder in the list once and moves it to
                    // the end.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun getItemCount(): Int {
                    return mDramaList.size
                }

                override fun getItemViewType(position: Int): Int {
                    return getRecyclerViewItemViewType(position)
                }

                // Recycled holders leave the list, so scroll-stop and resume calls reach only
                // holders that are still attached.
                override fun onViewRecycled(holder: BaseViewHolder) {
                    super.onViewRecycled(holder)
                    pageItemViewHolder.remove(holder)
                }
            }
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires once per transition into idle; the starting value -1 counts as not
                    // idle, so the first stop also notifies.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        for (holder in pageItemViewHolder) {
                            holder.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerViewScrollY += dy
                    // Integer math: if gradientHeight were 584 and the total scroll 292, alpha is
                    // 292*255/584 = 127; past 584 it stays 255.
                    val alpha = if (recyclerViewScrollY <= gradientHeight) {
                        (recyclerViewScrollY * 255) / gradientHeight
                    } else {
                        255
                    }
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val scrollMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + recyclerViewScrollY +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + gradientHeight +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + alpha
                    recyclerView.background?.alpha = alpha
                }
            })
            // Starts fully transparent so the fade begins from zero before any scroll.
            mRecyclerView?.background?.alpha = 0
            rv.adapter = mAdapter
        }
    }

    /**
     * Grid cell for one DramaRecord: cover, rank badge, tag, title, description, reward text and
     * the optional light overlay.
     */
    inner class DramaHolderB(itemView: View) : BaseViewHolder(itemView) {

        val coverRiv: ImageView? by lazy { itemView.findViewById<ImageView>(R.id.cover_riv) }
        val noV: View? by lazy { itemView.findViewById<View>(R.id.no_v) }
        val getMoneyDescTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.get_money_desc_tv) }
        val tipTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.tip_tv) }

        val titleTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.title_tv) }
        val descTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.desc_tv) }

        @SuppressLint("")
        fun onBind(bean: DramaRecord, moduleName: String,position: Int) {
            super.onBind(bean, position)
            // The first item of the first tab is recorded as the current drama/module pair.
            if (mTypeOrder == 0 && position == 0) {
                DramaUtil.setCurrentPair(Pair(bean,moduleName))
            }
            this.moduleName = moduleName + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // moduleOrder and the tracking positions are 1-based, so position 0 reports 1.
            this.moduleOrder = position + 1
            if (position < 3) {
                noV?.background
            }
            noV?.let { DramaUtil.showBadgeByRank(it, position) }
            tipTv?.let { DramaUtil.bindTagText(it, bean.gzType, bean.gzdpDrama.type) }
            ImageLoader.loadImage(itemView.context, coverRiv, bean.gzdpDrama.coverImage)
            titleTv?.text = bean.gzdpDrama.title
            // When the description contains the decoded marker text, the title is shown in its
            // place.
            descTv?.text = if (bean.gzdpDrama.description.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                bean.gzdpDrama.title
            } else {
                bean.gzdpDrama.description
            }
            // A click tracks the module entry, opens the player, reports the view only for users
            // in the withdraw-guide test group, and on the first tab stops the overlay of the
            // position-0 holder.
            itemView.setOnClickListener {
                DramaAnalytics.trackModuleEnter(bean, mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()), position + 1)
                it?.let {
                    DramaPlayActivity.openDramaWithSearch(
                        bean.gzdpDrama.dramaId.toString(),
                        mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        position + 1,
                        "",
                        itemView.context)

                    UserUtil.isWithdrawGuideTestGroup { inGroup: Boolean ->
                        if (inGroup) {
                            DramaPopTracker.reportDramaView(bean)
                        }
                    }
                }

                if (mTypeOrder == 0) {
                    (recyclerView?.findViewHolderForAdapterPosition(0) as? DramaHolderB)?.stopNewUserAnimator()
                }
            }
            // The reward text is totalCount times the ratio, truncated; for example 80 episodes at
            // ratio 0.5 show 40.
            DataCenter.getInstance().getEpisodeBalanceAward { ratio: Double ->
                getMoneyDescTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    (bean.gzdpDrama.totalCount * ratio).toInt() + ""
            }
            // Runs on every bind, because a recycled holder may still carry a visible overlay from
            // its earlier position.
            checkNewUserAnimator(position)
        }

        /**
         * Created on the first start and kept attached for reuse; later starts only show it again.
         */
        var lightAnimatorView : LightAnimatorView? = null
        /**
         * Only position 0 on the first tab asks whether to show the red-pocket overlay; every
         * other case hides it. NewUserAnimatorCallback then starts or stops it.
         */
        private fun checkNewUserAnimator(position : Int) {
            if (mTypeOrder != 0) {
                stopNewUserAnimator()
            } else if (position != 0) {
                stopNewUserAnimator()
            } else {
                UserUtil.needShowNewUserRedPocket(NewUserAnimatorCallback(this))
            }
        }

        /**
         * Checks again only when the overlay is already showing, so a change in the red-pocket
         * state after returning can hide it.
         */
        override fun onResume() {
            super.onResume()
            if (mTypeOrder == 0 && lightAnimatorView?.visibility == View.VISIBLE) {
                UserUtil.needShowNewUserRedPocket { _, _, _ -> checkNewUserAnimator(0) }
            }
        }

        /**
         * Needs itemView to be a ViewGroup, because the overlay is added to it as a full-size
         * child.
         */
        fun startNewUserAnimator() {
            if (lightAnimatorView == null) {
                lightAnimatorView = LightAnimatorView(itemView.context)
                val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
                (itemView as ViewGroup).addView(lightAnimatorView,layoutParams)
            }
            lightAnimatorView?.apply {
                visibility = View.VISIBLE
                startAnimations()
            }
        }

        fun stopNewUserAnimator() {
            lightAnimatorView?.apply {
                stopAnimations()
                visibility = View.GONE
            }
        }
    }

    /**
     * Registration is tied to attach and detach, so the subscriber method below gets events only
     * while the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Passes the resume on to each holder still tracked in pageItemViewHolder.
     */
    override fun onResume() {
        super.onResume()
        val resumeMessage = mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        for (holder in pageItemViewHolder){
            holder.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            mTypeName = args.getString(TYPE_NAME) ?: ""
            mTypeOrder = args.getInt(TYPE_ORDER, 0)
        }
        initRecyclerView()
        requestData()
    }

    var dramaList: List<DramaListResult>? = null
    /**
     * A dramaList set before the view was created is used directly, and the presenter is not
     * called.
     */
    private fun requestData() {
        dramaList?.apply {
            allDramaListByHeatTypeCallback(this)
            return
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val requestMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mTypeName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        presenter.requestAllDramaListByHeatType()
    }

    /**
     * Replaces mDramaList with the entry whose title equals mTypeName; entries with a null or
     * empty list leave the current rows untouched.
     */
    override fun allDramaListByHeatTypeCallback(dramaList: List<DramaListResult>) {
        for(iii in dramaList) {
            if (iii.title == mTypeName && !iii.dramaList.isNullOrEmpty()) {
                mDramaList.clear()
                mDramaList.addAll(iii.dramaList)
                checkCaseNumberItemAdd()
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Created on first use; it needs a non-null activity at that moment and cannot be cancelled by
     * the user.
     */
    private val loadingV2Dialog by lazy {
        LoadingV2Dialog(activity!!, ContextCompat.getColor(activity!!, R.color.color_ffffff)).apply {
            setCancelable(false)
        }
    }

    private val loadingV2DialogHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The show is delayed by 300 ms, and any pending show is cancelled first, so a hideLoading
     * within 300 ms keeps the dialog from appearing.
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
     * Cancels a pending delayed show before dismissing; exceptions from the dialog are swallowed.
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
     * Runs on the main thread, so it may touch the holder's overlay view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopNewUserAnimator(event : DramaDetailSubscriber) {
        if (mTypeOrder == 0) {
            (mRecyclerView?.findViewHolderForAdapterPosition(0) as? DramaHolderB)?.stopNewUserAnimator()
        }
    }

    /**
     * Links the presenter and this view in both directions before returning it.
     */
    override fun newBasePresenter(): DramaHomeDetailPresenter {
        val presenter = DramaHomeDetailPresenter()
        this.presenter = presenter
        presenter.view = this
        return this.presenter as DramaHomeDetailPresenter
    }
}
