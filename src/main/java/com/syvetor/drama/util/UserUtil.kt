package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter

object UserUtil {
    var newUserFlag: Boolean? = null
    var redPocketFlag: Boolean? = null
    var rewardGroup = 0
    private var withdrawGroupCode = -1

    fun isNewUser(func: (flag: Boolean) -> Unit) {
        if (newUserFlag != null) {
            func(newUserFlag!!)
        } else {
            DataCenter.getInstance().isNewUser(object :
                BusinessCallback<Boolean> {
                override fun onSuccess(data: Boolean?, code: Int) {
                    newUserFlag = data
                    func(data ?: false)
                }

                override fun onFailed(msg: String, code: Int) {
                }

            })
        }
    }

    // groups 1, 2 and 3 are the withdraw guide test groups
    fun isWithdrawGuideTestGroup(func: (isGroup: Boolean) -> Unit) {
        if (withdrawGroupCode != -1) {
            func(withdrawGroupCode == 1 || withdrawGroupCode == 2 || withdrawGroupCode == 3)
        } else {
            DataCenter.getInstance().needShowNewUserRedPocket(object :
                BusinessCallback<FlowEmitter?> {
                override fun onSuccess(bean: FlowEmitter?, code: Int) {

                    if (bean != null) {
                        redPocketFlag = bean.show
                        rewardGroup = bean.imgType
                        withdrawGroupCode = bean.group
                    }

                    val isGroup = withdrawGroupCode == 1 || withdrawGroupCode == 2 || withdrawGroupCode == 3

                    func(isGroup)
                }

                override fun onFailed(msg: String, code: Int) {
                }
            })
        }
    }

    fun needShowNewUserRedPocket(func: (flag: Boolean, reward: Int, group: Int) -> Unit) {
        if (redPocketFlag != null) {
            func(redPocketFlag!!, rewardGroup, withdrawGroupCode)
        } else {
            DataCenter.getInstance().needShowNewUserRedPocket(object :
                BusinessCallback<FlowEmitter?> {
                override fun onSuccess(bean: FlowEmitter?, code: Int) {
                    if (bean != null) {
                        redPocketFlag = bean.show
                        rewardGroup = bean.imgType
                        withdrawGroupCode = bean.group
                    }

                    func(bean?.show ?: false, (bean?.imgType ?: 0), bean?.group ?: -1)
                }

                override fun onFailed(msg: String, code: Int) {
                    func(false, 0, -1)
                }
            })
        }
    }

}
