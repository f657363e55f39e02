/*
 * Plays a repeating burst of coin and red-packet sprites while attached to a window. On attach it
 * builds fourteen FloatingBean instances and copies them into the live list. It also starts a
 * background thread that calls postInvalidate about every 16 ms until detach, then calls
 * refreshBeans. refreshBeans starts every live bean, and 2000 ms later on the main thread it ends
 * any still running, re-adds the queued beans and repeats. Each finished bean removes itself from
 * the live list through AnimationDisappearListener. onDraw paints whatever beans remain, relative
 * to the bottom centre of the view.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.surprised

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.sollalix.zhuishushenqi.util.LogUtil
import cn.jzvd.Utils
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.zhuishushenqi.R
import java.util.ArrayList
import java.util.LinkedList
import com.sollalix.zhuishushenqi.util.cache.CommonUtils

/**
 * @Description
 * 红包与金币飞舞的动画
 */
@NBSInstrumented
class RedPacketReaderSurprisedAnimationView : View {


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Beans currently animated and drawn. Finished beans remove themselves through
     * disappearListener, and the list is read and changed on the main thread.
     */
    private val currentBeanList = LinkedList<FloatingBean>()
    /**
     * The fourteen bean objects built on attach. Each cycle re-adds these same objects to the live
     * list and restarts them.
     */
    private val pendingBeanList = ArrayList<FloatingBean>()
    private val redPacketBitmap: Bitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.red_packet_ic_reader_surprised_popup_red_packet)
    private val coinBitmap: Bitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.red_packet_ic_reader_surprised_popup_coin)
    /**
     * Set on detach to stop the redraw thread and the next scheduled refresh.
     */
    private var detached: Boolean = false

    private val disappearListener: AnimationDisappearListener = AnimationDisappearListener(this)
    /**
     * Zero until attach sets the cycle length to 2000 ms.
     */
    private var animationDelay = 0L

    /**
     * Each cycle normally ends with the live list empty. The longest bean takes 850 ms delay plus
     * 1000 ms, 1850 ms in all, which is less than the 2000 ms timer.
     */
    fun refreshBeans() {
        // 启动当前所有元素的动画
        val currentBeanSize = this.currentBeanList.size
        for (i in 0 until currentBeanSize) {
            this.currentBeanList[i].startAnimation(disappearListener)
        }
        CommonUtils.runOnMainThreadDelayed({
            if (detached) return@runOnMainThreadDelayed
            if (!Utils.isEmpty(currentBeanList)) {
                // Copied because cancelAnimation ends the animator, and its end callback removes
                // the bean from currentBeanList while the loop runs.
                val copyList: ArrayList<FloatingBean> = ArrayList(currentBeanList)
                for (i in copyList.indices) {
                    copyList[i].cancelAnimation()
                }
                copyList.clear()
            }
            currentBeanList.addAll(pendingBeanList)
            // Repeats through posted callbacks rather than nested calls, so the stack does not
            // grow.
            refreshBeans()
        }, animationDelay)
    }

    override fun onAttachedToWindow() {
        LogUtil.info("RedPacket", "onAttachedToWindow")
        super.onAttachedToWindow()
        detached = false
        // Cleared first so a re-attach does not queue a second set of beans.
        pendingBeanList.clear()
        animationDelay = 2000L
        // Arguments are vertex x and y in dp, end x and y in dp, the bitmap, the scale and the
        // start delay in ms.
        pendingBeanList.add(FloatingBean(-20f, 150f, -25f, 140f, coinBitmap, 0.6f, 120))
        pendingBeanList.add(FloatingBean(15f, 130f, 20f, 140f, redPacketBitmap, 0.6f, 100))
        pendingBeanList.add(FloatingBean(15f, 120f, 20f, 140f, coinBitmap, 0.5f, 150))
        pendingBeanList.add(FloatingBean(80f, 130f, 90f, 140f, coinBitmap, 0.5f, 200))
        pendingBeanList.add(FloatingBean(-65f, 110f, -75f, 140f, redPacketBitmap, 1f, 250))
        pendingBeanList.add(FloatingBean(60f, 110f, 68f, 140f, redPacketBitmap, 0.8f, 300))
        pendingBeanList.add(FloatingBean(-80f, 130f, -90f, 140f, coinBitmap, 1f, 350))

        pendingBeanList.add(FloatingBean(-20f, 150f, -25f, 140f, coinBitmap, 0.6f, 420))
        pendingBeanList.add(FloatingBean(15f, 130f, 20f, 140f, redPacketBitmap, 0.6f, 400))
        pendingBeanList.add(FloatingBean(15f, 120f, 20f, 140f, coinBitmap, 0.5f, 450))
        pendingBeanList.add(FloatingBean(80f, 130f, 90f, 140f, coinBitmap, 0.5f, 500))
        pendingBeanList.add(FloatingBean(-65f, 110f, -75f, 140f, redPacketBitmap, 1f, 850))
        pendingBeanList.add(FloatingBean(60f, 110f, 68f, 140f, redPacketBitmap, 0.8f, 600))
        pendingBeanList.add(FloatingBean(-80f, 130f, -90f, 140f, coinBitmap, 1f, 650))

        this.currentBeanList.addAll(this.pendingBeanList)

        // Forces a redraw about every 16 ms, near 60 frames per second. This is needed because
        // beans only update their own fields and never invalidate the view.
        Thread(Runnable {
            while (!detached) {
                try {
                    Thread.sleep(16)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                postInvalidate()
            }
        }).start()

        refreshBeans()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The redraw thread exits within one sleep, and the pending refresh returns early.
        detached = true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn until the view has been measured.
        if (measuredHeight == 0 || measuredWidth == 0) {
            return
        }
        if (Utils.isEmpty(currentBeanList)) {
            return
        }
        canvas?.apply {
            save()
            // Moves the origin to the bottom centre, so bean coordinates are offsets from there.
            translate((measuredWidth / 2).toFloat(), measuredHeight.toFloat())
            val count = currentBeanList.size
            for (i in 0 until count) {
                val floatingBean = currentBeanList[i]
                floatingBean.draw(this)
            }
            restore()
        }
    }

    class AnimationDisappearListener(private val view: RedPacketReaderSurprisedAnimationView) : SurprisedPopupCallback {
        override fun onResult(floatingBean: FloatingBean) {
            if (Utils.isEmpty(view.currentBeanList)) {
                return
            }
            // FloatingBean does not override equals, so this removes the exact instance that
            // finished.
            view.currentBeanList.remove(floatingBean)
            if (Utils.isEmpty(view.currentBeanList)) {
            }
        }
    }
}
