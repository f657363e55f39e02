/*
 * Fills the VIP popup's user fields. On API levels above M it also overlays a flash light view,
 * which a 1600 ms eased animation drives from 0 to 1.
 */
package com.android.zhuishushenqi.widget.welcome

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.view.animation.AccelerateDecelerateInterpolator
import com.android.zhuishushenqi.widget.welcome.flash.FlashLightView
import com.android.zhuishushenqi.widget.welcome.flash.FlashRateListener
import com.zhuishushenqi.R

class VipPopupInitializer(private val context: Activity) : (View) -> Unit {
    override fun invoke(decorView: View) {
        fillWelcomeUser(decorView)
        // At M or lower only the user fields are filled, and no flash view or animator is created.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return
        }
        val flashView = FlashLightView(context)
        decorView.findViewById<FrameLayout>(R.id.bg).addView(flashView)
        flashView.setStart(true)
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 1600L
        animator.addUpdateListener(FlashRateListener(flashView))
        // The end listener stops the flash and frees its bitmap, and a cancelled animator also
        // reaches onAnimationEnd.
        animator.addListener(FlashAnimatorListener(flashView))
        animator.start()
    }
}
