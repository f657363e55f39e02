/*
 * Opens the VIP benefits web page for one benefit icon when it is tapped. VipPowerAdapter creates
 * one listener per bound row and gives it the row's position. The adapter's context and shared URL
 * are used to build a styled web intent, which is then started through AppUtils.
 */
package com.sollalix.zhuishushenqi.follow;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

import app.util.AppUtils;

@NBSInstrumented
class VipClickListener implements View.OnClickListener {
    final VipPowerAdapter adapter;
    final int position;

    /**
     * The position is fixed when the row is bound. Each rebind replaces the listener, so the value
     * matches the icon that is shown.
     */
    VipClickListener(VipPowerAdapter vipPowerAdapter, int i) {
        this.adapter = vipPowerAdapter;
        this.position = i;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The page address is the shared descriptionUrl followed by the adapter position. Tapping
        // the first icon therefore ends the URL with "type=0". The last of the seven icons ends it
        // with "type=6".
        Intent createWebIntentWithStyle = WebIntentFactory.createWebIntentWithStyle(this.adapter.context, "VIP权益说明", VipPowerAdapter.descriptionUrl + this.position, 131136);
        AppUtils.startActivityTracked(this.adapter.context,createWebIntentWithStyle,view );
    }
}
