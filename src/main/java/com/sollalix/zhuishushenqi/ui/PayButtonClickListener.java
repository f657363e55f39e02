package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.model.ChargePlan;

/**
 * The pay button of ZSChargeActivity: pays the plan its tag holds, through the selected method.
 */
class PayButtonClickListener implements View.OnClickListener {
    final ZSChargeActivity activity;

    PayButtonClickListener(ZSChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object plan = v.getTag();
        if (plan instanceof ChargePlan) {
            ZSChargeActivity.startPay(activity, (ChargePlan) plan);
        }
    }
}
