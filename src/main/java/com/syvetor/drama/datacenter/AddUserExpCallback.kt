/*
 * Works out from the threshold pair whether totalExp reaches the next level, then writes the
 * experience and the resulting level to DataCenter's user cache.
 */
package com.syvetor.drama.datacenter

import unnamed.Callback2

/**
 * 拿到升级所需经验后,回调更新用户经验和等级
 */
class AddUserExpCallback(private val DataCenter: DataCenter, private val totalExp: Long, private val curLevel: Int) :
    Callback2<Pair<Long, Long>?, Unit> {
    override fun invoke(p1: Pair<Long, Long>?) {
        // A null pair keeps curLevel, and the level rises by at most one per call; e.g. totalExp
        // 120 against a second value of 100 stores curLevel + 1.
        val needUpgrade = p1 != null && totalExp >= p1.second
        // 更新当前数据中心的数据
        DataCenter.updateUserCache(totalExp, if (needUpgrade) curLevel + 1 else curLevel)
    }
}
