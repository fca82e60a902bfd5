/*
 * Keeps one fragment together with its tag, selected and unselected resource ids, on and off
 * icons, and selected and added flags. equals and hashCode use only isSelected, tag and the four
 * int ids. So two states that hold different fragments, or that differ only in isAdd, count as
 * equal and hash the same.
 */
package com.syvetor.drama.main

import androidx.fragment.app.Fragment

class FragmentState(fragment: Fragment) {
    var fragment: Fragment

    var selectedResId = 0
    var unselectedResId = 0
    var iconOn = 0
    var tag: String? = null

    var isSelected = false
    var isAdd = false
    var iconOff = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FragmentState

        if (isSelected != other.isSelected) return false
        if (tag != other.tag) return false
        if (iconOn != other.iconOn) return false
        if (iconOff != other.iconOff) return false
        if (unselectedResId != other.unselectedResId) return false
        if (selectedResId != other.selectedResId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isSelected.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + iconOn
        result = 31 * result + iconOff
        result = 31 * result + unselectedResId
        result = 31 * result + selectedResId
        return result
    }

    init {
        // Only the fragment is set at construction; every other field starts at its default.
        this.fragment = fragment
    }
}
