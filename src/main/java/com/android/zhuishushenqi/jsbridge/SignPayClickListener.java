/*
 * Payment listener for the sign-in sheet. Click type 1 pays the plan through the weixinpay
 * channel, type 2 through alipay, and any other type does nothing. A new PayHelper is made for
 * each click.
 */
package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.ui.ShareBottomSheetDialog;
import com.sollalix.zhuishushenqi.util.q0.PayHelper;

class SignPayClickListener implements ShareBottomSheetDialog.ShareChannelListener {
    final Activity activity;
    final SignPayPlan payPlan;

    SignPayClickListener(BookActionManager bookActionManager, Activity activity, SignPayPlan signPayPlan) {
        this.activity = activity;
        this.payPlan = signPayPlan;
    }

    @Override
    public void onClick(int type) {
        PayHelper payHelper = new PayHelper(this.activity);
        if (1 == type) {
            payHelper.pay("weixinpay", this.payPlan);
        } else if (2 == type) {
            payHelper.pay("alipay", this.payPlan);
        }
    }
}
