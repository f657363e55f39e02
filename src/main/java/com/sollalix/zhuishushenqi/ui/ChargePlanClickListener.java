/*
 * Handles a click on a view tagged with a ChargePlan. It clears the activity's recharge helper,
 * gives the helper the plan's pay message and price, and then asks the activity to pay with that
 * plan, all between the analytics enter and exit calls.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.ChargePlan;

@NBSInstrumented
class ChargePlanClickListener
  implements View.OnClickListener
{
  final NewChargeActivity chargeActivity;

  ChargePlanClickListener(NewChargeActivity activity)
  {
    this.chargeActivity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {

    NBSActionInstrumentation.onClickEventEnter(view, this);
    // The reset comes before setPayInfo, so nothing from an earlier plan carries over into this
    // payment.
    NewChargeActivity.getRechargeHelper(this.chargeActivity).reset();
    // The clicked view's tag must be a ChargePlan; otherwise the cast fails, or plan.getPayMes()
    // throws on a null tag.
    ChargePlan plan = (ChargePlan)view.getTag();
    NewChargeActivity.getRechargeHelper(this.chargeActivity).setPayInfo(plan.getPayMes(), plan.getPayPrice());
    this.chargeActivity.payWithPlan(plan);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
