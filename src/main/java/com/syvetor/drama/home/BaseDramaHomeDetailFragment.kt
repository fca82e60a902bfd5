/*
 * Base for home detail list fragments driven by DramaHomeDetailPresenter, with an optional
 * case-number footer row. When the switch config enables case numbers, checkCaseNumberItemAdd
 * appends an empty DramaRecord. getGridLayoutManager makes the last position span the whole row,
 * and getRecyclerViewItemViewType reports it as holderTypeCaseNumber so adapters create
 * DramaCaseNumberHolder. All three read the same switch and treat the list's final element as the
 * footer, so the placeholder only works once real records are in place.
 */
package com.syvetor.drama.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.EventTracker
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

abstract class BaseDramaHomeDetailFragment : BasePresenterFragment<DramaHomeDetailPresenter>(),
    HeatTypeListCallback {

    /**
     * Holds the records plus any trailing placeholder. Its size decides which position counts as
     * the footer.
     */
    val mDramaList: MutableList<DramaRecord> = ArrayList()
    val holderTypeDefault = 1
    val holderTypeCaseNumber = 2

    /**
     * 开关开启时，在列表末尾追加一个备案号占位item
     */
    fun checkCaseNumberItemAdd(){
        // Each call appends another placeholder, with no check for one already present.
        if (ComponentManager.getInstance().getSwitchConfig().isCaseNumberEnabled()) {
            mDramaList.add(DramaRecord())
        }
    }

    fun getDramaCaseNumberHolder(parent: ViewGroup): BaseViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_holder_home_detail_case_number, parent, false)
        return DramaCaseNumberHolder(inflate)
    }

    fun getGridLayoutManager(gridSize: Int): GridLayoutManager {
        val gridLayoutManager = GridLayoutManager(context, gridSize)
        // With the switch off, the default lookup gives every item one span.
        if (ComponentManager.getInstance().getSwitchConfig().isCaseNumberEnabled()) {
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Example: with spanCount 3 and 10 entries, position 9 spans 3 columns and
                    // positions 0–8 span 1. An empty list gives every position span 1.
                    return if (mDramaList.size > 0 && mDramaList.size - 1 == position) {
                        gridLayoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
        }
        return gridLayoutManager
    }

    fun getRecyclerViewItemViewType(position: Int): Int {
        return if (ComponentManager.getInstance().getSwitchConfig().isCaseNumberEnabled()) {
            // Matches the span rule, so the full-width position is also the one given the footer
            // type.
            if (mDramaList.size > 0 && mDramaList.size - 1 == position) {
                holderTypeCaseNumber
            } else {
                holderTypeDefault
            }
        } else {
            holderTypeDefault
        }
    }

    fun isHolderTypeCaseNumber(holderType: Int): Boolean {
        return holderType == holderTypeCaseNumber
    }

    inner class DramaCaseNumberHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Lazily looked up once per holder. It is null if the layout lacks the id.
         */
        val caseNumberTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.tv_item_home_detail_case_number) }
        override fun onBind(dramaRecord: DramaRecord, index: Int) {
            super.onBind(dramaRecord, index)
            // The text and click listener are set only when observeCaseNumber delivers a value,
            // placed between two decoded strings. dramaRecord does not affect the content.
            EventTracker.getInstance().observeCaseNumber {
                caseNumberTv?.let { tv -> tv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) }
                caseNumberTv?.setOnClickListener {
                    EventTracker.getInstance().trackClick()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

        }
    }

}
