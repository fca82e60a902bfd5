package com.syvetor.drama.view

import com.syvetor.basis.componentprovider.config.LoadCallback
import com.syvetor.basis.componentprovider.toggle.bean.LoadError
import com.syvetor.drama.a.ACompareLoadCenter

/** Ends the red pocket's ad race of a [DramaAdLoadingView]: a closed ad is a success, no ad or an error a failure. */
internal class CompareResultListener(
    private val task: ACompareLoadCenter.CompareTask,
    private val view: DramaAdLoadingView
) : LoadCallback() {
    override fun onClose() = finish(true)

    override fun onNoData(message: String?) = finish(false)

    override fun onError(error: LoadError?) = finish(false)

    private fun finish(success: Boolean) {
        ACompareLoadCenter.instance.removeTask(task)
        view.resultCallback?.invoke(success)
    }
}
