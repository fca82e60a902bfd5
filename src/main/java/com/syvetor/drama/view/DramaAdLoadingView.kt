/*
 * A full-screen loading overlay that, once attached to a window, spins a light image and fills a
 * progress bar while it starts a comparison ad load. Attaching starts both animators and schedules
 * loadAndShowNewUserAd 2000 ms later, and detaching cancels the animators. The load path finds an
 * Activity, asks OperateModeUtil whether quick-receive mode is on, then reads the fast ad config
 * and picks two sources and a discount from the test group. When both sources are non-empty, a
 * CompareTask with their prices goes to ACompareLoadCenter, and this view is passed to its
 * listener. Every other path reports false through resultCallback, which should be set before the
 * delayed load runs.
 */
package com.syvetor.drama.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.R
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DoubleParser
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.TaskRunner

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * in code or inflated from XML.
 */
class DramaAdLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) :
    FrameLayout(context, attrs, defStyleRes) {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private lateinit var rootView: View
    private var rotateAnimator: ValueAnimator? = null
    private var progressAnimator: ValueAnimator? = null

    /**
     * Holds the last angle set from the rotation animator, always within 0 to 360.
     */
    private var rotationDegrees = 0f
    private val lightIv: ImageView? by lazy { rootView.findViewById<ImageView>(R.id.light_iv) }
    private val progressBar: ProgressBar? by lazy { rootView.findViewById<ProgressBar>(R.id.progress_bar) }
    /**
     * Read only when the progress animator is first created, so a later change would not affect an
     * animator that already exists.
     */
    private var durationMillis = 4000L

    init {
        // With attachToRoot set to true, inflate returns this FrameLayout, so rootView is the view
        // itself and the lazy lookups search its inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_ad_loading, this, true)
        // Makes the overlay clickable so it consumes taps
        rootView.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Receives false from each failing branch of loadAndShowNewUserAd. While it is null, those
     * reports are dropped.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    private fun startRotation() {
        // The animator is built once and reused, so later calls restart the same instance.
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                addUpdateListener { animation ->
                    rotationDegrees = animation.animatedValue as Float * 360f
                    if (lightIv?.rotation != rotationDegrees) {
                        lightIv?.rotation = rotationDegrees
                        // Message is built but not logged
                        "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${lightIv?.rotation}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$rotationDegrees"
                    }
                }
                duration = 2000
                repeatCount = ValueAnimator.INFINITE
            }
        }
        rotateAnimator?.start()
    }

    private fun startProgress() {
        if (progressAnimator == null) {
            // Linear over the default 4000 ms, the bar advances about one percent every 40 ms. It
            // runs once and stops at 100.
            progressAnimator = ValueAnimator.ofInt(0, 100).apply {
                interpolator = LinearInterpolator()
                addUpdateListener { animation ->
                    progressBar?.let {
                        val progress = animation.animatedValue as Int
                        // Several frames can yield the same integer, so the bar is only updated
                        // when the value changes.
                        if (progress != it.progress) {
                            it.progress = progress
                            // Message is built but not logged
                            "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${progressBar?.progress}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$progress"
                        }
                    }
                }
                duration = durationMillis
            }
        }

        progressAnimator?.start()
    }

    private fun getActivity(): Activity? {
        // Uses the context directly when it is an Activity, otherwise asks ActivityUtils to find
        // one. The result is null when none is found.
        return this.context as? Activity ?: (this.context as? Activity) ?: ActivityUtils.getActivityByContext(this.context)
    }

    private fun startAnimations() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        startRotation()
        startProgress()
    }

    /**
     * Cancelling keeps the animator objects, so a later attach restarts them through start.
     */
    private fun cancelAnimators() {
        progressAnimator?.cancel()
        rotateAnimator?.cancel()
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Animations start at once, so the overlay is already moving during the 2000 ms before the
        // ad load begins.
        startAnimations()
        TaskRunner.postDelayed({
            loadAndShowNewUserAd(getActivity())
        },2000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimators()
    }

    private fun loadAndShowNewUserAd(activity: Activity?) {
        // Without an Activity, false is reported straight away and the mode check is skipped.
        val acti = activity ?: run{
            resultCallback?.invoke(false)
            return
        }
        OperateModeUtil.instance.isQuickReceiveMode { result, withdrawGuideTest ->
            if (result == true) {
                DataCenter.getInstance().fastAdConfig { fastAdConfig ->
                    var adSource: CharSequence = ""
                    // Unknown test groups leave the sources empty and report failure below
                    val (adValueOne: CharSequence, ecpmDiscountPercent: Double) = when (withdrawGuideTest) {
                        1001 -> {
                            adSource =
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to DoubleParser.parseDoubleAt(fastAdConfig?.rewardVideoEcpmDiscount, 0)
                        }
                        1002 -> {
                            adSource =
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to DoubleParser.parseDoubleAt(fastAdConfig?.rewardVideoEcpmDiscount, 0)
                        }
                        1003 -> {
                            adSource =
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to DoubleParser.parseDoubleAt(fastAdConfig?.rewardVideoEcpmDiscount, 0)
                        }
                        else -> "" to 1.0
                    }
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    val finalAdSource = adValueOne
                    val finalEcpm = ecpmDiscountPercent
                    // Message is built but not logged
                    "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$finalEcpm"
                    // Both sources must be non-empty. In the else group adSource stays empty, so
                    // that path always ends in false.
                    if (adSource.isNotEmpty() && finalAdSource.isNotEmpty()) {
                        val compareList = ACompareLoadCenter.CompareTask().apply {
                            // linkedMapOf keeps insertion order, with adSource at 1.0 first. For a
                            // discount of 0.8 the map is {adSource: 1.0, second: 0.8}. If both
                            // strings are equal, the second entry overwrites the first, leaving
                            // one key with the discount.
                            prices = linkedMapOf(
                                adSource.toString() to 1.0,
                                finalAdSource.toString() to finalEcpm,
                            )
                            this.activity = acti
                            // The listener receives the task and this view.
                            this.listener = CompareResultListener(this, this@DramaAdLoadingView)
                        }
                        ACompareLoadCenter.instance.loadItems(compareList)
                    } else {
                        this.resultCallback?.invoke(false)
                    }

                }
            } else {
                // Reached when quick-receive mode is off or its result is null.
                this.resultCallback?.invoke(false)
            }
        }
    }
}
