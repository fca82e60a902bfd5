package com.syvetor.drama.home

/** A home page that tells where its drama list starts (the new-user guide points there). */
interface DramaDataView {
    fun getDramaDataTop(): Int
}
