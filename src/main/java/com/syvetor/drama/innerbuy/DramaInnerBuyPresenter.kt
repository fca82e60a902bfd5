/*
 * Drives an in-app purchase screen for dramas. It loads the goods list, builds a looping carousel
 * of recommended dramas with a chosen center index, starts a payment, and then polls member status
 * until it turns true or the poll gives up. Every result is sent to the BlurCallback, and destroy
 * clears that callback. The carousel path chains three async calls: carousel config, then source
 * type, then drama details for source type 1. The polling path starts only from the payment's
 * success callback.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import com.syvetor.basis.componentprovider.config.ISyhInnerBuyService
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.model.UserDataResponse
import com.syvetor.drama.util.DramaUtil
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.TaskRunner
import unnamed.MvpPresenter
import unnamed.ResultCallback

/**
 * callback is a var so that destroy can null it, and every use goes through ?., so replies that
 * arrive after destroy are silently skipped.
 */
class DramaInnerBuyPresenter(var callback: BlurCallback?) : MvpPresenter {
    /**
     * Only one polling subscription is kept at a time, because each new poll disposes the previous
     * one first.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Incremented on every status reply and never reset by startRefreshMemberUserTimer.
     */
    private var refreshCount = 0
    val stringKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * 查询商品列表
     */
    fun loadGoodsList() {
        InnerPay.instance.queryCommodityList(object : ResultCallback<List<UserDataResponse.MemberInfo.MemberGoods>> {
            override fun onResult(value: List<UserDataResponse.MemberInfo.MemberGoods>?) {
                // A null reply is reported as an empty list, so goodsListCallback always receives
                // a non-null list.
                if (value == null) {
                    callback?.goodsListCallback(listOf())
                } else {
                    callback?.goodsListCallback(value)
                }
            }
        })
    }

