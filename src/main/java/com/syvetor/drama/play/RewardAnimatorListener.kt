package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView
import com.syvetor.drama.util.NumberUtils

/** Ends a balance count-up: the view shows the start value plus the added value, then the unit. */
class RewardAnimatorListener(
    private val startValue: String,
    private val addValue: String,
    private val view: TextView?,
    private val unit: String
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view?.text = NumberUtils.addFormatted(startValue, addValue) + unit
    }
}
