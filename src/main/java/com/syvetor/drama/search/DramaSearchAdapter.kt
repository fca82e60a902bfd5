/*
 * Shows search results as DramaRecord rows, optionally coloring the search key inside each title,
 * and opens playback when a row is tapped. Holders are kept in pageItemViewHolder from creation
 * until recycling, so onResume and onScrollStop can be forwarded to every tracked row. setNewData
 * replaces the rows and redraws everything. Holders read mSearchKey, needSpannableString and
 * adapterModuleName when they bind, so these should be set before data arrives.
 */
package com.syvetor.drama.search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvetor.basis.utils.ImageLoader
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.vipgift.StringDecoder

import unnamed.DramaAnalytics

//搜索适配器
class DramaSearchAdapter(): RecyclerView.Adapter<DramaSearchAdapter.SearchHolder>() {
    /**
     * Owned copy of the results; setNewData and clearData change it in place.
     */
    private var mList = mutableListOf<DramaRecord>()
    var mSearchKey: String = ""
    var needSpannableString: Boolean = false
    var recyclerView: RecyclerView? = null

    /**
     * Copies the records, so later changes to the caller's list do not alter the rows; a full
     * redraw is requested even when both lists are empty.
     */
    fun setNewData(newList: List<DramaRecord>) {
        if (mList.isNotEmpty()) {
            mList.clear()
        }
        if (newList.isNotEmpty()) {
            mList.addAll(newList)
        }
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_search_holder, parent, false)
        val holder = SearchHolder(inflate)
        // A holder is tracked from creation, so it gets lifecycle and scroll callbacks even before
        // its first bind.
        pageItemViewHolder.add(holder)
        holder.recyclerView = recyclerView
        return holder
    }

    /**
     * Unlike setNewData, this notifies only when rows were actually removed.
     */
    fun clearData() {
        if (mList.isNotEmpty()) {
            mList.clear()
            this.notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        val item: DramaRecord? = mList[position]
        item?.let {
            holder.onBind(item, position)
            // Removing and then re-adding moves the holder to the end of the list, so a rebound
            // holder is never tracked twice.
            pageItemViewHolder.remove(holder)
            pageItemViewHolder.add(holder)
        }
    }

    companion object

    var adapterModuleName: String = ""
    /**
     * Holders that receive onResume and onScrollStop, ordered by most recent bind.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()
    fun onResume() {
        pageItemViewHolder.forEach {
            it.onResume()
        }
    }

    var recyclerViewOnScrollStateChangedLastState = -1
    fun onScrollStop() {
        pageItemViewHolder.forEach {
            it.onScrollStop()
        }
    }
    /**
     * Dropping the holder here stops recycled rows from getting further callbacks.
     */
    override fun onViewRecycled(holder: SearchHolder) {
        super.onViewRecycled(holder)
        pageItemViewHolder.remove(holder)
    }

    inner class SearchHolder(itemView: View) :BaseViewHolder(itemView) {
        /**
         * Each view is looked up once per holder and reused across binds; the !! makes a missing
         * id crash on first access.
         */
        val coverRiv: RoundImageView by lazy { itemView.findViewById<RoundImageView>(R.id.cover_riv)!! }
        val titleTv: TextView by lazy { itemView.findViewById<TextView>(R.id.title_tv)!! }
        val descTv: TextView by lazy { itemView.findViewById<TextView>(R.id.desc_tv)!! }
        val totalNoTv: TextView by lazy { itemView.findViewById<TextView>(R.id.total_no_tv)!! }
        val goToWatchTv: TextView by lazy { itemView.findViewById<TextView>(R.id.go_to_watch_tv)!! }
        override fun onBind(item: DramaRecord, position: Int) {
            super.onBind(item, position)
            moduleName = adapterModuleName
            // Order is 1-based, so the first row reports 1.
            moduleOrder = position+1
            ImageLoader.loadImage(itemView.context, coverRiv, item.gzdpDrama.coverImage)
            val s = item.gzdpDrama.title
            if (needSpannableString) {
                // Only the first match is colored; for example, key "ab" in title "xaby" gives
                // start 1 and end 3.
                val startIndex = s.indexOf(mSearchKey)
                if (startIndex == -1) {
                    titleTv.text = s
                } else {
                    //需要高亮
                    val spannableString = SpannableString(s)
                    //spanString对象主要用于setSpan;此处ForegroundColorSpan设置颜色
                    val span = ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                    //用于setSpan,指定前景色改变范围
                    spannableString.setSpan(span, startIndex, startIndex + mSearchKey.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    titleTv.setText(spannableString)
                }
            } else {
                titleTv.text = s
            }
            // The title is shown in place of the description when the description starts with the
            // decoded prefix.
            val gzOk = item.gzdpDrama.description
            descTv.text = if (gzOk.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) item.gzdpDrama.title
            else item.gzdpDrama.description
            // Status 0 chooses one suffix; any other status chooses another suffix followed by
            // totalCount.
            val description = if (item.gzdpDrama.status == 0) StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.gzdpDrama.totalCount + ""
            totalNoTv.text = "" + item.gzdpDrama.totalCount + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + description
            // mSearchKey is read when the tap happens, while position is captured at bind;
            // analytics is recorded before playback opens.
            itemView.setOnClickListener { v: View? ->
                DramaAnalytics.trackModuleEnter(item, adapterModuleName, position+1)
                if (v != null) {
                    DramaPlayActivity.openDramaWithSearch(item.gzdpDrama.dramaId.toString(), adapterModuleName, position + 1,
                            mSearchKey, v.context)
                }
            }
        }
    }
}
