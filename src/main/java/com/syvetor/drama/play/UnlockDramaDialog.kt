/*
 * A dialog that offers to unlock a drama episode, with open, close and member buttons and an
 * optional auto-open countdown. Callers set the public runnables, then call show with the drama,
 * the episode and a layout style. Each button or back press stores its action in the private
 * runnable and dismisses. callDismiss then stops the countdown and runs that stored action, so the
 * chosen action runs as the dialog closes.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class UnlockDramaDialog(activity: Activity) : NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {
    val TAG = StringDecoder.decode(byteArrayOf(),byteArrayOf())
    /**
     * Read only in init() to decide whether the dialog is cancelable.
     */
    var enableBackPressedCancel: Boolean = false
    /**
     * The pending action for callDismiss to run; whichever handler ran last decides it, and null
     * means nothing runs.
     */
    private var runnable: Runnable? = null
    var openRunnable: Runnable? = null
    var gotoMemberRunnable: Runnable? = null
    var closeRunnable: Runnable? = null
    var backPressedRunnable: Runnable? = null
    var activity : Activity
    var openTimeOutRunnable: Runnable? = null
    private var dramaItem: DramaRecord? = null
    private var episode: DramaRecord.Episode? = null

    /**
     * Seconds for the auto-open countdown; it keeps its last value when the config callback
     * delivers null.
     */
    private var countDownSecond = 0.0
    private var openTimberDisposable: Disposable? = null
    private var startOpenTimberEnabled = false
    private var style = 1
    init {
        this.activity = activity
    }

    fun enableStartOpenTimber(enable:Boolean){
        this.startOpenTimberEnabled = enable
    }

    // Ticks once per second; when the countdown reaches zero the time-out action runs on dismiss
    private fun startOpenTimber() {
        openTimberDisposable = Observable.interval((1).toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // it starts at 0, so with countDownSecond 5.0 the ticks show 4, 3, 2, 1 and then
                // 0, which triggers the time-out after five seconds.
                val left: Long = countDownSecond.minus(1).minus(it).toInt().toLong()
                timberTv?.text = left.toString() + StringDecoder.decode(byteArrayOf(),byteArrayOf())
                if (left <= 0) {
                    openTimberDisposable?.dispose()
                    runnable = openTimeOutRunnable
                    dismiss()
                }
            }
    }

    /**
     * The timer is disposed before the stored action runs, so no further tick can replace the
     * runnable or dismiss again.
     */
    public override fun callDismiss() {
        super.callDismiss()
        openTimberDisposable?.dispose()
        runnable?.run()
    }

    override fun getLayoutResource(): Int {
        // Any style other than 2, 3 or 4, including the default 1, uses the base layout.
        return if (style == 2) {
            R.layout.gz_drama_un_lock_drama_dialog2
        } else if (style == 3) {
            R.layout.gz_drama_un_lock_drama_dialog3
        } else if (style == 4) {
            R.layout.gz_drama_un_lock_drama_dialog4
        }else {
            R.layout.gz_drama_un_lock_drama_dialog
        }
    }

    override fun init() {
        super.init()
        if (enableBackPressedCancel) {
            setCancelable(true)
        } else {
            setCancelable(false)
        }
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_open)?.setOnClickListener { view ->
            runnable = openRunnable
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener { view ->
            runnable = closeRunnable
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Unlike open and close, this does not dismiss; clearing runnable means a later dismiss
        // runs no leftover action.
        findViewById<View>(R.id.iv_member)?.setOnClickListener { view ->
            runnable = null
            gotoMemberRunnable?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The title shows the value delivered by the global ad award ticket callback.
        DataCenter.getInstance().getGlobalAdAwardTicket {
            tvUnlockitle?.text = "$it"
        }
    }

    override fun onBackPressed() {
        // Set before the super call so that, if the back press closes the dialog, this runnable is
        // the one run on dismiss.
        runnable = backPressedRunnable
        super.onBackPressed()
    }

    private val tvUnlockitle : TextView? by lazy { findViewById<TextView>(R.id.tv_unlock_title) }

    private val tvTitleContent : TextView? by lazy { findViewById<TextView>(R.id.tv_title_content) }

    private val ivLottieAnimationView : LottieAnimationView? by lazy { findViewById<LottieAnimationView>(R.id.iv_lottie_animation_view) }

    private val  timberTv: TextView? by lazy { findViewById<TextView>(R.id.timber_tv)}

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        val name = dramaItem?.dramaSource ?: null
        var finalName = name
        // Names longer than 8 characters are cut to 7 plus a suffix, so a 10-character name keeps
        // its first 7 and a name of exactly 8 stays whole.
        if (null != finalName && finalName.length > 8) finalName =
            finalName.substring(0, 7) + StringDecoder.decode(byteArrayOf(),byteArrayOf())
        tvTitleContent?.text = finalName + " " + (episode?.episodeText ?: null)
    }

    fun show(dramaItem: DramaRecord?, episode: DramaRecord.Episode?,style:Int) {
        this.dramaItem = dramaItem
        this.episode = episode
        // Dialog data and style are stored before show() is invoked.
        this.style = style
        show()

        // The countdown runs only if enableStartOpenTimber(true) was called before show; otherwise
        // the timer text is hidden.
        if (startOpenTimberEnabled){
            DataCenter.getInstance().fastAdConfig {
                if (it!=null){
                    countDownSecond = it.redPacketAutoOpenSec
                }
                if (countDownSecond > 0) {
                    timberTv?.run {
                        visibility = View.VISIBLE
                        // The initial text shows the full count, for example 5, before the first
                        // tick shows 4.
                        text = countDownSecond.toInt().toString() + StringDecoder.decode(byteArrayOf(),byteArrayOf())
                        startOpenTimber()
                    }
                }else{
                    timberTv?.run {
                        visibility = View.GONE
                    }
                }
            }
        }else{
            timberTv?.run {
                visibility = View.GONE
            }
        }
    }

}
