/*
 * Opens the VIP library web page when its banner is clicked, after notifying the owning fragment.
 * The URL is AppConstants.vipUrl with two query parameters appended. The page is started through
 * AppUtils.startActivityTracked with the clicked view.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

@NBSInstrumented
class VipBannerClickListener implements View.OnClickListener {
    final BookCityVipTopBannerViewHolder viewHolder;
    final Context context;

    VipBannerClickListener(BookCityVipTopBannerViewHolder viewHolder, Context context) {
        this.viewHolder = viewHolder;
        this.context = context;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalBookHelper.notifyBookCityClick(viewHolder.getBelongFragment());

        // The parameters are joined with "&", so vipUrl is expected to already carry a query
        // string. The t value is the current time in milliseconds, so two clicks a millisecond or
        // more apart produce different URLs.
        String linkUrl = AppConstants.vipUrl + "&t=" + System.currentTimeMillis() + "&posCode=B1";

        Intent intent = WebIntentFactory.createWebIntent(context, "VIP书库", linkUrl);
        AppUtils.startActivityTracked(context, intent, v);
    }
}
