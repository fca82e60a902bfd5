package com.syvetor.drama.play.ks

import unnamed.MvpPresenter

/** Presenter of the Kuaishou play fragment; the fragment itself drives the content page. */
class KSDramaPlayPresenter : MvpPresenter {
    override fun resume() {}
    override fun pause() {}
    override fun destroy() {}
}
