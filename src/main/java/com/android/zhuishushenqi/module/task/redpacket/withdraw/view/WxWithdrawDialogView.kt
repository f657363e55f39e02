/*
 * A custom frame layout that forms the body of a withdraw dialog, with close and confirm controls,
 * an icon, a title, a description and an optional agreement row. Each setter returns this, so a
 * caller can chain the configuration calls after construction. Clicks on close and confirm both go
 * through onClick to a single WithdrawDialogListener. The confirm click is held back by the
 * agreement checkbox only while the agreement row is visible. Until a listener is set, both clicks
 * do nothing.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.android.zhuishushenqi.module.login.helper.AgreementHelper
import com.zhuishushenqi.R

class WxWithdrawDialogView : FrameLayout, View.OnClickListener {

    private lateinit var mCloseView: ImageView
    private lateinit var mIconView: ImageView
    private lateinit var mTitleView: TextView
    private lateinit var mDescView: TextView
    private lateinit var mConfirmBtn: Button

    private lateinit var mRlAgreement: RelativeLayout
    private lateinit var mCheckLogin: AppCompatCheckBox
    private lateinit var mTvUserAgreement: TextView

    private var listener: WithdrawDialogListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        val contentView = inflate(context, R.layout.layout_wx_withdraw_dialog, this)
        mCloseView = contentView.findViewById(R.id.iv_close)
        mIconView = contentView.findViewById(R.id.iv_icon)
        mTitleView = contentView.findViewById(R.id.tv_title)
        mDescView = contentView.findViewById(R.id.tv_desc)
        mConfirmBtn = contentView.findViewById(R.id.btn_confirm)

        // These lookups search this view rather than contentView, but inflate with this as the
        // root attaches the layout to this and returns it, so both search the same tree.
        mRlAgreement = findViewById(R.id.rl_agreement)
        mCheckLogin = findViewById(R.id.check_login)
        mTvUserAgreement = findViewById(R.id.tv_user_agreement)

        // Only the close and confirm views route clicks to onClick; the icon, title and
        // description get no click handling here.
        mCloseView.setOnClickListener(this)
        mConfirmBtn.setOnClickListener(this)
    }

    /**
     * Every call with true binds the user agreement text again with a link colour, and hiding uses
     * GONE so the row takes no layout space.
     */
    fun setAgreementVisible(visible: Boolean): WxWithdrawDialogView {
        if (visible) {
            mRlAgreement.visibility = View.VISIBLE
            AgreementHelper.bindUserAgreement(context, mTvUserAgreement, 0xFF1667B8.toInt())
        } else {
            mRlAgreement.visibility = View.GONE
        }
        return this
    }

    fun setTitleText(text: CharSequence?): WxWithdrawDialogView {
        mTitleView.text = text
        return this
    }

    fun setIconRes(resId: Int): WxWithdrawDialogView {
        mIconView.setImageResource(resId)
        return this
    }

    fun setDescText(text: CharSequence?): WxWithdrawDialogView {
        mDescView.text = text
        return this
    }

    fun setDescColor(color: Int): WxWithdrawDialogView {
        mDescView.setTextColor(color)
        return this
    }

    fun setConfirmText(text: CharSequence?): WxWithdrawDialogView {
        mConfirmBtn.text = text
        return this
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_close) {
            listener?.onClose()
        } else if (v.id == R.id.btn_confirm) {
            // When the agreement row is shown, confirming requires it to be accepted
            var canConfirm = true
            // The visibility check is the only switch: a hidden row skips the agreement check, so
            // confirm goes straight through.
            if (mRlAgreement.visibility == View.VISIBLE) {
                canConfirm = AgreementHelper.checkAgreed(mCheckLogin, true)
            }
            // onConfirm fires only when checkAgreed returns true; otherwise the click is ignored.
            if (canConfirm) {
                listener?.onConfirm()
            }
        }
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setOnWxWithdrawDialogListener(listener: WithdrawDialogListener) {
        this.listener = listener
    }

    interface WithdrawDialogListener {
        fun onClose()
        fun onConfirm()
    }
}
