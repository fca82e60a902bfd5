/*
 * Fetches a drama record through DataCenter and hands it to the DramaPlayCallback listener, and
 * opens a drama detail widget through the third-party SDK service, choosing its bottom spacing
 * from lottery and level flags. The listener is nullable and every use goes through a safe call,
 * so if it is unset, fetched records and widget results are dropped. No call order is required
 * between the two requests.
 */
package com.syvetor.drama.play.csj

import android.content.Context

import com.blankj.utilcode.util.SizeUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder

import unnamed.LogFileWriter2
import unnamed.MvpPresenter

class CSJDramaPlayPresenter(var listener: DramaPlayCallback?) : MvpPresenter {
    /**
     * The three spacings are read from dimension resources and converted from px to dp once, when
     * the presenter is constructed.
     */
    private val smallSpacing = SizeUtils.px2dp(DimenUtils.getDimension(R.dimen.gz_dp_10))
    private val mediumSpacing = SizeUtils.px2dp(DimenUtils.getDimension(R.dimen.gz_dp_20))
    private val largeSpacing = SizeUtils.px2dp(DimenUtils.getDimension(R.dimen.gz_dp_62))

    override fun pause() {}
    override fun resume() {}
    override fun destroy() {}

    fun requestDramaDetail(dramaId: String) {
        DataCenter.instance.requestDramaDetail(dramaId) { gzDramaItem ->
            LogFileWriter2.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Appends whether the listener is null, so the log shows when the result below will be
            // dropped.
            LogFileWriter2.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (listener == null))
            listener?.requestDramaDetailResult(gzDramaItem)
        }
    }

    fun createDramaDetail(context: Context, dramaItem: DramaRecord) {
        DataCenter.instance.isLotteryAndLevelWithdrawVersion { lotteryEnable, level ->
            var bottomSpacing = mediumSpacing

            // Only level 2 with lottery enabled gets the large spacing; for example, level 2 with
            // lotteryEnable false keeps mediumSpacing.
            if (level == 2 && lotteryEnable) {
                bottomSpacing = largeSpacing
            }

            // The listener builds the IGZDPDramaListener for this item, and the widget data the
            // service returns is passed back through requestDramaDetailResultDpWidget.
            ComponentManager.getInstance().thirdGGSdkService.dramaService.openDramaDetail(context, dramaItem.gzdpDrama, smallSpacing, bottomSpacing, null, listener?.requestDramaDetailOnIGZDPDramaListener(dramaItem)) {
                listener?.requestDramaDetailResultDpWidget(it)
            }
        }
    }

}
