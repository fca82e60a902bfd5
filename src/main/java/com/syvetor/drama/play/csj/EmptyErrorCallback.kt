package com.syvetor.drama.play.csj

internal object EmptyErrorCallback : (response: String) -> Unit {
    override fun invoke(message: String) {}
}
