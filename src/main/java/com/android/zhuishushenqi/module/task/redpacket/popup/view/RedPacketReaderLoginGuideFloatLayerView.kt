/*
 * Shows a login prompt banner that slides down into place, spins its icon background, then slides
 * back up and removes itself. The exit happens either 4 seconds after the banner lands or when its
 * action text is tapped. The view starts invisible, and the first size change with a nonzero
 * height triggers the enter animation. The end callback of that animation schedules the delayed
 * exit on the main dispatcher and starts the rotation. Two boolean flags make the enter and the
 * exit each run at most once per instance, so the timer and a tap cannot start two exits.
 * Detaching cancels the timer, the exit slide and the rotation.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.jzvd.Utils

import com.android.zhuishushenqi.module.login.LoginConstants
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.zhuishushenqi.R

import app.info.AppInfoHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@NBSInstrumented
class RedPacketReaderLoginGuideFloatLayerView : FrameLayout, View.OnClickListener {

    lateinit var mContentView: ConstraintLayout

    lateinit var mTvContent: TextView
    lateinit var mTvAction: TextView
    lateinit var mViewIconBg: View


    var mEnterAnimator: ObjectAnimator? = null
    var mExitAnimator: ObjectAnimator? = null
    var mRotationAnimator: ObjectAnimator? = null

    /**
     * Set the first time a nonzero height arrives, so later size changes do not replay the
     * entrance.
     */
    var mHasEnterAnimator = false
    var mHasExitAnimator = false

    var mExitTask: Job? = null

    var mLoginSource: LoginConstants.Source? = null
    var mGoAction: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.red_packet_reader_login_guide_float_layer_view, this)
        mContentView = findViewById(R.id.content_view)
        mViewIconBg = findViewById(R.id.view_icon_bg)
        mTvContent = findViewById(R.id.tv_content)
        mTvAction = findViewById(R.id.tv_action)
        // Kept invisible until the enter animation starts, so the banner is not drawn at its
        // resting position before it slides in.
        visibility = View.INVISIBLE
        mTvAction.setOnClickListener(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h == 0 || mHasEnterAnimator) {
            return
        }

        mHasEnterAnimator = true
        val distance = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 60f).toFloat()
        // Starts the content fully above its resting spot plus a 60dp gap. For content 200px tall
        // at density 3, the slide begins at translationY -380.
        val value = -distance - mContentView.measuredHeight
        mEnterAnimator = ObjectAnimator.ofFloat(mContentView, "translationY", value, 0f)
        mEnterAnimator?.duration = 600
        mEnterAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                val outerView = this@RedPacketReaderLoginGuideFloatLayerView
                // Runs on the main dispatcher so the exit animation starts on the UI thread. The
                // job is held in mExitTask so that a detach before the 4000ms delay ends cancels
                // it.
                mExitTask = GlobalScope.launch(context = Dispatchers.Main, block = {
                    delay(4000)
                    exitAfterDelay(outerView)
                })

                startRotation(outerView)
            }
        })
        mEnterAnimator?.start()

    }

    private fun startExitAnimation() {
        if (mHasExitAnimator) {
            return
        }
        // Stops the timer and a tap from both starting an exit.
        mHasExitAnimator = true

        val distance = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 60f).toFloat()
        val value = -distance - mContentView.measuredHeight
        mExitAnimator = ObjectAnimator.ofFloat(mContentView, "translationY", 0f, value)
        mExitAnimator?.duration = 600
        mExitAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                val layoutView = this@RedPacketReaderLoginGuideFloatLayerView
                // Removal is the last step of the exit. A parent that is not a ViewGroup, or that
                // throws during removal, is caught and logged instead of crashing.
                if (layoutView.parent != null) {
                    try {
                        (layoutView.parent as ViewGroup).removeView(layoutView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        mExitAnimator?.start()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onClick(v: View?) {
        // The view must be inflated with an Activity context, because the context is cast
        // directly. The exit slide starts alongside the dialog, and mGoAction runs afterwards. A
        // repeated tap shows the dialog and runs the action again, but it does not restart the
        // exit.
        LoginGuideHelper.showWeChatLoginDialog(context as Activity, mLoginSource)
        startExitAnimation()
        mGoAction?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mExitTask?.cancel()
        mExitAnimator?.cancel()
        mRotationAnimator?.cancel()
    }

    fun setContentText(contentText: String) {
        mTvContent.text = contentText
    }

    fun setGoAction(goAction: () -> Unit) {
        mGoAction = goAction
    }

    fun setLoginSource(loginSource: LoginConstants.Source) {
        mLoginSource = loginSource
    }

    companion object {
        private fun exitAfterDelay(view: RedPacketReaderLoginGuideFloatLayerView) {
            view.startExitAnimation()
        }

        private fun startRotation(view: RedPacketReaderLoginGuideFloatLayerView) {
            // Spins the icon background one full turn every 2000ms at constant speed, with no end;
            // only onDetachedFromWindow stops it.
            view.mRotationAnimator = ObjectAnimator.ofFloat(view.mViewIconBg, "rotation", 0f, 360f)
            view.mRotationAnimator?.let {
                it.repeatCount = ValueAnimator.INFINITE
                it.repeatMode = ValueAnimator.RESTART
                it.interpolator = LinearInterpolator()
                it.duration = 2000L
                it.start()
            }
        }
    }

}
