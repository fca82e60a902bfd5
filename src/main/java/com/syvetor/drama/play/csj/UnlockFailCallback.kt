/*
 * On an unlock error, the message is ignored and the play callback gets
 * onEpisodeUnlocked(current).
 */
package com.syvetor.drama.play.csj

internal class UnlockFailCallback(private val fragment: CSJDramaPlayFragment, private val current: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.dramaPlayCallBack?.onEpisodeUnlocked(current)
    }
}
