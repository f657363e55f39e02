/*
 * Shows a login invitation float layer at the bottom of the bookshelf or book-city page, with a
 * highlighted reward line, and tracks taps under analytics categories chosen by the page mark. The
 * host sets mDetailSourceMark, and its setter fills the two category strings that onClick later
 * reads. A login tap opens the WeChat login dialog with that page's source. A close tap hides the
 * layer and stores the close time in session prefs. Both branches then track the tap.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.view

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.android.zhuishushenqi.module.login.LoginConstants.Source
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.zhuishushenqi.R
import analytics.AnalyticsContext
import app.prefs.AppPrefs

@NBSInstrumented
class RedPacketHomeLoginGuiderFloatLayerView : FrameLayout, View.OnClickListener {

    private lateinit var tvContent: TextView
    private lateinit var tvLogin: TextView
    private lateinit var flClose: FrameLayout
    /**
     * Written only by the mDetailSourceMark setter, so a mark of 1 or 2 must be set before any tap
     * reaches the tracking calls that read these strings.
     */
    lateinit var mEventParamCat1: String
    lateinit var mEventParamCat2: String

    /**
     * 1-书架，2-书城
     */
    var mDetailSourceMark: Int? = null
        set(value) {
            // Values other than 1 or 2, including null, leave the category strings unchanged but
            // are still stored. For example, 2 gives 书城 and 书城底部, so a later login tap is tracked
            // as 书城底部-登录点击.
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
        LayoutInflater.from(context).inflate(R.layout.red_packet_home_login_guide_float_layer_view, this)

        tvContent = findViewById(R.id.tv_content)
        tvLogin = findViewById(R.id.tv_login)

        flClose = findViewById(R.id.fl_close)

        flClose.setOnClickListener(this)
        tvLogin.setOnClickListener(this)

        val builder = SpannableStringBuilder()
        val content = "登录阅读30秒"
        val content2 = "可提现2元"
        builder.append(content)
        builder.append(content2)
        // The span starts where content2 begins, after the 7 characters of content, and ends at
        // the end of the text, so only the last 5 characters are coloured. The hex literal is
        // outside Int range, so it is a Long, and toInt() turns it into the signed ARGB int the
        // span takes.
        builder.setSpan(ForegroundColorSpan(0xffffdf72.toInt()), builder.indexOf(content2), builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvContent.text = builder
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val clickId = v.id
        // The cast of context to Activity requires the view to be inflated with an Activity
        // context. A mark other than 1 or 2 opens no dialog, but the tap is still tracked.
        if (clickId == R.id.tv_login) {
            // 登录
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

            // Tracking runs after the hide and the timestamp write. The timestamp uses one key
            // whatever the mark is, so closing on either page updates the same value.
            CommonUtils.trackButtonClickCategories(AnalyticsContext.create(), mEventParamCat1, "${mEventParamCat2}-登录关闭按钮")
        }

        // Runs for every tapped view, after whichever branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        NBSActionInstrumentation.onClickEventExit()
    }

    fun setMHaveExposure(haveExposure: Boolean){

    }
}
