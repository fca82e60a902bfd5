package com.syvetor.drama.main

import androidx.fragment.app.Fragment

class FragmentState(fragment: Fragment) {
    var fragment: Fragment

    var priority = 0
    var startOffset = 0
    var endOffset = 0
    var tag: String? = null

    var selected = false
    var tabIndex = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FragmentState

        if (selected != other.selected) return false
        if (tag != other.tag) return false
        if (endOffset != other.endOffset) return false
        if (tabIndex != other.tabIndex) return false
        if (startOffset != other.startOffset) return false
        if (priority != other.priority) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selected.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + endOffset
        result = 31 * result + tabIndex
        result = 31 * result + startOffset
        result = 31 * result + priority
        return result
    }

    init {
        this.fragment = fragment
    }
}
