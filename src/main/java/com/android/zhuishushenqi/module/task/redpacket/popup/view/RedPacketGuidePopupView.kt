/*
 * Shows a red-packet guide popup whose open button pulses in size while the view is attached, and
 * reports the user's tap to a ReadTimeCallback. Either constructor inflates the layout and makes
 * this view the click listener of both buttons. Attaching starts the looping animation and
 * detaching cancels it. Tapping the open image calls onFailure and tapping the close image calls
 * onSuccess on popupListener, so the host must set the listener before taps are to be reported.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.view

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
import com.android.zhuishushenqi.readtime.callback.ReadTimeCallback
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.zhuishushenqi.R

@NBSInstrumented
class RedPacketGuidePopupView : FrameLayout, View.OnClickListener {

    private var ivOpen: ImageView? = null
    private var ivClose: ImageView? = null
    /**
     * Kept so onDetachedFromWindow can stop the endless loop; each attach replaces it with a new
     * animator.
     */
    private var scaleAnimator: ObjectAnimator? = null

    var popupListener: ReadTimeCallback? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.red_packet_guide_popup_view, this)
        val flContainer = findViewById<FrameLayout>(R.id.fl_container)
        val ivBgRedPacket = findViewById<ImageView>(R.id.iv_bg_red_packet)
        this.ivOpen = findViewById(R.id.iv_open)
        this.ivClose = findViewById(R.id.iv_close)
        ivOpen?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each 400 ms cycle runs linearly 0.85 → 1.15 → 0.85, so the open button is at 1.0 at 100
        // ms, peaks at 1.15 at 200 ms and is back at 1.0 at 300 ms.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.85f, 1.15f, 0.85f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.85f, 1.15f, 0.85f)
        this.scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(ivOpen, scaleX, scaleY)
        this.scaleAnimator?.apply {
            duration = 400
            // INFINITE repeat keeps the pulse going until cancel is called on detach.
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The enter and exit calls bracket the whole handler, so the listener callbacks run
        // between them.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val clickId = v.id
        if (clickId == R.id.iv_open) {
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
        // Without this cancel the infinite animator would keep running after the view leaves the
        // window.
        scaleAnimator?.cancel()
    }
}
