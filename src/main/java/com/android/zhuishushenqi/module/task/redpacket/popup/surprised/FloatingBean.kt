/*
 * Models one coin or red-packet sprite that flies along a curve and shrinks and fades on its way.
 * The constructor converts the dp vertex and end points to pixels and sizes the sprite as the
 * bitmap times scale. startAnimation drives a ValueAnimator through ParabolaEvaluator from the
 * origin to the end point. Each frame updates the paint alpha and the destination rect that draw
 * uses. When the animation ends, or cancelAnimation ends it early, the callback receives this bean
 * so the owner can drop it.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.surprised

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator
import app.info.AppInfoHolder
import cn.jzvd.Utils

/**
 * @Description 每个飞舞中的元素的动画以及逻辑对象
 */
class FloatingBean(startX: Float, startY: Float,
                   endX: Float, endY: Float,
                   private val bitmap: Bitmap,
                   scale: Float, private val startDelay: Long) {

    // 抛物线顶点位置
    private val startPoint: PointF
    // 结束位置
    private val endPoint: PointF
    // 当前位置
    private lateinit var currentPoint: PointF
    // 在屏幕上的图片大小
    private val width: Float
    private val height: Float

    private val paint: Paint
    private val rect: RectF
    /**
     * Null until startAnimation, so calling cancelAnimation before that does nothing.
     */
    private var animator: ValueAnimator? = null
    init {
        startPoint = PointF(Utils.dpToPx(AppInfoHolder.getInstance().context, startX).toFloat(),
                Utils.dpToPx(AppInfoHolder.getInstance().context, startY).toFloat());
        endPoint = PointF(Utils.dpToPx(AppInfoHolder.getInstance().context, endX).toFloat(),
                Utils.dpToPx(AppInfoHolder.getInstance().context, endY).toFloat());
        // For example, a 100 px bitmap at scale 0.6 is drawn at most 60 px wide.
        width = bitmap.width * scale
        height = bitmap.height * scale
        paint = Paint().apply {
            isAntiAlias = true
        }
        rect = RectF()
    }

    fun cancelAnimation() {
        animator?.end()
    }

    fun draw(canvas: Canvas) {
        // Draws into rect as the update listener last set it. Before the first frame rect is all
        // zeros, so nothing shows.
        canvas.drawBitmap(bitmap, null, rect, paint)
    }

    fun startAnimation(disappearListener: SurprisedPopupCallback) {
        animator = ValueAnimator.ofObject(ParabolaEvaluator(startPoint), PointF(0F, 0F), endPoint).apply {
            // Decelerates, so the bean covers most of its path early and slows near the end point.
            interpolator = DecelerateInterpolator(2F)
            addUpdateListener {
                val evaluatedPoint = it.animatedValue as PointF
                currentPoint = evaluatedPoint
                // Full size until x passes the vertex x, then a linear shrink to 0 at the end
                // point. With vertex x 40 px and end x 50 px, x = 45 gives 0.5, alpha 63 and half
                // the size.
                val fraction = if (Math.abs(currentPoint.x) <= Math.abs(startPoint.x)) {
                    1F
                } else {
                    1 - Math.abs(currentPoint.x - startPoint.x) / Math.abs(endPoint.x - startPoint.x)
                }
                paint.alpha = (255 * fraction * fraction).toInt()
                rect.left = currentPoint.x - width * fraction / 2
                rect.right = currentPoint.x + width * fraction / 2
                rect.top = currentPoint.y - height * fraction / 2
                rect.bottom = currentPoint.y + height * fraction / 2
            }
            duration = 1000
            // The per-bean delay staggers the sprites, and the end callback fires after that delay
            // plus 1000 ms.
            startDelay = this@FloatingBean.startDelay
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    disappearListener.onResult(this@FloatingBean)
                }
            })
            start()
        }
    }
}
