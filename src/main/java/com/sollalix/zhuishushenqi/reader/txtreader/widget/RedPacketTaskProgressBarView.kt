/*
 * Draws a horizontal bar with a rounded right end, built as a background shape and a progress
 * shape, each a rectangle plus a half-circle arc on its right edge. onMeasure stores the width and
 * a radius of half the height, onSizeChanged builds the background shapes from those and marks the
 * view sized, and setProgress rebuilds the progress shapes only after that, so a progress set
 * earlier is laid out by onSizeChanged. While progress is -1, its starting value, nothing is
 * drawn.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.sollalix.zhuishushenqi.util.LogUtil
import kotlin.math.max

class RedPacketTaskProgressBarView : View {

    private var width = 0f

    /**
     * Half the measured height, used both as the arc radius and as the inset from each bar's right
     * end.
     */
    private var progressRadius = 0f

    /**
     * Width minus the radius, so the background arc, centred on backgroundRect.right, ends at the
     * view's right edge.
     */
    private var progressWidth = 0f

    private var progressHeight = 0f

    private lateinit var backgroundRect: RectF

    private lateinit var progressRect: RectF

    private lateinit var backgroundRightArcRect: RectF

    private lateinit var progressRightArcRect: RectF

    private var sizeChanged = false

    /**
     * Read as a percent of width by updateProgress; -1 means unset and blocks both layout and
     * drawing.
     */
    private var progress = -1

    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : super(context) {
        backgroundPaint.style = Paint.Style.FILL
        // Translucent black defaults, with the background lighter than the progress fill;
        // setProgressColor replaces both.
        backgroundPaint.color = 0x1C000000

        progressPaint.style = Paint.Style.FILL
        progressPaint.color = 0x3D000000
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = 0x1C000000

        progressPaint.style = Paint.Style.FILL
        progressPaint.color = 0x3D000000
    }

    fun setProgressColor(backgroundColor: Int, progressColor: Int) {
        backgroundPaint.color = backgroundColor
        progressPaint.color = progressColor
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        // Before the first size change the rects are not built; onSizeChanged then lays out this progress.
        if (sizeChanged) {
            updateProgress()
            invalidate()
        }
    }

    /**
     * progress 为 -1 时不更新进度区域
     */
    private fun updateProgress() {
        if (progress == -1) {
            return
        }

        // Example: width 200 and height 20 give radius 10; progress 50 gives xProgress 100, a rect
        // ending at 90 and an arc box from 80 to 100.
        val xProgress = width / 100f * progress
        // max with 0 stops the rect from inverting when xProgress is smaller than the radius.
        progressRect =
            RectF(0f, backgroundRect.top, max(xProgress - progressRadius, 0f), backgroundRect.bottom)
        // The box is two radii wide and centred at xProgress minus the radius, so its right
        // half-circle ends exactly at xProgress.
        progressRightArcRect =
            RectF(
                xProgress - progressRadius - progressRadius,
                progressRect.top,
                xProgress,
                progressRect.bottom
            )

        LogUtil.debug("sjx", "updateProgress mProgressRect=$progressRect  mProgressRightArcRect=$progressRightArcRect")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress == -1) {
            return
        }
        // Sweeping from -90 to +90 degrees with the centre included fills the right half of the
        // oval; the background goes first so the progress paint lies over it.
        canvas.drawArc(backgroundRightArcRect, -90f, 180f, true, backgroundPaint)
        canvas.drawRect(backgroundRect, backgroundPaint)

        canvas.drawArc(progressRightArcRect, -90f, 180f, true, progressPaint)
        canvas.drawRect(progressRect, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Spec sizes are used whatever the measure mode, and the same values are passed to
        // setMeasuredDimension.
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)

        width = wSize.toFloat()
        progressRadius = hSize / 2f
        progressWidth = width - progressRadius
        progressHeight = hSize.toFloat()

        setMeasuredDimension(wSize, hSize)
        LogUtil.debug(
            "sjx",
            "wSize=$wSize, hSize=$hSize, mProgressRadius=$progressRadius, " +
                "mProgressWidth=$progressWidth, mProgressHeight=$progressHeight"
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Built from the fields set in onMeasure rather than from w and h.
        backgroundRect = RectF(0f, 0f, progressWidth, progressHeight)
        backgroundRightArcRect =
            RectF(
                backgroundRect.right - progressRadius,
                backgroundRect.top,
                backgroundRect.right + progressRadius,
                backgroundRect.bottom
            )
        sizeChanged = true
        updateProgress()

        LogUtil.debug("sjx", "onSizeChanged mBackgroundRect=$backgroundRect  mBackgroundRightArcRect=$backgroundRightArcRect")
    }
}
