/*
 * Shows the second form of the bottom login float layer. A pulsing go button and a cartoon image
 * both open the WeChat login dialog, and a close button hides the layer. As in the first form,
 * setting mDetailSourceMark fills the analytics categories that onClick reads, and the same mark
 * picks the login source passed to the dialog. Attaching starts an endless pulse on the go button,
 * and detaching cancels it. Closing also stores the close time in session prefs and posts
 * ReadTimeEventFlag(true) on the event bus.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.android.zhuishushenqi.module.login.LoginConstants.Source
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper
import com.android.zhuishushenqi.readtime.event.ReadTimeEventFlag
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.zhuishushenqi.R
import analytics.AnalyticsContext
import app.prefs.AppPrefs

@NBSInstrumented
class RedPacketHomeLoginGuiderFloatLayerViewV2 : FrameLayout, View.OnClickListener {

    private lateinit var tvGo: TextView
    private lateinit var flClose: FrameLayout
    private lateinit var ivCartoon: ImageView
    /**
     * Filled only by the mDetailSourceMark setter, so the mark must be 1 or 2 before any tap
     * reaches the tracking calls that read these strings.
     */
    lateinit var mEventParamCat1: String
    lateinit var mEventParamCat2: String
    /**
     * Replaced with a new animator on each attach and cancelled on detach.
     */
    private var animator: ObjectAnimator? = null
    var mHaveExposure: Boolean = false

    /**
     * 1-书架，2-书城
     */
    var mDetailSourceMark: Int? = null
        set(value) {
            // Only 1 and 2 change the category strings; any other value, including null, is stored
            // without touching them.
            when (value) {
                1 -> {
                    mEventParamCat1 = "书架"
                    mEventParamCat2 = "书架底部"
                }
                2 -> {
                    mEventParamCat1 = "书城"
                    mEventParamCat2 = "书城底部"
                }
            }

            field = value
        }

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.red_packet_home_login_guide_float_layer_view_v2, this)

        tvGo = findViewById(R.id.tv_go)
        ivCartoon = findViewById(R.id.iv_cartoon)
        flClose = findViewById(R.id.fl_close)

        flClose.setOnClickListener(this)
        tvGo.setOnClickListener(this)
        // The cartoon image shares the go button's login branch in onClick, so a tap on either
        // opens the dialog.
        ivCartoon.setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With a 600 ms linear cycle the go button passes 1.0 at 150 ms, peaks at 1.15 at 300 ms,
        // passes 1.0 again at 450 ms and returns to 0.85 at 600 ms.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.85f, 1.15f, 0.85f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.85f, 1.15f, 0.85f)
        animator = ObjectAnimator.ofPropertyValuesHolder(tvGo, scaleX, scaleY).apply {
            duration = 600
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val clickId = v.id
        // The cast of context to Activity requires an Activity context. A mark other than 1 or 2
        // opens no dialog, but the tap is still tracked.
        if (clickId == R.id.tv_go || clickId == R.id.iv_cartoon) {
            when (mDetailSourceMark) {
                1 -> { // 书架
                    LoginGuideHelper.showWeChatLoginDialog(context as Activity, Source.RED_PACKET_BOOKSHELF_BOTTOM_LOGIN_GUIDE)
                }
                2 -> { // 书城
                    LoginGuideHelper.showWeChatLoginDialog(context as Activity, Source.RED_PACKET_BOOKCITY_BOTTOM_LOGIN_GUIDE)
                }
            }

            CommonUtils.trackButtonClickCategories(AnalyticsContext.create(), mEventParamCat1, "${mEventParamCat2}-登录点击")
        } else if (clickId == R.id.fl_close) {
            // 关闭
            visibility = View.GONE

            // 记录关闭时间
            AppPrefs.getSessionPrefs().putLong("sp_red_packet_book_city_guide_float_timestamp", System.currentTimeMillis())

            CommonUtils.trackButtonClickCategories(AnalyticsContext.create(), mEventParamCat1, "${mEventParamCat2}-登录关闭按钮")

            // Posted after the hide, the prefs write and the tracking call, so by the time it is
            // posted the layer is already gone and its close time is stored.
            BusHolder.getBus().post(ReadTimeEventFlag(true))
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the endless pulse so it does not keep running once the view is detached.
        animator?.cancel()
    }


}
