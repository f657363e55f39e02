/*
 * Passes each frame of a ValueAnimator to a FlashLightView, storing the frame's value as the rate
 * and requesting a redraw.
 */
package com.android.zhuishushenqi.widget.welcome.flash

import android.animation.ValueAnimator

class FlashRateListener(flashLightView: FlashLightView) : ValueAnimator.AnimatorUpdateListener {
    private val flashLightView: FlashLightView
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator must produce Float values, for example from ofFloat, or this cast throws.
        val value = valueAnimator.animatedValue as Float
        flashLightView.setRate(value)
        println("startScale " + flashLightView.getRate())
        flashLightView.postInvalidate()
    }

    init {
        this.flashLightView = flashLightView
    }
}
