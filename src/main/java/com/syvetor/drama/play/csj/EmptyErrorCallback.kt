/*
 * A shared, stateless error callback that ignores its message and does nothing.
 */
package com.syvetor.drama.play.csj

internal object EmptyErrorCallback : (String) -> Unit {
    override fun invoke(message: String) {}
}
