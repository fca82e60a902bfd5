/*
 * Returns true when the target fragment is null, has no activity, belongs to a destroyed activity,
 * or is detached or not added; Java callers reach it as
 * FragmentStateChecker.isFragmentUnavailable.
 */
@file:JvmName("FragmentStateChecker")

package com.syvetor.drama.util

import androidx.fragment.app.Fragment

// 检查 Fragment 是否已经销毁或无法使用
fun isFragmentUnavailable(fragment: Fragment, target: Fragment?): Boolean {
    if (target == null) return true
    return target.activity?.run {
        when {
            isDestroyed -> true
            target.isDetached -> true
            !target.isAdded -> true
            else -> false
        }
    } ?: true
}
