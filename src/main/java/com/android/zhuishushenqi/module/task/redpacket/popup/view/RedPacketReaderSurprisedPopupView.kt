/*
 * Shows a popup announcing a credited reading reward, with the amount part of the message in an
 * accent colour. Taps on its go text and close area are routed to a ReadTimeCallback. The message
 * is fixed at construction, and nothing here changes it afterwards. Until setPopupListener is
 * called, both taps are ignored.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.android.zhuishushenqi.readtime.callback.ReadTimeCallback
import com.android.zhuishushenqi.module.task.redpacket.popup.surprised.RedPacketReaderSurprisedAnimationView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.zhuishushenqi.R

@NBSInstrumented
class RedPacketReaderSurprisedPopupView : FrameLayout, View.OnClickListener {


    private lateinit var closeLayout: FrameLayout
    private lateinit var contentText: TextView
    private lateinit var goText: TextView
    private var popupListener: ReadTimeCallback? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.red_packet_reader_surprised_popup_view, this)
        val surprisedAnimationView = findViewById<RedPacketReaderSurprisedAnimationView>(R.id.animationView)
        closeLayout = findViewById(R.id.fl_close)
        contentText = findViewById(R.id.tv_content)
        goText = findViewById(R.id.tv_go)
        val spannableString = SpannableStringBuilder()
        spannableString.append("2元阅读现金")
        spannableString.append("已入账")
        // The span runs from index 0 to the length of the first appended segment, so only that
        // segment takes colour 0xFFD82626; the trailing segment keeps the layout's colour. toInt
        // keeps the ARGB bits as a signed Int.
        spannableString.setSpan(ForegroundColorSpan(0xFFD82626.toInt()), 0, "2元阅读现金".length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        contentText.text = spannableString
        closeLayout.setOnClickListener(this)
        goText.setOnClickListener(this)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The go text reports through onFailure and the close area through onSuccess.
            R.id.tv_go -> popupListener?.onFailure()
            R.id.fl_close -> popupListener?.onSuccess()
        }
    }

    fun setPopupListener(listener: ReadTimeCallback?) {
        popupListener = listener
    }
}
