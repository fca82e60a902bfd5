/*
 * A popup overlay that inflates its layout into itself, takes taps on the tip area and sets the
 * navigation bar to black when an Activity can be found. When it is attached to the window it logs
 * a popup-shown event. When the close view is tapped it logs a popup action and then calls the
 * DismissListener, which has to be set beforehand for the tap to remove anything.
 * setAnimatorTopMargin places the animator view inside its ConstraintLayout parent, offset by its
 * stroke width.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DramaRecord
import com.syvetor.vipgift.StringDecoder
import unnamed.DramaAnalytics

class NewUserTipUnlockSuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    interface DismissListener {
        fun onDismiss(selfView: View)
    }

    private lateinit var rootView : View

    private fun getActivity(): Activity? {
        val ctx = if (context is Activity) context as Activity else null
        return ctx ?: ActivityUtils.getActivityByContext(context)
    }

    /**
     * These lazy lookups need rootView, which init assigns before it first uses them.
     */
    private val tipRootLayout : ViewGroup? by lazy { rootView.findViewById(R.id.tip_root_cl) }

    private val closeView : View? by lazy {
        rootView.findViewById(R.id.close_v)
    }

    private val animatorView : KSNewUserTipAnimatorView by lazy {
        // The !! throws on first access if the layout has no animator_view.
        rootView.findViewById<KSNewUserTipAnimatorView>(R.id.animator_view)!!
    }

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_tip_kuaishou, this, true)
        // 设置点击不穿透
        tipRootLayout?.setOnClickListener {

        }
        closeView?.setOnClickListener {
            // Each tap builds a new DramaRecord with dramaSourceType 2, the same source type that
            // onAttachedToWindow logs, and the event is recorded before the dismiss call.
            DramaAnalytics.trackPopupAction(DramaRecord().apply {
                dramaSourceType = 2
            }, StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0, "",
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            notifyDismiss()
        }
        // 修改底部导航条颜色
        getActivity()?.let {
            // The colour is set once, at construction, and nothing here sets it back.
            BarUtils.setNavBarColor(it, ContextCompat.getColor(context, R.color.color_000000))
        }
    }

    fun setAnimatorTopMargin(marginTop : Int) {
        val lp = animatorView.layoutParams as ConstraintLayout.LayoutParams
        // The stroke width is taken off the margin, and toInt drops any fraction: a marginTop of
        // 100 with a strokeWidth of 3.5 gives 96. The cast throws if the parent's params are not
        // ConstraintLayout params.
        lp.topMargin = (marginTop - animatorView.strokeWidth).toInt()
        animatorView.layoutParams = lp
    }

    private var dismissListener : DismissListener? = null

    fun getDismissListener(): DismissListener? {
        return dismissListener
    }

    fun notifyDismiss() {
        // Does nothing when no listener is set, because the view never removes itself.
        dismissListener?.onDismiss(this)
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so adding the same view again logs again.
        DramaAnalytics.trackPopupName(DramaRecord().apply {
            dramaSourceType = 2
        }, StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0, "",
            StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    }
}
