/*
 * When the ticket panel's animation ends, this detaches itself and cancels the animator. It then
 * schedules the panel to slide down by its own height after 2 seconds and resumes red-packet
 * scanning.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class TicketHideAnimatorListener(private val activity: DramaPlayActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The listener is cleared before cancel() so the cancel cannot call back into this
        // listener.
        activity.flUseMovieTicket.animate().setListener(null)
        activity.flUseMovieTicket.animate().cancel()
        // Without a handler nothing is scheduled, but scanning still resumes below.
        if (activity.flUseMovieTicket.handler != null) {
            // Any earlier pending hide is removed, so at most one is queued.
            activity.flUseMovieTicketHideRunnable?.let {
                activity.flUseMovieTicket.handler.removeCallbacks(it)
            }
            activity.flUseMovieTicketHideRunnable = Runnable { hideMovieTicketView(activity) }
            activity.flUseMovieTicket.handler.postDelayed(activity.flUseMovieTicketHideRunnable!!, 2000L)
        }
        activity.resumeScanRedPacked()
    }

    companion object {
        private fun hideMovieTicketView(activity: DramaPlayActivity) {
            // For example, a height of 120 gives translationY 120f over 300 ms.
            activity.flUseMovieTicket.animate().translationY(activity.flUseMovieTicket.height.toFloat())
                .setDuration(300L).start()
        }
    }
}
