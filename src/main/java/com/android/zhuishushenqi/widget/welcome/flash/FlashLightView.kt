/*
 * Draws a shadow image sliding horizontally across a screen-wide band, placed by a rate that
 * callers set from outside. onMeasure sizes the view to the screen width and a fixed aspect
 * height, then renders the flash-shadow drawable, scaled to that height, into a bitmap. onDraw
 * paints that bitmap only after setStart(true), offset by the current rate. Callers change the
 * rate and request a redraw, as FlashRateListener does.
 */
package com.android.zhuishushenqi.widget.welcome.flash

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.sollalix.zhuishushenqi.reader.share.SystemUtils
import com.zhuishushenqi.R

class FlashLightView : View {
    private var rate = 0f
    private var bitmap: Bitmap? = null
    private val paint: Paint?
    private var screenWidth = 0
    private var started = false
    constructor(context: Context) : super(context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint!!.isDither = true
    }

    fun recycleBitmap() {
        if (bitmap != null && !bitmap!!.isRecycled) {
            bitmap!!.recycle()
        }
    }

    fun getRate(): Float {
        return rate
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        println("jack:onDraw")
        // Until setStart(true) is called the view stays blank, whatever the rate.
        if (!started) {
            return
        }
        val bitWidth = if (bitmap != null) bitmap!!.width else 0
        val bitHeight = if (bitmap != null) bitmap!!.height else 0
        // The bitmap is null when the drawable was missing or had no positive intrinsic height,
        // and then nothing is drawn.
        if (bitWidth > 0 && bitHeight > 0 && bitmap != null) {
            // Slides the shadow from fully left of the view to fully right as rate goes 0..1
            canvas.drawBitmap(
                bitmap!!, rate * (screenWidth + bitWidth) - bitWidth, 0f, paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = SystemUtils.AppUtils.getScreenWidth(context)
        // Keeps a 1113:486 aspect ratio, so a 1080-pixel-wide screen gives 1080 * 486 / 1113 =
        // 471.59, truncated to 471.
        val height = (width * 486 / 1113.0f).toInt()
        println("jack: $width $height")
        screenWidth = width
        var bitmap: Bitmap? = null
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_flash_shadow)
        if (drawable != null) {
            val canvas = Canvas()
            // Skips zero or negative intrinsic heights, which would break the scale division
            // below.
            if (drawable.intrinsicHeight > 0) {
                // Scales the drawable to the view height and scales its width by the same factor,
                // so its proportions are kept.
                val rate = height * 1.0f / drawable.intrinsicHeight
                val bWidth = (drawable.intrinsicWidth * rate).toInt()
                val bHeight = height
                bitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888)
                canvas.setBitmap(bitmap)
                drawable.setBounds(0, 0, bWidth, bHeight)
                drawable.draw(canvas)
            }
        }
        this@FlashLightView.bitmap = bitmap
        setMeasuredDimension(width, height)
    }

    fun setRate(rate: Float) {
        this.rate = rate
    }

    fun setStart(start: Boolean) {
        started = start
    }
}
