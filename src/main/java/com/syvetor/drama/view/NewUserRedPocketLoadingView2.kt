/*
 * A loading overlay that inflates its layout into itself, takes all taps so nothing underneath
 * reacts, and plays a Lottie animation when playLoadingAnimation is called. It also holds a
 * Boolean callback that callers can set and read back.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.R
import com.syvetor.vipgift.StringDecoder

class NewUserRedPocketLoadingView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Looked up on first use, which comes after init has assigned rootView. It is null if the
     * layout has no such id.
     */
    private val lottieAnimationView: LottieAnimationView? by lazy {
        rootView.findViewById(R.id.lottie_animation_view)
    }

    private lateinit var rootView: View

    init {
        // With attachToRoot set to true, inflate returns this FrameLayout, so rootView is this
        // view and the listener covers all of it.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.gz_drama_new_user_red_pocket_loading2, this, true)
        // 拦截点击，防止穿透
        rootView.setOnClickListener {
        }
    }

    private fun getActivity(): Activity? {
        // The direct cast is tried first, then ActivityUtils looks for an Activity behind a
        // wrapped context; the result can still be null.
        val activity = if (context is Activity) context as Activity else null
        return activity ?: ActivityUtils.getActivityByContext(context)
    }

    fun playLoadingAnimation() {
        val loadingAnim = lottieAnimationView
        // Does nothing if the layout has no animation view.
        loadingAnim?.playAnimation()
    }

    /**
     * The code here only stores and returns this value.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null

    fun getResultCallback(): ((Boolean) -> Unit)? {
        return resultCallback
    }

    fun setResultCallback(resultCallback: ((Boolean) -> Unit)?) {
        this.resultCallback = resultCallback
    }
}
