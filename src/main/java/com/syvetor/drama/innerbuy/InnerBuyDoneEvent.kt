package com.syvetor.drama.innerbuy

/** Posted when an inner purchase (membership) has finished, so that a waiting unlock checks the member state again. */
class InnerBuyDoneEvent
