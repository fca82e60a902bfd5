/*
 * Callback holding a DramaMainFragment that, on one exact result pair, makes the fragment's
 * presenter receive an award.
 */
package com.syvetor.drama.main

import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.BiResultCallback

internal class DramaMainFragmentAutoBtnClick1(val fragment: DramaMainFragment) :
    Lambda<Unit>(2), BiResultCallback<Boolean, Int, Unit> {
    override fun invoke(allow: Boolean, code: Int) {
        // Both conditions must hold, so (true, 1003) or (false, 1004) does nothing; the cast below
        // throws if the presenter is not a DramaMainPresenter.
        if (allow && code == 1004) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            (fragment.presenter as DramaMainPresenter).receiveAward(true)
        }
    }
}
