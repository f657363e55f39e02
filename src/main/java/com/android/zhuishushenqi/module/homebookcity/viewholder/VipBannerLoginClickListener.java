/*
 * Handles a tap on the VIP banner's login entry. It notifies LocalBookHelper and opens the login
 * screen from the given context, without checking whether an account already exists. The tap is
 * reported to the analytics helper, and the instrumentation opened at entry is closed.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class VipBannerLoginClickListener implements View.OnClickListener {
    private final BookCityVipTopBannerViewHolder holder;
    private final Context context;

    VipBannerLoginClickListener(final BookCityVipTopBannerViewHolder bookCityVipTopBannerViewHolder, Context context) {
        this.holder = bookCityVipTopBannerViewHolder;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The holder is used only to find the fragment for this notification.
        LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
        // Started from the plain context, so no result comes back to the book city screen.
        context.startActivity(ZssqLoginActivity.createIntent(context));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }


}
