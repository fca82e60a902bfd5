/*
 * Binds each FragmentState to a tab item layout, showing its tag as the label and choosing text
 * colour and icon from its selection state.
 */
package com.syvetor.drama.main

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syvetor.drama.R

class MainTabAdapter :
    BaseQuickAdapter<FragmentState, BaseViewHolder>(R.layout.gz_drama_main_tab_item) {
    override fun convert(holder: BaseViewHolder, item: FragmentState) {
        holder.setText(R.id.drama_tab_text, item.tag)
        // iconOn and iconOff are passed as colour values to setTextColor, while selectedResId and
        // unselectedResId are the drawables. isSelected picks from both pairs.
        holder.setTextColor(R.id.drama_tab_text, if (item.isSelected) item.iconOn else item.iconOff)
        holder.setImageResource(R.id.drama_tab_icon, if (item.isSelected) item.selectedResId else item.unselectedResId)
    }
}
