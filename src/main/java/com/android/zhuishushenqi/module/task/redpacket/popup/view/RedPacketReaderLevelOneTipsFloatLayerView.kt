/*
 * Inflates a floating tip layout and offers a single setter for its money text.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.zhuishushenqi.R

class RedPacketReaderLevelOneTipsFloatLayerView : FrameLayout{

    private lateinit var moneyText : TextView

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.red_packet_reader_levl_one_tips_float_layer_view, this)
        moneyText = findViewById(R.id.tv_money)
    }


    /**
     * Can be called any time after construction, because both constructors assign moneyText before
     * returning; the string is shown as given, with no formatting.
     */
    fun setMoneyText(text : String){
        moneyText.text = text
    }


}
