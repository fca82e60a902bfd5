package com.syvetor.drama.play

/** Tells the playing fragment to pause (type 0) or go on playing (any other type). */
class DramaEvent(val type: Int)
