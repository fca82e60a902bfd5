/*
 * Handles a successful award receipt by passing the user profile, the award result and the
 * activity into a red pocket check through UserUtil.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.UserProfile
import com.syvetor.drama.util.UserUtil

class DramaPlayActivityReceiveAward1Success1(private val movieTicketBalanceBean: UserProfile, private val activity: DramaPlayActivity) : (ReceiveAwardResult) -> Unit {
    override fun invoke(result: ReceiveAwardResult) {
        UserUtil.needShowNewUserRedPocket(RedPocketCheckCallback(movieTicketBalanceBean, result, activity))
    }
}
