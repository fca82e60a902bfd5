/*
 * Opens a purchase route and waits for the purchase to finish. run() registers this object with
 * EventBus and uses ARouter to navigate to a decoded path with one decoded string extra. When an
 * InnerBuyDoneEvent arrives, eventInnerBuyDone dismisses the unlock dialog, unregisters, and
 * checks member status, passing the result to CanNotUserMovieTicketBuyDoneCallback.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.innerbuy.InnerBuyDoneEvent
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CanNotUserMovieTicketRunnable(private val activity: DramaPlayActivity,
                                    private val unLockEpisode: DramaRecord.Episode
) : Runnable {
                @Subscribe
                fun eventInnerBuyDone(buyDoneEvent: InnerBuyDoneEvent) {
                    activity.unlockDramaDialog.callDismiss()
                    // Unregistering after the first purchase event stops later events from
                    // reaching this instance until run() registers it again.
                    if (EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().unregister(this)
                    }
                    DataCenter.getInstance().checkMemberStatusNow(CanNotUserMovieTicketBuyDoneCallback(activity, unLockEpisode))
                }

                override fun run() {
                    // The check keeps repeated run() calls from registering the same object twice,
                    // which EventBus rejects.
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this)
                    }
                    ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        .navigation(activity)
                }
            }
