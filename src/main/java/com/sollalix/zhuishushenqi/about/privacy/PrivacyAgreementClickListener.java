/*
 * Handles a tap on the recommendation row's rationale text. It passes the adapter's context, the
 * title 隐私协议 and the item's button text to PermissionUtils.openPolicy, then tracks the click.
 */
package com.sollalix.zhuishushenqi.about.privacy;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class PrivacyAgreementClickListener implements View.OnClickListener {

	final PermissionAdapter adapter;
	final PrivacyItemData item;

	PrivacyAgreementClickListener(PermissionAdapter permissionAdapter, PrivacyItemData privacyItemData) {
		this.adapter = permissionAdapter;
		this.item = privacyItemData;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view,this);
		// Unlike the state-label listeners, this one makes no Activity check. The adapter's
		// context is passed to openPolicy as it is.
		PermissionUtils.openPolicy(this.adapter.context, "隐私协议", this.item.getButtonText());

		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		NBSActionInstrumentation.onClickEventExit();
	}
}
