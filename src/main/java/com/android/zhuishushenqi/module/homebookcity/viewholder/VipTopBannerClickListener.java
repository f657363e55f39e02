/*
 * Handles a tap on the VIP top banner. It notifies LocalBookHelper and opens the VIP center
 * through VipCenterLauncher with the source string "bookcity". The tap is then reported to the
 * analytics helper, and the instrumentation is closed. The context is expected to be an Activity.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;

@NBSInstrumented
class VipTopBannerClickListener implements View.OnClickListener {
    private final BookCityVipTopBannerViewHolder holder;
    private final Context context;

    VipTopBannerClickListener(final BookCityVipTopBannerViewHolder bookCityVipTopBannerViewHolder, Context context) {
        this.holder = bookCityVipTopBannerViewHolder;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The holder's only role is to supply the fragment for this notification.
        LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
        // The cast needs an Activity context. An application or other context throws
        // ClassCastException here, and the analytics and exit calls below are skipped.
        new VipCenterLauncher((Activity) context).openVipCenter("bookcity");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }


}
