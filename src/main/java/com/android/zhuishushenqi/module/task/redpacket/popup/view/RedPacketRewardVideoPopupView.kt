/*
 * A popup that inflates the reward-video layout and sends taps on its open and close images to one
 * click handler. Either tap ends in mCloseListener. Open taps go through a one-second
 * ClickThrottle check, while close taps pass every time. Each instance creates its own
 * main-dispatcher coroutine scope backed by a fresh Job. That scope is cancelled when the view is
 * detached, after the detaching thread is logged.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.android.zhuishushenqi.module.task.widget.FlashContainer
import com.sollalix.zhuishushenqi.util.LogUtil
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.zhuishushenqi.R

import com.sollalix.zhuishushenqi.throttle.ClickThrottle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class RedPacketRewardVideoPopupView : FrameLayout, View.OnClickListener {
    private lateinit var openView: ImageView
    private lateinit var closeView: ImageView
    /**
     * Invoked by both the open and the close image. While it is null, taps have no effect.
     */
    var mCloseListener: (() -> Unit)? = null
    /**
     * Holds the timing state of the throttle check for open taps, one per popup instance.
     */
    private val clickGuard = ClickThrottle()

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initViews(context)
    }

    /**
     * Uses its own Job, so cancelling this scope on detach stops only the coroutines of this
     * popup.
     */
    private val scope = CommonUtils.createScope(
        CommonUtils.plusContext(
            Job(),
            Dispatchers.Main
        )
    )

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.red_packet_reward_video_popup, this)
        openView = findViewById(R.id.iv_open)
        closeView = findViewById(R.id.iv_close)
        val timerView: TextView = findViewById(R.id.tv_timer)
        val containerLayout: FrameLayout = findViewById(R.id.fl_container)
        val adContainer: FlashContainer = findViewById(R.id.ad_container)

        openView.setOnClickListener(this)
        closeView.setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_open -> {
                // An open tap passes only when clickGuard does not report it as a fast click
                // within the 1000 ms window.
                if (!clickGuard.isFastClick(1000)) {
                    mCloseListener?.invoke()
                }

            }
            R.id.iv_close -> {
                // Close taps are not throttled, so repeated taps each invoke the listener.
                mCloseListener?.invoke()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtil.warn("devlog", "${"RedPacketRewardVideoPopupView onDetachedFromWindow thread="}${Thread.currentThread()}")
        // Cancels the scope when the view leaves the window, so no coroutine launched in it
        // outlives the popup.
        CommonUtils.cancelScope(scope, null)
    }

    fun setRewardVideoRewardListener(listener: ((Int, String) -> Unit)?) {

    }
}
