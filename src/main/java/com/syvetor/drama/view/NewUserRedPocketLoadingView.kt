/*
 * Provides a FrameLayout that inflates its red pocket loading layout into itself and plays a
 * Lottie animation from that layout when startAnimation is called. Clicks on the view are passed
 * to the SensorsData auto-track helper, and an optional Boolean callback is kept for callers to
 * set.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class NewUserRedPocketLoadingView : FrameLayout {
    var callback: ((Boolean) -> Unit)? = null
    /**
     * Inflating with attachToRoot true returns the root, so this holds the loading view itself; it
     * is assigned in the constructor before any lazy lookup can use it.
     */
    private lateinit var contentView: View
    private val lottieView: LottieAnimationView? by lazy {
        contentView.findViewById<LottieAnimationView>(R.id.lottie_animation_view)
    }

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet?, defStyleRes: Int = 0) : super(
        context,
        attr,
        defStyleRes
    ) {
        contentView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_red_pocket_loading, this, true)
        // Setting a click listener makes the view clickable, so taps on it are consumed and
        // reported to the tracker instead of reaching views beneath it.
        contentView.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Returns the context when it is an Activity; otherwise ActivityUtils looks for one starting
     * from the context, and the result may be null.
     */
    private fun getActivity(): Activity? {
        return if (context is Activity) {
            context as? Activity ?: ActivityUtils.getActivityByContext(
                context
            )
        } else {
            ActivityUtils.getActivityByContext(context)
        }
    }

    /**
     * Does nothing if the layout has no view with that id, since the lookup then yields null.
     */
    fun startAnimation() {
        lottieView?.playAnimation()
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

}
