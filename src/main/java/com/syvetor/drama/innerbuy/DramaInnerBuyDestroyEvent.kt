package com.syvetor.drama.innerbuy

/** Posted when the purchase page's activity goes away. */
class DramaInnerBuyDestroyEvent
