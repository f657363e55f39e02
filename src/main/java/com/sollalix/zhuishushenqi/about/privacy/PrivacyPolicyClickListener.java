/*
 * Handles a tap on a permission row's rationale text. It passes the adapter's context, the title
 * 隐私保护政策 and the item's button text to PermissionUtils.openPolicy, then tracks the click.
 */
package com.sollalix.zhuishushenqi.about.privacy;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class PrivacyPolicyClickListener implements View.OnClickListener {

  final PrivacyItemData item;
  final PermissionAdapter adapter;

	PrivacyPolicyClickListener(PermissionAdapter permissionAdapter, PrivacyItemData privacyItemData) {
    this.adapter = permissionAdapter;
    this.item = privacyItemData;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view,this);
    // The item is fixed when the row is bound. A rebind sets a new listener, which replaces this
    // one.
    PermissionUtils.openPolicy(this.adapter.context, "隐私保护政策", this.item.getButtonText());

    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
