/*
 * Builds the bottom-tab list for the main view once adAllowed is known, then hands it to
 * showTabPage. The first tab is a home fragment chosen from version and adAllowed.
 * DramaFuliFragment and DramaMineFragment always follow, in that order. Each FragmentState carries
 * a tag, on and off colors parsed from strings, and selected and unselected drawables.
 */
package com.syvetor.drama.main

import com.syvetor.drama.R
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.home.DramaHomeFragment
import com.syvetor.drama.home.DramaHomeFragmentB
import com.syvetor.drama.home.kuaishou.DramaKSHomeFragment
import com.syvetor.drama.mine.DramaMineFragment
import com.syvetor.vipgift.StringDecoder

internal class TabRequestCallback(
    private val presenter: DramaMainPresenter,
    private val version: Int
) : ((Int) -> Unit) {
    override fun invoke(adAllowed: Int) {
        // With a null view the whole block is skipped, so no fragments are created and showTabPage
        // is not called.
        presenter.view?.apply {
            val fragments = mutableListOf<FragmentState>()
            // Only version 2 uses DramaHomeFragmentB, and any other version uses
            // DramaHomeFragment. In both cases an adAllowed other than 1 selects
            // DramaKSHomeFragment. Example: version 2 with adAllowed 0 gives DramaKSHomeFragment,
            // and version 1 with adAllowed 1 gives DramaHomeFragment.
            if (version == 2) {
                if (adAllowed == 1) {
                    fragments += FragmentState(DramaHomeFragmentB()).apply {
                        tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        // isAdd is set only on the home tab; the two later tabs do not touch it.
                        isAdd = true
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse as a color. That aborts building the whole list before
                        // showTabPage.
                        iconOn = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        iconOff = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        // Every home variant uses the same home drawables, so across the four
                        // branches only the fragment class and the decoded strings can differ.
                        selectedResId = R.drawable.drama_main_tab_icon_home_selected
                        unselectedResId = R.drawable.drama_main_tab_icon_home_unselected
                    }
                } else {
                    fragments += FragmentState(DramaKSHomeFragment()).apply {
                        tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        isAdd = true
                        iconOn = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        iconOff = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        selectedResId = R.drawable.drama_main_tab_icon_home_selected
                        unselectedResId = R.drawable.drama_main_tab_icon_home_unselected
                    }
                }
            } else{
                if (adAllowed == 1) {
                    fragments += FragmentState(DramaHomeFragment()).apply {
                        tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        isAdd = true
                        iconOn = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        iconOff = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        selectedResId = R.drawable.drama_main_tab_icon_home_selected
                        unselectedResId = R.drawable.drama_main_tab_icon_home_unselected
                    }
                } else {
                    fragments += FragmentState(DramaKSHomeFragment()).apply {
                        tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        isAdd = true
                        iconOn = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        iconOff = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        selectedResId = R.drawable.drama_main_tab_icon_home_selected
                        unselectedResId = R.drawable.drama_main_tab_icon_home_unselected
                    }
                }
            }

            // These two tabs are appended after the home tab in every case. The list therefore
            // always holds three entries, with home at index 0.
            fragments += FragmentState(DramaFuliFragment()).apply {
                tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                iconOn = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                iconOff = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                selectedResId = R.drawable.drama_main_tab_icon_tixian_selected
                unselectedResId = R.drawable.drama_main_tab_icon_tixian_unselected
            }
            fragments += FragmentState(DramaMineFragment()).apply {
                tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                iconOn = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                iconOff = android.graphics.Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                selectedResId = R.drawable.drama_main_tab_icon_mine_selected
                unselectedResId = R.drawable.drama_main_tab_icon_mine_unselected
            }
            // Each invocation creates fresh fragment instances, so calling this callback again
            // hands showTabPage new objects instead of reusing earlier ones.
            showTabPage(fragments)
        }
    }

}
