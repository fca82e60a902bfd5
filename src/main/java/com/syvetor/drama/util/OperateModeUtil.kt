/*
 * Resolves the user's operating mode once and caches it in the companion field operateMode, which
 * every instance shares. getOperateMode answers from that cache whenever it holds anything other
 * than MODE_NONE. Otherwise it asks DataCenter for a test name, falling back to membership when
 * the name is empty, and stores the chosen mode before invoking the callback. The mode-check
 * helpers compare that result with a single constant. The quick-receive method and the
 * LotteryAndLevelWithdraw1/2 methods instead forward DataCenter answers directly and never touch
 * the cache.
 */
package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.vipgift.StringDecoder

class OperateModeUtil {

    /**
     * Source-only marker for Ints that hold one of the MODE_ constants; nothing enforces it at run
     * time.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class OperateMode

    companion object {
        private const val MODE_NONE = 0
        const val MODE_NORMAL = 1
        const val MODE_LOTTERY = 2        // 抽奖提现
        const val MODE_BIG_CASH_BACK = 3  // 大额返现
        const val MODE_WEAK_NET_EARN = 4  // 弱网秒赚

        // 运营模式(1->正常模式, 2->抽奖提现)
        var operateMode: @OperateMode Int = MODE_NONE

        // 单例模式
        val instance: OperateModeUtil
            get() = SingletonHolder.holder
    }

    private object SingletonHolder {
        /**
         * The holder is initialised on first access to instance, so the singleton is created
         * lazily and only once.
         */
        val holder = OperateModeUtil()
    }

    // 快速领模式
    fun isQuickReceiveMode(callback: (Boolean?, Int?) -> Unit) {
        // Any non-zero type counts as quick-receive mode: type 2 yields (true, 2), and type 0
        // yields (false, 0).
        DataCenter.getInstance().getWithdrawGuideTest { type ->
            callback(type != 0, type)
        }
    }

    // 抽奖提现模式
    fun isOperateModeLotteryAndLevelWithdraw(callback: (Boolean?) -> Unit) {
        getOperateMode { callback(it == MODE_LOTTERY) }
    }

    // 抽奖提现模式
    fun isOperateModeLotteryAndLevelWithdraw1(callback: (Boolean?) -> Unit) {
        DataCenter.getInstance().isLotteryAndLevelWithdrawVersion { isMatched, _ ->
            callback(isMatched)
        }
    }

    // 大额返现模式
    fun isOperateModeBigCashBack(callback: (Boolean?) -> Unit) {
        getOperateMode { callback(it == MODE_BIG_CASH_BACK) }
    }

    // 弱网秒赚模式
    fun isOperateModeWeakNetEarn(callback: (Boolean?) -> Unit) {
        getOperateMode { callback(it == MODE_WEAK_NET_EARN) }
    }

    // 获取运营模式
    fun getOperateMode(callback: (Int) -> Unit) {
        // 如果已经记录则从本地获取
        if (operateMode != MODE_NONE) {
            callback(operateMode)
            return
        } else {
            // 本地未记录则从接口获取
            DataCenter.getInstance().userMode { testName: String? ->
                // 测试命名为空时按会员状态判断
                if (testName.isNullOrEmpty()) {
                    // With no test name, members get MODE_LOTTERY, and everyone else, including a
                    // null membership answer, gets MODE_NORMAL.
                    DataCenter.getInstance().isMemberUser { isMember ->
                        val mode = if (isMember == true) MODE_LOTTERY else MODE_NORMAL
                        operateMode = mode
                        callback(mode)
                    }
                    // Leaves the lambda here; otherwise the when below would also run, overwrite
                    // the mode with MODE_NORMAL and call back a second time.
                    return@userMode
                }
                when (testName) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                        operateMode = MODE_BIG_CASH_BACK
                        callback(MODE_BIG_CASH_BACK)
                    }

                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                        operateMode = MODE_WEAK_NET_EARN
                        callback(MODE_WEAK_NET_EARN)
                    }

                    else -> {
                        // A test name that matches neither decoded value falls back to
                        // MODE_NORMAL.
                        operateMode = MODE_NORMAL
                        callback(MODE_NORMAL)
                    }
                }
            }
        }
    }

    //是否是VIP模式
    fun isOperateModeVIP(callback: (Boolean?) -> Unit) {
        // This is the same test as isOperateModeLotteryAndLevelWithdraw: VIP mode means
        // MODE_LOTTERY.
        getOperateMode { callback(it == MODE_LOTTERY) }
    }

    fun isOperateModeLotteryAndLevelWithdraw2(callback: (Boolean?) -> Unit) {
        DataCenter.getInstance().isLotteryAndLevelWithdrawVersion { isMatched, _ ->
            callback(isMatched)
        }
    }
}
