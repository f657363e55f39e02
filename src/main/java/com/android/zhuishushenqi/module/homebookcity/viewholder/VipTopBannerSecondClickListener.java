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

/**
 * Handles a tap on the second VIP top banner entry. Like the first entry's listener, it notifies
 * LocalBookHelper, opens the VIP center with the source "bookcity", and then reports the tap to
 * analytics. The enter and exit instrumentation calls wrap the work. The context passed in must be
 * an Activity.
 */
@NBSInstrumented
class VipTopBannerSecondClickListener implements View.OnClickListener {
    private final BookCityVipTopBannerViewHolder holder;
    private final Context context;

    VipTopBannerSecondClickListener(final BookCityVipTopBannerViewHolder bookCityVipTopBannerViewHolder, Context context) {
        this.holder = bookCityVipTopBannerViewHolder;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The fragment comes from the holder at tap time and may be null if the holder is
        // detached. Whatever that returns is passed on unchanged.
        LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
        // The source string is the same as the first entry's, so the two taps are not told apart
        // here. A non-Activity context fails at the cast before the exit call.
        new VipCenterLauncher((Activity) context).openVipCenter("bookcity");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }


}
