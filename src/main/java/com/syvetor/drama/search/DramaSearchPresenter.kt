/*
 * Routes search-screen requests (full search, type-ahead tips, search history and two
 * recommendation lists) to their data sources and passes each result to a nullable SearchCallback.
 * Full searches and tips are logged through SensorsTracker2 before and after each lookup. The tip
 * and history subscriptions are kept so destroy can dispose them. Once destroy clears the
 * callback, late results are dropped. History reads run on the io scheduler and are delivered on
 * the main thread, while writes go through TaskRunner.
 */
package com.syvetor.drama.search

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.drama.util.DramaUtil
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.AppPrefs
import unnamed.MvpPresenter
import unnamed.SensorsTracker2
import unnamed.TaskRunner

class DramaSearchPresenter(private var callback: SearchCallback? = null) : MvpPresenter {

    /**
     * Holds the subscription from the latest loadSearchRecords call so destroy can dispose it.
     */
    private var recordDisposable: Disposable? = null

    private var tipDisposable: Disposable? = null

    override fun resume() {
    }

    override fun pause() {
    }

    override fun destroy() {
        recordDisposable?.dispose()
        tipDisposable?.dispose()
        // Every delivery uses callback?, so results that arrive after this point are ignored.
        callback = null
    }

    fun searchDramaResult(searchKey: String, searchSource: String) {
        // Blank input, such as "  ", delivers an empty list and skips both tracking and the
        // lookup.
        if (searchKey.isBlank()) {
            callback?.searchDramaResultCallback(emptyList())
            return
        }
        SensorsTracker2.trackSearchAction(searchKey, searchSource)
        // The size of the result list is reported to tracking before the callback receives the
        // list.
        DataCenter.getInstance().searchDrama(searchKey) { list ->
            SensorsTracker2.trackSearchResult(searchKey, searchSource, list.size)
            callback?.searchDramaResultCallback(list)
        }
    }

    fun loadSearchRecords() {
        // The preferences read runs on an io thread and the list is delivered on the main thread.
        recordDisposable = Observable.create<List<String>> { emitter ->
            emitter.onNext(AppPrefs.getEpisodeList())
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
                callback?.searchRecordListCallback(list)
            }
    }

    fun searchDramaTip(key: String) {
        // Disposing first stops a slower lookup for an older key from reaching the callback after
        // a new key arrives.
        tipDisposable?.dispose()
        if (key.isBlank()) {
            callback?.searchDramaTipCallback(emptyList())
            return
        }
        // Tip lookups are tracked with a source label from StringDecoder instead of a
        // caller-supplied source.
        SensorsTracker2.trackSearchAction(
            key,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // No schedulers are set, so the result is delivered on whatever thread DataCenter calls
        // its lambda from.
        tipDisposable = Observable.create<List<DramaRecord>> { emitter ->
            DataCenter.getInstance().searchDrama(key) { list ->
                emitter.onNext(list)
            }
        }.subscribe { list ->
            SensorsTracker2.trackSearchResult(
                key,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                list.size
            )
            callback?.searchDramaTipCallback(list)
        }
    }

    fun clearSearchRecordsAsync() {
        TaskRunner.execute(this::clearSearchRecords)
    }

    fun getRecommendDramaList() {
        // The first handler receives the ids for the all-see list and the second receives the
        // guess-you-like ids, and each list is resolved to records.
        DataCenter.getInstance().fetchVipGifts({ allSeeIdList ->
            DataCenter.getInstance().requestDramaDetail(allSeeIdList) { dramaList ->
                // not every id yielded a record
                if (allSeeIdList.size > dramaList.size) {
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    // If fewer records come back than ids were requested (for example, 10 ids
                    // yielding 8 records), both lists go to DramaUtil with 1 as the third
                    // argument, and its list is delivered.
                    DramaUtil.fetchUpDpDramaAtTheEnd(allSeeIdList, dramaList, 1) { newDramaList ->
                        callback?.allSeeDramaListCallback(newDramaList)
                    }
                } else {
                    callback?.allSeeDramaListCallback(dramaList)
                }
            }
        }, { guessYouLikeIdList ->
            DataCenter.getInstance().requestDramaDetail(guessYouLikeIdList) { dramaList ->
                // not every id yielded a record
                if (guessYouLikeIdList.size > dramaList.size) {
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    // Same shortfall check as the all-see branch, with 2 as the third argument.
                    DramaUtil.fetchUpDpDramaAtTheEnd(guessYouLikeIdList, dramaList, 2) { newDramaList ->
                        callback?.guestYouLikeDramaListCallback(newDramaList)
                    }
                } else {
                    callback?.guestYouLikeDramaListCallback(dramaList)
                }
            }
        })
    }

    fun saveSearchRecords(list: List<String>) {
        TaskRunner.execute {
            // The given list is stored as the whole history, and clearSearchRecords erases it by
            // saving an empty list.
            AppPrefs.saveEpisodeList(list)
        }
    }

    private fun clearSearchRecords() {
        AppPrefs.saveEpisodeList(emptyList())
    }

}
