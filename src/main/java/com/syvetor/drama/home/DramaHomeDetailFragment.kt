/*
 * Shows one category of dramas in a two-column grid. onViewCreated reads the category label from
 * the arguments into mTypeName, builds the RecyclerView, then either filters a preset dramaList or
 * asks the presenter for every heat-ranked list. allDramaListByHeatTypeCallback picks the entry
 * whose title equals mTypeName, copies it into the inherited mDramaList and refreshes the adapter.
 * pageItemViewHolder tracks live holders so that scroll stops and onResume reach them. Scrolling
 * also fades the list background in from transparent.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.basis.utils.ImageLoader
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DramaListResult
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.GridSpaceItemDecoration
import com.syvetor.drama.util.NumberUtils
import com.syvetor.vipgift.StringDecoder
import unnamed.DramaAnalytics

class DramaHomeDetailFragment : BaseDramaHomeDetailFragment() {

    companion object {
        @JvmField
        val TYPE_NAME: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val MY_TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        /**
         * Stores cateLabel in a fresh arguments Bundle so the label survives fragment recreation;
         * onViewCreated reads the label back from the arguments under TYPE_NAME.
         */
        fun newInstance(cateLabel: String): DramaHomeDetailFragment {
            return DramaHomeDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), cateLabel)
                }
            }
        }
    }

    /**
     * When this is set before the view is created, requestData filters it at once and makes no
     * presenter request.
     */
    public var dramaList: List<DramaListResult>? = null
    private var mAdapter: RecyclerView.Adapter<BaseViewHolder>? = null
    /**
     * Running sum of every dy seen by onScrolled, so it rises when scrolling down and falls when
     * scrolling back up; only the background alpha uses it.
     */
    private var recyclerViewScrollY = 0
    /**
     * Looked up from the fragment's view on each access, so it is null whenever the view does not
     * exist.
     */
    private val mRecyclerView: RecyclerView? get() = view?.findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * Scroll distance in pixels over which the background alpha climbs from 0 to 255.
     */
    private val gradientHeight = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_584)

    internal var mTypeName: String = ""

    /**
     * Holders that have been created or bound and not yet recycled; they receive onScrollStop and
     * onResume.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()

    /**
     * Starts at -1 so that the first IDLE state reported counts as a change.
     */
    protected var recyclerViewOnScrollStateChangedLastState = -1

    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_detail_fragment
    }

    private fun initRecyclerView() {
        mRecyclerView?.apply {
            // The two columns match the span count of 2 given to GridSpaceItemDecoration.
            layoutManager = getGridLayoutManager(2)
            addItemDecoration(
                GridSpaceItemDecoration(
                    2,
                    DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_10),
                    DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_4),
                    DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_12),
                    DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_12)
                )
            )

            mAdapter = object : RecyclerView.Adapter<BaseViewHolder>() {
                // Counts the inherited mDramaList, which checkCaseNumberItemAdd may have extended.
                override fun getItemCount(): Int = mDramaList.size
                override fun getItemViewType(position: Int): Int {
                    return getRecyclerViewItemViewType(position)
                }

                override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                    if (holder is DramaHolder) {
                        holder.onBind(mDramaList[position], mTypeName, position)
                    } else {
                        holder.onBind(mDramaList[position], position)
                    }
                    // keep the holder once, at the end of the list
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                    // viewType comes from getRecyclerViewItemViewType, so each position maps to
                    // either the case-number holder or a DramaHolder.
                    val holder = if (isHolderTypeCaseNumber(viewType)) {
                        getDramaCaseNumberHolder(parent)
                    } else {
                        DramaHolder(
                            LayoutInflater.from(parent.context).inflate(
                                R.layout.gz_drama_holder_home_detail,
                                parent,
                                false
                            )
                        )
                    }
                    // Tracked from creation; each later bind moves it to the end of the list.
                    pageItemViewHolder.add(holder)
                    // Gives the holder a reference to the RecyclerView that owns it.
                    holder.recyclerView = this@apply
                    return holder
                }

                override fun onViewRecycled(holder: BaseViewHolder) {
                    super.onViewRecycled(holder)
                    // A recycled holder no longer gets scroll-stop or resume calls.
                    pageItemViewHolder.remove(holder)
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires only on the move into IDLE. For example, DRAGGING, then SETTLING, then
                    // IDLE notifies the holders once, and a repeated IDLE notifies nobody.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        pageItemViewHolder.forEach {
                            it.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerViewScrollY += dy
                    // background fades in over the first gradientHeight pixels of scrolling
                    val alpha = if (recyclerViewScrollY > gradientHeight) {
                        255
                    } else {
                        recyclerViewScrollY * 255 / gradientHeight
                    }
                    // log text is built but not emitted
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val scrollLog = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + recyclerViewScrollY +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + gradientHeight +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + alpha
                    // A list without a background drawable is left unchanged.
                    recyclerView.background?.alpha = alpha
                }
            })
            // The background starts fully transparent, matching a scroll sum of 0.
            mRecyclerView?.background?.alpha = 0

            adapter = mAdapter
        }
    }

    /**
     * A preset list is handled at once and the method returns. Otherwise the request goes to the
     * presenter, and the result arrives later through allDramaListByHeatTypeCallback.
     */
    private fun requestData() {
        if (dramaList != null) {
            dramaList?.let {
                allDramaListByHeatTypeCallback(it)
            }
            return
        }
        // log text is built but not emitted
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val requestLog = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mTypeName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf())

        presenter.requestAllDramaListByHeatType()
    }

    /**
     * Matches entries by title against mTypeName. A null or empty match keeps the current items,
     * and if several non-empty entries share the title, the last one wins.
     */
    override fun allDramaListByHeatTypeCallback(dramaList: List<DramaListResult>) {
        dramaList.forEach {
            if (it.title == mTypeName) {
                val list = it.dramaList
                if (!list.isNullOrEmpty()) {
                    mDramaList.clear()
                    mDramaList.addAll(it.dramaList)
                    // Runs after the list is replaced and before the notify, so the adapter count
                    // already includes any case-number item.
                    checkCaseNumberItemAdd()
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // log text is built but not emitted
        val resumeLog = mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Passes the fragment's resume on to every tracked holder.
        pageItemViewHolder.forEach {
            it.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            // A missing label becomes the empty string.
            mTypeName = getString(TYPE_NAME) ?: ""
        }
        // The RecyclerView and mAdapter must exist before requestData, because a preset list is
        // delivered at once and calls mAdapter?.notifyDataSetChanged.
        initRecyclerView()
        requestData()
    }

    /**
     * Inner class, so click handling can read the fragment's mTypeName.
     */
    inner class DramaHolder(itemView: View) : BaseViewHolder(itemView) {
        val coverRiv: ImageView? by lazy { itemView.findViewById<ImageView>(R.id.cover_riv) }
        val hotTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.hot_tv) }
        val titleTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.title_tv) }
        val descTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.desc_tv) }
        val noV: View? by lazy { itemView.findViewById<View>(R.id.no_v) }
        val tipTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.tip_tv) }

        @SuppressLint("")
        public fun onBind(record: DramaRecord, type: String, position: Int) {
            super.onBind(record, position)
            // moduleName and moduleOrder are set here, with moduleOrder counted from 1. Position 0
            // gives order 1.
            moduleName = type + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            moduleOrder = position + 1
            if (position < 3) {
                noV?.background
            }
            // The rank badge on noV depends on the zero-based position.
            noV?.let { DramaUtil.showBadgeByRank(it, position) }
            tipTv?.let {
                DramaUtil.bindTagText(
                    it,
                    record.gzType,
                    record.gzdpDrama.type
                )
            }
            // Loads the cover image into coverRiv, using the item's own context.
            ImageLoader.loadImage(itemView.context, coverRiv, record.gzdpDrama.coverImage)
            // heatNum is shown through NumberUtils.formatCount instead of as raw digits.
            hotTv?.text = NumberUtils.formatCount(record.heatNum)
            titleTv?.text = record.gzdpDrama.title
            // When the description contains the decoded marker text, the title is shown in its
            // place.
            descTv?.text =
                if (record.gzdpDrama.description.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) record.gzdpDrama.title else record.gzdpDrama.description
            // On click, the module entry is tracked first and playback opens after. Both calls use
            // the fragment's current mTypeName and the 1-based position, and the drama id is
            // passed as a string.
            itemView.setOnClickListener { view ->
                DramaAnalytics.trackModuleEnter(record, mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()), position + 1)
                if (view != null) {
                    DramaPlayActivity.openDramaWithSearch(
                        record.gzdpDrama.dramaId.toString(),
                        mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        position + 1,
                        "",
                        itemView.context
                    )
                }
            }
        }
    }

    /**
     * Links the presenter both ways: the fragment keeps it in presenter, and the presenter's view
     * is this fragment.
     */
    override fun newBasePresenter(): DramaHomeDetailPresenter {
        return DramaHomeDetailPresenter().apply {
            presenter = this
            presenter.view = this@DramaHomeDetailFragment
        }
    }
}
