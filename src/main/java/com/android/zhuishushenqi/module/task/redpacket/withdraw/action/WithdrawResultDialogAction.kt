/*
 * Shows the outcome of a withdrawal given through setResult: a failed result becomes a toast, and
 * a successful one opens a dialog with the formatted amount. The dialog's confirm button runs
 * firstAction and its close button runs secondAction, each after dismissing the dialog. execute
 * may be called from any thread and moves dialog creation to the UI thread when needed.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.android.zhuishushenqi.module.reader.gold.reward2.CenterPopupDialog
import com.android.zhuishushenqi.module.task.redpacket.withdraw.view.WxWithdrawDialogView
import com.sollalix.zhuishushenqi.model.WithdrawResult
import com.sollalix.zhuishushenqi.util.ToastUtil
import com.zhuishushenqi.R

class WithdrawResultDialogAction constructor(firstAction: WithdrawAction?, secondAction: WithdrawAction?,
                                                       activity: Activity?) : BaseWithdrawAction(firstAction, secondAction, activity) {

    /**
     * Stays null until setResult is called, and execute does nothing while it is null.
     */
    private var result: WithdrawResult? = null

    /**
     * Filled by execute just before the dialog is built, and read by showResultDialog.
     */
    private var formattedAmount: String? = null

    fun setResult(result: WithdrawResult?): WithdrawResultDialogAction {
        this.result = result
        return this
    }

    private fun showResultDialog(activity: Activity) {
        try {
            val desc = "${formattedAmount}元"
            // For an amount formatted as 0.30, desc is 0.30元 with length 5. The first span covers
            // 0 to 5 and the black one covers 5 to 9, the four characters of the success text.
            val spannableString = SpannableString(desc + "提交成功").apply {
                setSpan(ForegroundColorSpan(-2611674),
                    0, desc.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(ForegroundColorSpan(Color.BLACK), desc.length, desc.length + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            val withdrawDialogView = WxWithdrawDialogView(activity).apply {
                setIconRes(R.drawable.pay_wechat_c)
                setTitleText(spannableString)
                setDescColor(-10921639)
                setDescText("可在微信钱包查看")
                setConfirmText("继续提现")
            }

            // Declared before it is assigned so the listener below can dismiss this dialog.
            var resultDialog: CenterPopupDialog? = null
            resultDialog = CenterPopupDialog(activity, withdrawDialogView)

            withdrawDialogView.setOnWxWithdrawDialogListener(object : WxWithdrawDialogView.WithdrawDialogListener {
                override fun onConfirm() {
                    resultDialog?.dismiss()
                    firstAction?.execute()
                }

                override fun onClose() {
                    resultDialog?.dismiss()
                    secondAction?.execute()
                }
            })
            resultDialog.setCancelable(true)
            resultDialog.setCanceledOnTouchOutside(false)
            resultDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun execute() {
        result?.apply {
            if (!isSuccessful) {
                WithdrawResult.getResultText(this)
                ToastUtil.showToast(message)
                return
            }
            formattedAmount = WithdrawResult.formatFen2Yuan(currency)
            val activity = activityRef?.get()
            // A missing, finishing or destroyed activity means no dialog is shown.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            if (Looper.getMainLooper() == Looper.myLooper()) {
                showResultDialog(activity)
            } else {
                // Off the main thread, the dialog is posted to the activity's UI thread so it is
                // built there.
                class ShowResultRunnable(private val activity: Activity, private val action: WithdrawResultDialogAction) : Runnable {

                    override fun run() {
                        action.showResultDialog(activity)
                    }
                }
                activity.runOnUiThread(ShowResultRunnable(activity, this@WithdrawResultDialogAction))
            }
        }
    }
}
