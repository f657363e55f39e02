/*
 * A banner that starts invisible and, on its first layout with a nonzero height, slides its
 * content down from above over 600 ms, becoming visible as the slide starts. When the slide-in
 * ends, a main-thread coroutine waits five seconds and then slides the content back up. Tapping
 * the go button also starts that slide-up: it first opens the login dialog through
 * LoginGuideHelper, then starts the exit and then runs the caller's action. When the slide-up
 * finishes, the view removes itself from its parent. Flags let each animation run at most once per
 * instance, and detaching cancels the pending timer and the exit animator.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.android.zhuishushenqi.module.login.LoginConstants
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper
import com.zhuishushenqi.R
import com.sollalix.zhuishushenqi.util.cache.CommonUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Registers itself as the click listener of the go button, so taps on that button arrive in
 * onClick.
 */
class RedPacketReaderTenthLoginGuideView : FrameLayout, View.OnClickListener {
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initViews(context)
    }

    lateinit var mContentView: View
    lateinit var mTvTitle: TextView
    lateinit var mTvContent: TextView
    lateinit var mTvGo: TextView

    var mEnterAnimator: ObjectAnimator? = null
    var mExitAnimator: ObjectAnimator? = null
    var mHasEnterAnimator = false
    /**
     * Set on the first startExitAnimation call, so the five-second timer and a tap cannot both
     * start the slide-up.
     */
    var mHasExitAnimator = false

    /**
     * Runs after the login dialog opens and the slide-up has started; if it was never set, a tap
     * does nothing more.
     */
    var mGoAction: (() -> Unit)? = null
    var mLoginSource: LoginConstants.Source? = null

    private fun initViews(context: Context) {
        LayoutInflater.from(context)
            .inflate(R.layout.red_packet_reader_tenth_login_guide_view, this)
        mContentView = findViewById(R.id.content_view)
        mTvTitle = findViewById(R.id.tv_title)
        mTvContent = findViewById(R.id.tv_content)
        mTvGo = findViewById(R.id.tv_go)
        // INVISIBLE rather than GONE keeps the view in layout, so it still gets a size and
        // onSizeChanged can trigger the entry.
        visibility = View.INVISIBLE

        mTvGo.setOnClickListener(this)
    }

    /**
     * Kept so that onDetachedFromWindow can cancel the five-second wait before it calls
     * startExitAnimation.
     */
    var mExitTask: Job? = null
    private fun startExitAnimation() {
        if (mHasExitAnimator) {
            return
        }
        mHasExitAnimator = true

        // Moves the content from its rest position up by its own measured height. For example, 120
        // px tall content ends at translationY -120.
        val animSet = ObjectAnimator.ofFloat(
            mContentView,
            "translationY",
            0f,
            -mContentView.measuredHeight.toFloat()
        ).apply {
            duration = 600L
        }

        mExitAnimator = animSet.apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator?) {
                    super.onAnimationEnd(animator)

                    val view = this@RedPacketReaderTenthLoginGuideView
                    // Skips removal if the view has already been taken out of its parent.
                    if (view.parent != null) {
                        try {
                            (view.parent as ViewGroup).removeView(view)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }

        mExitAnimator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onClick(v: View?) {
        // Requires the view to be created with an Activity context; any other context makes this
        // cast throw.
        val activity = context as Activity
        LoginGuideHelper.showWeChatLoginDialog(activity, mLoginSource)
        startExitAnimation()
        mGoAction?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mExitTask?.cancel()
        mExitAnimator?.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Waits for a nonzero height, so measuredHeight gives a real start offset rather than 0.
        if (h != 0 && !mHasEnterAnimator) {
            mHasEnterAnimator = true

            // Mirrors the exit. For example, 120 px content starts at -120 and slides to 0.
            val animSet = ObjectAnimator.ofFloat(
                mContentView,
                "translationY",
                -mContentView.measuredHeight.toFloat(),
                0f
            ).apply {
                duration = 600L
            }

            mEnterAnimator = animSet.apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator?) {
                        super.onAnimationStart(animator)
                        // Shows the view only once the slide begins, so the content never appears
                        // at its rest position before it moves.
                        this@RedPacketReaderTenthLoginGuideView.visibility = VISIBLE
                    }

                    override fun onAnimationEnd(animator: Animator?) {
                        super.onAnimationEnd(animator)
                        // Slide the guide out again five seconds after it has appeared
                        mExitTask = GlobalScope.launch(Dispatchers.Main) {
                            CommonUtils.delay(5000)
                            startExitAnimation()
                        }
                    }
                })
            }

            mEnterAnimator?.start()
        }
    }

    fun setContentText(title: String, content: String) {
        mTvTitle.text = title
        mTvContent.text = content
    }

    fun setGoAction(goAction: () -> Unit) {
        this.mGoAction = goAction
    }

    /**
     * Handed to LoginGuideHelper on tap; if this is never called, null is passed.
     */
    fun setLoginSource(loginSource: LoginConstants.Source) {
        mLoginSource = loginSource
    }

    companion object {
        const val defaultValue = 0

    }
}
