/*
 * Shows a popup whose go image pulses and whose finger image nudges toward it in a loop while the
 * view is attached, and forwards taps on the go image and close text to a ReadTimeCallback. The
 * layout is inflated once per construction. onAttachedToWindow builds a fresh AnimatorSet each
 * time and onDetachedFromWindow cancels it, so the loop runs only while the view is attached. Taps
 * do nothing until setPopupListener supplies a callback.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.jzvd.Utils

import com.android.zhuishushenqi.readtime.callback.ReadTimeCallback
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.zhuishushenqi.R

import app.info.AppInfoHolder
@NBSInstrumented
class RedPacketNewUerGiftRewardPopupView : FrameLayout, View.OnClickListener {

    private var goImage: ImageView? = null
    private var fingerImage: ImageView? = null
    private var closeText: TextView? = null
    /**
     * Rebuilt on every attach and cancelled on detach; keeping it in a field lets
     * onDetachedFromWindow stop the infinite loop.
     */
    private var animatorSet: AnimatorSet? = null

    private var popupListener: ReadTimeCallback? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.red_packet_new_user_gift_reward_popup_view, this)
        goImage = findViewById(R.id.iv_go)
        fingerImage = findViewById(R.id.iv_finger)
        closeText = findViewById(R.id.tv_close)
        goImage?.setOnClickListener(this)
        closeText?.setOnClickListener(this)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 缩放动画
        val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 1.0f)
        val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1.0f)
        val goAnimator = ObjectAnimator.ofPropertyValuesHolder(goImage, scaleXHolder, scaleYHolder)

        // This is 5dp in pixels, taken from the application context. At density 3 it is 15px, so
        // the finger moves up and left by 15px and returns each cycle.
        val distance = Utils.dpToPx(AppInfoHolder.getInstance().context, 5f).toFloat()
        val fingerXHolder = PropertyValuesHolder.ofFloat("translationX", 0f, -distance, 0f)
        val fingerYHolder = PropertyValuesHolder.ofFloat("translationY", 0f, -distance, 0f)
        val fingerTransAnimator = ObjectAnimator.ofPropertyValuesHolder(fingerImage, fingerXHolder, fingerYHolder)

        goAnimator.repeatCount = ValueAnimator.INFINITE
        fingerTransAnimator.repeatCount = ValueAnimator.INFINITE

        animatorSet = AnimatorSet()
        // The duration set on the AnimatorSet applies 800ms to both child animators, so each pulse
        // from scale 1.0 to 1.2 and back to 1.0 takes 800ms per repeat.
        animatorSet?.duration = 800
        animatorSet?.interpolator = LinearInterpolator()
        animatorSet?.play(goAnimator)?.with(fingerTransAnimator)
        animatorSet?.start()

    }

    override fun onClick(v: View) {
        when (v.id) {
            // The go image reports through onFailure and the close text through onSuccess; with a
            // null listener both taps are no-ops.
            R.id.iv_go -> popupListener?.onFailure()
            R.id.tv_close -> popupListener?.onSuccess()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet?.cancel()
    }

    fun setPopupListener(listener: ReadTimeCallback?) {
        popupListener = listener
    }

}
