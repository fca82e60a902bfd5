/*
 * Shows a cancelable retention dialog during playback, with a price, an expiry text and a
 * configurable confirm-button label. The user can pay or take the alternative action behind the
 * cancel button. It extends NavBarColor000000Dialog and calls its init() first. In onStart() it
 * sets the window's navigation bar to color_000000 and applies buttonDesc to the confirm button.
 * The price and expiry setters reach the views only after init() has found them; before that they
 * just store values that init() copies in. Close and cancel dismiss the dialog and then run their
 * callbacks, whereas confirm only runs onPayCallback.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.vipgift.StringDecoder

/**
 * 播放挽留弹窗
 */
class DramaInnerPlayStayDialog(var activity: Activity) : NavBarColor000000Dialog(activity, R
    .style.drama_common_animation_dialog2) {

    private var expireTimeTv:TextView? = null
    private var titleDescTv:TextView? = null
    private var openNowPriceTv:TextView? = null
    private var sureTv:TextView? = null

    var onCloseCallback:Runnable? = null
    var onPayCallback:Runnable? = null
    var onLookGGUseCallback:Runnable? = null
    var onShowCallback:Runnable? = null

    var openNowPrice = ""
        set(price) {
            field = price
            openNowPriceTv?.text = price
        }

    var expireTime = ""
        set(expireTime) {
            field = expireTime
            if(StringDecoder.decode(byteArrayOf(), byteArrayOf()) == expireTime){
                titleDescTv?.text = ""
            }else{
                titleDescTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            expireTimeTv?.text = expireTime
        }

    /**
     * This is read only in onStart(), so a change made while the dialog is showing appears only
     * the next time it starts.
     */
    var buttonDesc = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    override fun callDismiss() {
        super.callDismiss()
    }

    override fun getLayoutResource() = R.layout.gz_drama_inner_play_stay_dialog

    override fun init() {
        super.init()

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        expireTimeTv = findViewById(R.id.expire_time_tv)
        titleDescTv = findViewById(R.id.title_desc_tv)
        openNowPriceTv = findViewById(R.id.open_now_price_tv)
        sureTv = findViewById(R.id.sure_tv)

        // An empty expiry keeps the layout's texts; a non-empty one fills both the expiry and the
        // title description, using the same decoded-string comparison as the setter.
        if(!TextUtils.isEmpty(expireTime)){
            expireTimeTv?.text = expireTime
            if(StringDecoder.decode(byteArrayOf(), byteArrayOf()) == expireTime){
                titleDescTv?.text = ""
            }else{
                titleDescTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }

        openNowPriceTv?.text = openNowPrice

        findViewById<View?>(R.id.close_iv)?.setOnClickListener {
            dismiss()
            onCloseCallback?.run()
        }

        findViewById<View?>(R.id.sure_tv)?.setOnClickListener {
            onPayCallback?.run()
        }

        // The cancel button dismisses the dialog and runs onLookGGUseCallback rather than a leave
        // callback.
        findViewById<View?>(R.id.cancel_tv)?.setOnClickListener {
            dismiss()
            onLookGGUseCallback?.run()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // window can be null, so the colour is applied only when it exists; it is resolved from
        // the dialog's context.
        window?.run {
            BarUtils.setNavBarColor(this, ContextCompat.getColor(context, R.color.color_000000))
        }
        sureTv?.text = buttonDesc
    }

    override fun show() {
        super.show()
        onShowCallback?.run()
    }

}
