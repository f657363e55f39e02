/*
 * Makes the tapped row the only selected plan in the activity's adapter and redraws the list. It
 * then sets chargeButton's text to the adapter label plus the plan's price, and tags the button
 * with that plan so a later click can pay with it.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class ChargePlanItemClickListener
  implements AdapterView.OnItemClickListener
{
	final NewChargeActivity chargeActivity;

	ChargePlanItemClickListener(NewChargeActivity activity) {
		this.chargeActivity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		ChargePlan[] plans = this.chargeActivity.planAdapter.getPlans();
		// Exactly one plan ends up selected. If position is past the array, every plan is left
		// unselected.
		for (int i = 0; i < plans.length; i++) {
			if (position == i)
				plans[i].setSelect(true);
			else
				plans[i].setSelect(false);
		}
		this.chargeActivity.planAdapter.setPlans(plans);
		this.chargeActivity.planAdapter.notifyDataSetChanged();
		// Example: with 3 plans and position 1, the button reads label + "(" + price without
		// decimals + "元)" and carries plans[1] as its tag. A larger position leaves the text and
		// tag unchanged.
		if (position < plans.length) {
			this.chargeActivity.chargeButton.setText(
					this.chargeActivity.planAdapter.getLabel() + "("
							+ AppHelper.formatFloatNoDecimal(plans[position].getPrice())
							+ "元)");

			this.chargeActivity.chargeButton.setTag(plans[position]);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		NBSActionInstrumentation.onItemClickExit();
	}
}
