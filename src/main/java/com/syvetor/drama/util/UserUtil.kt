/*
 * Caches new-user and red-pocket answers from DataCenter callbacks. The first call queries
 * DataCenter, and later calls answer from the cached fields. Both red-pocket methods fill the same
 * two fields, so either call serves the other afterwards.
 */
package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter

object UserUtil {
    var newUserFlag: Boolean? = null
    var redPocketFlag: Boolean? = null
    var rewardGroup = 0
    /**
     * -1 means not loaded yet. A callback that itself reports -1 makes the next call query again.
     */
    private var withdrawGroupCode = -1

    fun isNewUser(func: (flag: Boolean) -> Unit) {
        // Calls made before the first callback returns each start their own query.
        if (newUserFlag != null) {
            func(newUserFlag!!)
        } else {
            DataCenter.getInstance().isNewUser { flag ->
                newUserFlag = flag
                func(flag)
            }
        }
    }

    // groups 1, 2 and 3 are the withdraw guide test groups
    fun isWithdrawGuideTestGroup(func: (isGroup: Boolean) -> Unit) {
        if (withdrawGroupCode != -1) {
            // Only codes 1, 2 and 3 count as the guide group. Any other loaded code gives false.
            func(withdrawGroupCode == 1 || withdrawGroupCode == 2 || withdrawGroupCode == 3)
        } else {
            DataCenter.getInstance().needShowNewUserRedPocket { show, group ->
                redPocketFlag = show
                withdrawGroupCode = group
                func(group == 1 || group == 2 || group == 3)
            }
        }
    }

    fun needShowNewUserRedPocket(func: (flag: Boolean, reward: Int, group: Int) -> Unit) {
        if (redPocketFlag != null) {
            // rewardGroup is passed as currently held, and neither callback here changes it.
            func(redPocketFlag!!, rewardGroup, withdrawGroupCode)
        } else {
            DataCenter.getInstance().needShowNewUserRedPocket { show, group ->
                redPocketFlag = show
                withdrawGroupCode = group
                func(show, rewardGroup, group)
            }
        }
    }

}
