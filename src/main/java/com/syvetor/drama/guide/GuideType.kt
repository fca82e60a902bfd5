package com.syvetor.drama.guide

/**
 * The guides the guide page shows. Each is told, once shown, whether the user is in its test group; the withdraw
 * guide takes no further step.
 */
enum class GuideType : (Boolean) -> Unit {
    WITHDRAW;

    override fun invoke(inGroup: Boolean) {
    }
}
