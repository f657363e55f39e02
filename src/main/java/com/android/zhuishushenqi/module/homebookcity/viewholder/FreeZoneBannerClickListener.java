/*
 * Opens a web page at AppConstants.freeUrl, titled with a fixed label, when the free-zone banner
 * is clicked. The owning fragment is told about the click first. The activity is then launched
 * through AppUtils.startActivityTracked with the clicked view.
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
class FreeZoneBannerClickListener implements View.OnClickListener {
    final BookCityVipTopBannerViewHolder viewHolder;
    final Context context;

    FreeZoneBannerClickListener(BookCityVipTopBannerViewHolder viewHolder, Context context) {
        this.viewHolder = viewHolder;
        this.context = context;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Records entry into the click for the instrumentation library before any other work is
        // done.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalBookHelper.notifyBookCityClick(viewHolder.getBelongFragment());
        Intent intent = WebIntentFactory.createWebIntent(context, "专区免费", AppConstants.freeUrl);
        AppUtils.startActivityTracked(context, intent, v);
    }
}
