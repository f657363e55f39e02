/*
 * Ends the flash effect when its animator finishes by switching the light view off and releasing
 * its bitmap. Start, repeat and cancel events are ignored.
 */
package com.android.zhuishushenqi.widget.welcome

import android.animation.Animator
import com.android.zhuishushenqi.widget.welcome.flash.FlashLightView

class FlashAnimatorListener(private val view: FlashLightView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        System.out.println("jack:onAnimationEnd")
        view.setStart(false)
        view.recycleBitmap()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
