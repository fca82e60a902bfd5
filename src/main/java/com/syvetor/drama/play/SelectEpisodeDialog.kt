/*
 * Shows a slide-up bottom dialog for choosing an episode of one drama, listing its episodes on
 * swipeable tabs of up to 21 episodes each. Everything is built in init: the header fills from the
 * drama record and two asynchronous data-center lookups, then the episode list is split into
 * pages, one page fragment per tab. A ViewPager2 shows the pages and a TabLayoutMediator links
 * them to the tabs, and the pager starts on the tab holding the current episode. Picking an
 * episode, tapping the ticket area, changing tab or cancelling each reports to one of the three
 * listeners given to the constructor.
 */
package com.syvetor.drama.play

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.animation.AnimationSet
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.util.ListChunker
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.AnimationHelper2
import unnamed.Callback2
import unnamed.ViewSupplier

class SelectEpisodeDialog(
    val activity: FragmentActivity,
    val dramaItem: DramaRecord,
    var onEpisodeClickListener: Callback2<DramaRecord.Episode?, Unit>,
    var onTicketContentClickListener: ViewSupplier<Unit>,
    var onTabChangeClickListener: ViewSupplier<Unit>
) : AnimationDialog(activity, R.style.drama_common_animation_dialog) {

    private var tabLayoutMediator: TabLayoutMediator? = null

    /** What a caller does with the chosen episode: its number and text; as the ticket area's listener it hears nothing. */
    interface OnChooseListener : Callback2<DramaRecord.Episode?, Unit>, ViewSupplier<Unit> {
        fun onChoose(episode: Int, description: String)

        /**
         * A null episode or a null index returns without calling onChoose, so a cancel that
         * reports null is ignored here; a null episodeText is passed on as an empty string.
         */
        override fun invoke(episode: DramaRecord.Episode?) {
            val index = episode?.index ?: return
            onChoose(index, episode.episodeText ?: "")
        }

        /**
         * Runs when the ticket area is tapped; it does nothing on purpose.
         */
        override fun invoke() {}
    }

    private class TabEntry(
        var title: String,
        var fragment: TabEpisodePageFragment
    )

    private class TabPagerAdapter(
        activity: FragmentActivity,
        var tabs: List<TabEntry>
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = tabs.size

        /**
         * Returns the fragment built in init for this position rather than making a new one, so
         * each page keeps the episodes and click listener set on it.
         */
        override fun createFragment(position: Int): TabEpisodePageFragment {
            return tabs[position].fragment
        }
    }

    /**
     * Needs a custom view on the tab before it runs, because customView is dereferenced with !!. A
     * selected tab gets bold text and a visible underline. An unselected tab gets normal text and
     * an invisible underline, which still takes up its space.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            val tv = tab.customView!!.findViewById<View>(android.R.id.text1) as TextView
            val underLine = tab.customView!!.findViewById<View>(R.id.under_line)

            tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tv.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            underLine?.visibility = View.VISIBLE
        } else {
            val tv = tab.customView!!.findViewById<View>(android.R.id.text1) as TextView
            val underLine = tab.customView!!.findViewById<View>(R.id.under_line)

            tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            tv.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            underLine?.visibility = View.INVISIBLE
        }
    }


    companion object {

        /**
         * Builds the dialog, shows it and returns it, so the caller can dismiss it later.
         */
        fun show(
            activity: FragmentActivity,
            dramaItem: DramaRecord,
            onEpisodeClickListener: Callback2<DramaRecord.Episode?, Unit>,
            onTicketContentClickListener: ViewSupplier<Unit>,
            onTabChangeClickListener: ViewSupplier<Unit>
        ): SelectEpisodeDialog {

            val dialog = SelectEpisodeDialog(
                activity,
                dramaItem,
                onEpisodeClickListener,
                onTicketContentClickListener,
                onTabChangeClickListener
            )
            dialog.show()
            return dialog
        }
    }

    override fun getInAnimation(): AnimationSet? {
        return AnimationHelper2.createSlideUpAnimation(context)
    }

    override fun getLayoutResource() = R.layout.gz_drama_detail_select_episode_dialog

    override fun getOutAnimation(): AnimationSet? {
        return AnimationHelper2.createSlideDownAnimation(context)
    }

    override fun init() {
        // Sets the navigation bar colour and hides the bar, but only when the dialog has a window.
        window?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it.context, R.color.color_ffffff))
            BarUtils.setNavBarVisibility(it, false)
        }

        val titleView = findViewById<TextView>(R.id.drama_title)
        val episodeTotalView = findViewById<TextView>(R.id.drama_episode_total)
        val ticketCountView = findViewById<TextView>(R.id.current_tickect_count)
        val tabLayout = findViewById<TabLayout>(R.id.tab_episode_layout)
        val tabViewPager = findViewById<ViewPager2>(R.id.tab_episode_view_pager)
        val ticketGroup = findViewById<Group>(R.id.g_tickect)

        titleView?.text = dramaItem.gzdpDrama.title
        // A status of 0 puts the total count before the decoded text; any other status puts
        // decoded text before the count and ends with '集'.
        episodeTotalView?.text = if (dramaItem.gzdpDrama.status == 0) {
            dramaItem.gzdpDrama.totalCount.toString() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaItem.gzdpDrama.totalCount + '集'
        }
        // Dismisses the dialog before notifying the listener, posting DramaEvent(1) and
        // navigating, so none of these run while the dialog is still showing.
        findViewById<View>(R.id.ticket_content)?.setOnClickListener {
            dismiss()

            onTicketContentClickListener.invoke()

            EventBus.getDefault()
                .post(DramaEvent(1))

            // Navigate to the resolved page, passing the current drama id along with it
            DramaRouterPath.fuLiPage {
                ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        it + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaItem.gzdpDrama.dramaId
                    )
                    .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                    .navigation()
            }

        }

        // The ticket group is shown only when the result is exactly true; false or null hides it
        // with GONE.
        DataCenter.getInstance().isLotteryAndLevelWithdraw { isWithdraw ->
            ticketGroup?.visibility = if (isWithdraw == true) View.VISIBLE else View.GONE
        }
        // Only the ticket count is used; the callback's second value is ignored.
        DataCenter.getInstance().requestUserMovieTicket { ticketCount, _ ->
            ticketCountView?.text = ticketCount.toString()
        }

        val episodeList = dramaItem.episodes
        // Splits the episodes into consecutive groups of up to 21, and each group becomes one tab.
        val groups = ListChunker.chunk(episodeList, 21)
        val tabs = mutableListOf<TabEntry>()
        val currentIndex = dramaItem.gzdpDrama.currentEpisode
        var currentIndexTabIndex = 0
        groups.forEachIndexed { _, group ->
            val range = if (group.size > 1) {
                "${group[0].index}-${group[group.lastIndex].index}"
            } else {
                group[0].index.toString()
            }
            // Counts the groups that end before the current episode, which gives the tab the
            // current episode is on when indices ascend. For example, with episodes 1 to 50 and
            // current episode 30, the groups are 1-21, 22-42 and 43-50. Only 21 is below 30, so
            // the index is 1 and the second tab, "22-42", opens first.
            if (group[group.lastIndex].index < currentIndex) {
                currentIndexTabIndex++
            }
            tabs.add(
                TabEntry(range, TabEpisodePageFragment().apply {
                    episodes = ArrayList(group)

                    this.currentIndex = currentIndex
                    // Closes the dialog without the slide-down animation, then passes the tapped
                    // episode on.
                    this.onItemClickListener = {
                        dismissNoAnimation()
                        onEpisodeClickListener.invoke(it)
                    }
                })
            )
        }
        val tabPagerAdapter = TabPagerAdapter(activity, tabs)
        tabViewPager?.adapter = tabPagerAdapter

        // Needs both views to exist; the !! throws if either is missing from the layout. Tabs are
        // set up as the mediator creates them after attach, and the tab matching
        // currentIndexTabIndex starts with the selected style.
        tabLayoutMediator = TabLayoutMediator(
            tabLayout!!,
            tabViewPager!!
        ) { tab, position ->
            tab.setCustomView(R.layout.gz_drama_detail_select_episode_tab)
            updateTabTextView(tab, position == currentIndexTabIndex)

            tab.text = tabs[position].title

            val view = tab.view
            // Returns true, which consumes long presses on the tab.
            view.setOnLongClickListener {
                return@setOnLongClickListener true
            }
            view.setOnClickListener { }
        }
        tabLayoutMediator?.attach()

        // The jump to the current tab is posted so it runs after the pager has its adapter and
        // tabs. The selection listener is added after that jump in the same runnable, so it is not
        // registered during the mediator's first setup of the tabs.
        tabViewPager.post {
            tabViewPager.currentItem = currentIndexTabIndex
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        updateTabTextView(it, true)
                    }
                    // Runs on every tab selection after registration, including selections caused
                    // by swiping the pager.
                    onTabChangeClickListener.invoke()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        updateTabTextView(it, false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }

        // Cancelling reports null to the episode listener, which tells the caller that no episode
        // was chosen.
        setOnCancelListener {
            onEpisodeClickListener.invoke(null)
        }

    }
}
