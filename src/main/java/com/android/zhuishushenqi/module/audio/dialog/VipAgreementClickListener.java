/*
 * Opens an in-app web page with a fixed title and address when the agreement text is tapped, then
 * reports the click for tracking. It starts the activity with the Context given at construction.
 */
package com.android.zhuishushenqi.module.audio.dialog;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

public final class VipAgreementClickListener implements View.OnClickListener {

    public final Context context;

    public VipAgreementClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(WebIntentFactory.createWebIntent(context, "VIP权益说明", "https://h5.app.example/agreement/automaticRenewalServiceProtoco.html?cn=示例"));
        // auto track
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
