package com.syvetor.drama.play.ks

/** The view side of KSDramaPlayPresenter. */
interface KSDramaPlayView
