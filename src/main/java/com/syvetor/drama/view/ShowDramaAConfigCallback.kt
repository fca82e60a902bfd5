/*
 * Builds an ACompareLoadCenter compare task from the fast ad config and starts loading it in the
 * view's activity. ShowDramaACompareCallback is the listener, so the view reacts as the load goes
 * on. The price map is filled only for withdrawGuideTest 1004 or 1002, and any other value leaves
 * it empty.
 */
package com.syvetor.drama.view

import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.util.DoubleParser
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2

internal class ShowDramaAConfigCallback(
    private val view: NewUserTipView,
    private val withdrawGuideTest: Int) : Callback2<UserDataResponse.FastAdConfig?, Unit> {
    override fun invoke(config: UserDataResponse.FastAdConfig?) {

        val compareTask = ACompareLoadCenter.CompareTask()
        val prices: MutableMap<String,Double> = mutableMapOf()
        // Each branch sets one price to a fixed 1.0 and another from rewardVideoEcpmDiscount
        // through DoubleParser.parseDoubleAt. The second argument is 0 for 1004 and 1 for 1002,
        // and a null config passes null to the parser.
        when(withdrawGuideTest){
            1004->{
                prices[StringDecoder.decode(byteArrayOf(),byteArrayOf())] = 1.0
                prices[StringDecoder.decode(byteArrayOf(),byteArrayOf())] = DoubleParser.parseDoubleAt(config?.rewardVideoEcpmDiscount, 0)
                StringDecoder.decode(byteArrayOf(),byteArrayOf())
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + DoubleParser.parseDoubleAt(config?.rewardVideoEcpmDiscount, 0)
            }
            1002->{
                prices[StringDecoder.decode(byteArrayOf(),byteArrayOf())] = 1.0
                prices[StringDecoder.decode(byteArrayOf(),byteArrayOf())] = DoubleParser.parseDoubleAt(config?.rewardVideoEcpmDiscount, 1)
                StringDecoder.decode(byteArrayOf(),byteArrayOf())
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + DoubleParser.parseDoubleAt(config?.rewardVideoEcpmDiscount, 1)
            }
        }

        compareTask.prices = prices
        compareTask.activity = view.getActivity()
        // The listener holds this same task, so it can show it and then remove it when loading
        // starts.
        compareTask.listener = ShowDramaACompareCallback(view,compareTask)
        ACompareLoadCenter.instance.loadItems(compareTask)
    }

}
