/*
 * Shows one page of episodes as a three-column grid and passes taps to onItemClickListener. The
 * host sets currentIndex, episodes and the listener before the view is created. onViewCreated then
 * waits for DataCenter's member-status callback, builds a TabEpisodePageAdapter from currentIndex
 * and that status, and attaches it. The adapter styles each cell by checking, in order, whether it
 * is the current episode, whether the user is a member and whether the episode is locked.
 */
package com.syvetor.drama.play

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.GridSpaceItemDecoration
import com.syvetor.vipgift.StringDecoder

class TabEpisodePageFragment : LayoutBaseFragment() {
    private var tabEpisodePageAdapter: TabEpisodePageAdapter? = null
    private var memberUserWhetherItWorks = false
    /**
     * Read only when the adapter is built inside the member-status callback, so a later change
     * does not restyle the cells.
     */
    var currentIndex: Int? = null
    /**
     * The same list feeds the adapter and the click lookup, so a tap at position i maps to
     * episodes[i].
     */
    var episodes: List<DramaRecord.Episode>? = null
    var onItemClickListener: ((DramaRecord.Episode?) -> Unit)? = null
    override fun layoutResID() = R.layout.gz_fragment_tab_episode_page

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvContent = view.requireViewById<RecyclerView>(R.id.rv_content)
        // The grid is built once the member status is known
        DataCenter.getInstance().checkMemberStatusNow {
            memberUserWhetherItWorks = it
            tabEpisodePageAdapter = TabEpisodePageAdapter(currentIndex, memberUserWhetherItWorks)
            tabEpisodePageAdapter?.setNewData(episodes)
            // Three columns with 8dp spacing on each side, matching the span count given to
            // GridLayoutManager below.
            val gridSpaceItemDecoration =
                GridSpaceItemDecoration(3, DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_8), DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_8), DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_8), DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_8))
            rvContent.addItemDecoration(gridSpaceItemDecoration)
            // The adapter position indexes episodes directly; if episodes is null, the listener
            // receives null.
            tabEpisodePageAdapter?.setOnItemClickListener { _, _, i ->
                onItemClickListener?.invoke(episodes?.get(i))
            }
            rvContent.layoutManager = GridLayoutManager(context, 3)
            // The adapter is set only inside the callback, so the RecyclerView stays empty until
            // the member status arrives.
            rvContent.adapter = tabEpisodePageAdapter
        }
    }

    class TabEpisodePageAdapter(
        val currentIndex: Int?,
        val memberUserWhetherItWorks: Boolean
    ) : BaseQuickAdapter<DramaRecord.Episode, BaseViewHolder>(
        R.layout.gz_fragment_tab_episode_page_item
    ) {
        /**
         * Null items leave the holder as it was.
         */
        override fun convert(holder: BaseViewHolder, item: DramaRecord.Episode?) {
            item?.let {
                item.episodeText?.let {
                    holder.setText(R.id.tv_title, it)
                }
                // The current episode takes precedence over member and lock state: with
                // currentIndex 4, the episode whose index is 4 gets the select background whatever
                // its locked flag.
                if (it.index == currentIndex) {
                    holder.setBackgroundRes(
                        R.id.fl_item,
                        R.drawable.gz_fragment_tab_episode_page_select_item
                    )
                    holder.setTextColor(R.id.tv_title,  Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                } else {
                    // Members see every episode other than the current one styled the same way, so
                    // the locked flag is checked only for non-members.
                    if (memberUserWhetherItWorks) {
                        holder.setTextColor(R.id.tv_title,  Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                        holder.setBackgroundRes(
                            R.id.fl_item,
                            R.drawable.gz_fragment_tab_episode_page_unlock_item
                        )
                    } else {
                        // Both lock branches use the unlock background and differ only in the text
                        // color each reads through StringDecoder.
                        if (it.locked) {
                            holder.setTextColor(R.id.tv_title,  Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                            holder.setBackgroundRes(
                                R.id.fl_item,
                                R.drawable.gz_fragment_tab_episode_page_unlock_item
                            )
                        } else {
                            holder.setTextColor(R.id.tv_title,   Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                            holder.setBackgroundRes(
                                R.id.fl_item,
                                R.drawable.gz_fragment_tab_episode_page_unlock_item
                            )
                        }
                    }
                }
            }
        }
    }
}