    /**
     * 构建轮播剧集
     */
    fun loadCarouselDramas() {
        DataCenter.getInstance().getCarouselDramas { productConfigBean ->
            if (productConfigBean == null || productConfigBean.isEmpty()) {
                // A null or empty config gives an empty carousel with selected index 0.
                callback?.carouselDramasCallback(listOf(), 0)
            } else {
                val configDrama = productConfigBean.filterNotNull()
                // Only non-empty ids are sent to the detail request, but entries without an id
                // stay in configDrama and are still converted later.
                val carouselIdList = ArrayList<String>()
                for (configBean in configDrama) {
                    if (!TextUtils.isEmpty(configBean.id)) {
                        carouselIdList.add(configBean.id)
                    }
                }
                DataCenter.getInstance().getDramaSourceType { sourceType ->
                    if (sourceType == 1 && carouselIdList.isNotEmpty()) {
                        DataCenter.getInstance().requestDramaDetail(carouselIdList) { dramaResList ->
                            val carouselDramaList: MutableList<DramaRecord> = java.util.ArrayList()
                            // Config order is kept. An entry without an id is converted locally.
                            // An entry with an id takes the first detail whose gzdpDrama dramaId
                            // string equals it, and an unmatched id adds nothing.
                            for (configBean in configDrama) {
                                if (TextUtils.isEmpty(configBean.id)) {
                                    carouselDramaList.add(DramaUtil.convertToDrama(sourceType, configBean))
                                } else {
                                    if (dramaResList != null && dramaResList.isNotEmpty()) {
                                        for (dramaRecordResponse in dramaResList) {
                                            if (dramaRecordResponse != null && configBean.id == dramaRecordResponse.gzdpDrama?.dramaId.toString()) {
                                                carouselDramaList.add(dramaRecordResponse)
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            // When fewer records came back than ids were requested, for example 4
                            // ids but only 3 records, DramaUtil.fetchUpDpDramaByIndex completes
                            // the list before the carousel is built.
                            if (carouselIdList.size > carouselDramaList.size) {
                                // results unused
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                DramaUtil.fetchUpDpDramaByIndex(carouselIdList, carouselDramaList) { carouselRecordList ->
                                    val dramas = buildCarouselList(carouselRecordList)
                                    val selectedIndex: Int = computeSelectedIndex(configDrama, dramas)

                                    callback?.carouselDramasCallback(dramas, selectedIndex)
                                }
                            } else {
                                val dramas = buildCarouselList(carouselDramaList)
                                val selectedIndex: Int = computeSelectedIndex(configDrama, dramas)

                                callback?.carouselDramasCallback(dramas, selectedIndex)
                            }
                        }
                    } else {
                        val innerBuyDrama: MutableList<UserDataResponse.ConfigInfo.RecommendDrama> = java.util.ArrayList()
                        val size = configDrama.size
                        // This uses the same wrap as buildCarouselList: A, B, C becomes B, C, A,
                        // B, C, A, B.
                        if (size >= 2) {
                            innerBuyDrama.add(configDrama[size - 2])
                            innerBuyDrama.add(configDrama[size - 1])
                            innerBuyDrama.addAll(configDrama)
                            innerBuyDrama.add(configDrama[0])
                            innerBuyDrama.add(configDrama[1])
                        } else {
                            innerBuyDrama.addAll(configDrama)
                        }
                        var selectIndex = 0
                        var index = 0

                        val selectSize: Int = innerBuyDrama.size
                        for (configDramaBean in innerBuyDrama) {
                            // With 6 or more items, the first two and last two indices are wrapped
                            // copies, so only indices 2 to size minus 3 are eligible, and the last
                            // center match wins. Lists shorter than 6 come only from 0 or 1 config
                            // entries, so any match counts there.
                            if (if (selectSize >= 6) (configDramaBean.center == 1 && index > 1 && index < selectSize - 2) else configDramaBean.center == 1) selectIndex = index
                            index++
                        }
                        callback?.carouselDramasCallback(DramaUtil.convertDramaList(sourceType, innerBuyDrama), selectIndex)
                    }
                }
            }
        }
    }

    /**
     * Finds the first entry with center equal to 1. It then returns the index of the first record
     * whose dramaId string equals that entry's id, or whose dramaSource equals its dramaName. If
     * nothing matches, it returns 0.
     */
    private fun computeSelectedIndex(
        configDrama: List<UserDataResponse.ConfigInfo.RecommendDrama>,
        carouselRecordList: List<DramaRecord?>
    ): Int {
        // id and name of the first drama marked as center
        var centerDramaId = ""
        var centerDramaName = ""
        for (configBean in configDrama) {
            if (configBean.center == 1) {
                centerDramaId = configBean.id ?: ""
                centerDramaName = configBean.dramaName ?: ""
                break
            }
        }

        val selectSize: Int = carouselRecordList.size
        var selectIndex = 0
        var index = 0
        for (dramaRecordResponse in carouselRecordList) {
            if (if (selectSize >= 6) {
                // For 7 items, only indices 2 to 4 can match, which skips the two copied items at
                // each end.
                index > 1 && index < selectSize - 2 &&
                        (dramaRecordResponse?.dramaId.toString() == centerDramaId || dramaRecordResponse?.dramaSource == centerDramaName)
            } else {
                dramaRecordResponse?.dramaId.toString() == centerDramaId || dramaRecordResponse?.dramaSource == centerDramaName
            }
            ) {
                selectIndex = index
                break
            }
            index++
        }
        return selectIndex
    }

    /**
     * Adds the last two items in front and the first two at the back so a looping pager can scroll
     * past either end. A list of 0 or 1 items comes back with the same content.
     */
    private fun buildCarouselList(dramaRecordResponseList: List<DramaRecord>): List<DramaRecord> {
        val innerBuyDrama: MutableList<DramaRecord> = java.util.ArrayList()
        val size = dramaRecordResponseList.size
        if (size >= 2) {
            innerBuyDrama.add(dramaRecordResponseList[size - 2])
            innerBuyDrama.add(dramaRecordResponseList[size - 1])
            innerBuyDrama.addAll(dramaRecordResponseList)
            innerBuyDrama.add(dramaRecordResponseList[0])
            innerBuyDrama.add(dramaRecordResponseList[1])
        } else {
            innerBuyDrama.addAll(dramaRecordResponseList)
        }
        return innerBuyDrama
    }

    /**
     * 发起支付
     *
     * @param activity
     * @param commodityId
     * @param payMode
     */
    fun startPayment(activity: Activity, commodityId: String, @ISyhInnerBuyService.PayMode payMode: Int) {
        InnerPay.instance
            .pay(activity, commodityId, payMode, object : ResultCallback<String> {
                override fun onResult(value: String?) {
                    startRefreshMemberUserTimer(value)
                }
            }, object : ResultCallback<String> {
                override fun onResult(value: String?) {
                    // The failure result is handed to TaskRunner.post rather than sent to the
                    // callback directly.
                    TaskRunner.post {
                        callback?.orderWithCommodityCallback(false, value)
                    }
                }
            })
    }

    /**
     * 刷新用户状态
     */
    fun startRefreshMemberUserTimer(value: String?) {
        refreshDisposable?.dispose()
        // Ticks first after 500 ms and then every 500 ms. Each tick issues its own
        // checkMemberStatus call, so several checks can be pending if replies are slower than the
        // interval.
        refreshDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                DataCenter.getInstance().checkMemberStatus { isMember ->
                    refreshCount++
                    if (isMember == true || refreshCount >= maxRefreshCount) {
                        refreshDisposable?.dispose()
                        TaskRunner.post {
                            callback?.orderWithCommodityCallback(isMember == true, value)
                        }
                    }
                }
            }
    }

    /**
     * Only clears the callback: refreshDisposable is not disposed here, and a running poll's final
     * result is no longer delivered.
     */
    override fun destroy() {
        callback = null
    }

    //刷新会员状态的总次数
    private val maxRefreshCount = 3

    override fun resume() {}

    override fun pause() {}

}
