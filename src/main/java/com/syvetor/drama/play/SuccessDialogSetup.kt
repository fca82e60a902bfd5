/*
 * Prepares the success dialog it receives: it sets the balance profile, binds close and go
 * callbacks to the same activity and profile, then shows the dialog.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.UserProfile
import unnamed.Callback2

class SuccessDialogSetup(private val movieTicketBalanceBean: UserProfile, private val dramaActivity: DramaPlayActivity) :
    Callback2<BaseRedPocketDialog, Unit> {
    override fun invoke(baseSuccessDialog: BaseRedPocketDialog) {
        baseSuccessDialog.pocketInfo = movieTicketBalanceBean
        baseSuccessDialog.closeCallback = SuccessDialogCloseCallback(dramaActivity,movieTicketBalanceBean)
        baseSuccessDialog.goCallback = SuccessDialogGoCallback(dramaActivity,movieTicketBalanceBean)
        // show() comes last, so pocketInfo and both callbacks are set before display.
        baseSuccessDialog.show()
    }
}
