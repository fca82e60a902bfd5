/*
 * A process-wide lazy singleton that owns four ad positions sharing one fan-out callback, so every
 * registered listener hears about a load from any of them. loadAll() starts a fetch on all four.
 * getValidCaches() merges each position's valid caches into one sorted set. Listeners live in a
 * plain list, so adding the same lambda twice notifies it twice, and removing one needs the same
 * lambda instance.
 */
package com.syvetor.drama.a

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.toggle.bean.ValidCache
import com.syvetor.vipgift.StringDecoder

class AHighEcpmPool private constructor() {
    private val dramaAds = mutableListOf<AHighEcpmDramaA>()
    private val callbacks = mutableListOf<(AHighEcpmDramaA)->Unit>()
    private val onAdLoadedCallback: (AHighEcpmDramaA) -> Unit = { ad ->
        callbacks.forEach { it(ad) }
    }

    companion object {
        private val instanceHolder = lazy { AHighEcpmPool() }

        val instance: AHighEcpmPool
            get() = instanceHolder.value
    }

    init {
        dramaAds.add(AHighEcpmDramaA(StringDecoder.decode(byteArrayOf(), byteArrayOf()), onAdLoadedCallback))
        dramaAds.add(AHighEcpmDramaA(StringDecoder.decode(byteArrayOf(), byteArrayOf()), onAdLoadedCallback))
        dramaAds.add(AHighEcpmDramaA(StringDecoder.decode(byteArrayOf(), byteArrayOf()), onAdLoadedCallback))
        dramaAds.add(AHighEcpmDramaA(StringDecoder.decode(byteArrayOf(), byteArrayOf()), onAdLoadedCallback))
    }

    fun loadAll() {
        dramaAds.forEach { it.load() }
    }

    fun removeCallback(callback: (AHighEcpmDramaA) -> Unit) {
        callbacks.remove(callback)
    }

    fun addCallback(callback: (AHighEcpmDramaA) -> Unit) {
        callbacks.add(callback)
    }

    /**
     * sortedSetOf orders entries by ValidCache's own comparison. Entries from different positions
     * that compare equal collapse into one, so the result can be smaller than the sum of the
     * lists.
     */
    fun getValidCaches(): MutableSet<ValidCache> {
        val set = sortedSetOf<ValidCache>()
        dramaAds.forEach {
            val cacheList = ComponentManager.getInstance()
                .getAdComponent()
                .getValidCaches(it.posId, 6)
            if (cacheList.isNotEmpty()){
                set.addAll(cacheList)
            }
        }
        return set
    }
}
