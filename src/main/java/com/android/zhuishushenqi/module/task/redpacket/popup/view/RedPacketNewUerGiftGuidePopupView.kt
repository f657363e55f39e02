/*
 * Shows the new-user gift guide popup and reports taps to a ReadTimeCallback. While the view is
 * attached, it loops a pulse on the go button and a small diagonal nudge on the finger image. Both
 * animations play together in one AnimatorSet, and detaching cancels that set. Tapping go calls
 * onFailure and tapping close calls onSuccess on popupListener. The finger image has no click
 * listener.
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
import cn.jzvd.Utils
import com.android.zhuishushenqi.readtime.callback.ReadTimeCallback
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.zhuishushenqi.R
import app.info.AppInfoHolder

@NBSInstrumented
class RedPacketNewUerGiftGuidePopupView : FrameLayout, View.OnClickListener {

    private var ivGo: ImageView? = null
    private var ivFinger: ImageView? = null
    private var ivClose: ImageView? = null
    /**
     * Holds both looping animators, so a single cancel on detach stops them together.
     */
    private var animatorSet: AnimatorSet? = null

    var popupListener: ReadTimeCallback? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.red_packet_new_user_gift_guide_popup_view, this)
        this.ivGo = findViewById(R.id.iv_go)
        this.ivFinger = findViewById(R.id.iv_finger)
        this.ivClose = findViewById(R.id.iv_close)
        ivGo?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The go button scales 1 → 1.2 → 1 in each cycle.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f)
        val goObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(ivGo, scaleX, scaleY)

        // The set's duration below overrides the duration of each child, so both the scale and the
        // finger cycles last 800 ms.
        val translationDuration = 800

        // 手指的位移距离
        val fingerOffset = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 5f).toFloat()

        // The finger moves the same distance left and up. At 400 ms it is fingerOffset (5 dp
        // converted to pixels) up and to the left, just as the go button peaks at 1.2, and at 800
        // ms it is back at its start.
        val translationX = PropertyValuesHolder.ofFloat(
            "translationX",
            0f,
            -fingerOffset,
            0f
        )
        val translationY = PropertyValuesHolder.ofFloat("translationY", 0f, -fingerOffset, 0f)
        val fingerObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(ivFinger, translationX, translationY)

        // Repeat is set on each child because AnimatorSet has no repeat count of its own; each
        // child keeps looping after the set starts it.
        goObjectAnimator.repeatCount = ValueAnimator.INFINITE
        fingerObjectAnimator.repeatCount = ValueAnimator.INFINITE

        animatorSet = AnimatorSet().apply {
            duration = translationDuration.toLong()
            interpolator = LinearInterpolator()
            play(goObjectAnimator).with(fingerObjectAnimator)
            start()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val clickId = v.id
        if (clickId == R.id.iv_go) {
            popupListener?.onFailure()
        } else if (clickId == R.id.iv_close) {
            // 关闭
            popupListener?.onSuccess()
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the set stops both infinite children, which would otherwise keep running
        // after detach.
        animatorSet?.cancel()
    }
}
