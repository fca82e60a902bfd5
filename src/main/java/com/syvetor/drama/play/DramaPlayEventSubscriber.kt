package com.syvetor.drama.play

/** Asks the play page to show a short loading hint (resultType -1). */
class DramaPlayEventSubscriber {
    var resultType = 0
    var hint = ""
}
