/*
 * Handles taps on the single large middle banner. When the holder has an inside link, it notifies
 * LocalBookHelper, logs the link click, opens the link through an InsideLinkIntent and then
 * records an exposure for the item. Book-type links also get tracking data attached to the intent
 * before launch. The click instrumentation opened at entry is closed on both the early-return path
 * and the normal path.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.InsideLinkType;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;

@NBSInstrumented
class BannerClickListener implements View.OnClickListener {
    /**
     * The holder is read at click time, so the current insideLink and adapter position are used
     * rather than values from when the listener was built.
     */
    private final BookCityMiddleBannerOneBigViewHolder holder;
    private final Context context;

    BannerClickListener(BookCityMiddleBannerOneBigViewHolder bookCityMiddleBannerOneBigViewHolder, Context context) {
        this.holder = bookCityMiddleBannerOneBigViewHolder;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {

            // With no link the tap is only reported to the analytics helper. The exit call here
            // matches the enter call above, so returning early leaves no open click event.
            if (holder.insideLink == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
            BookCityTracker.trackInsideLinkClick(holder.insideLink);
            InsideLinkIntent intent = new InsideLinkIntent(context,holder.insideLink);
            // 单书banner的埋点
            if (InsideLinkType.BOOK ==holder.insideLink.getType()) {
                // The banner slot passed here is always 0. The top banner listener passes the
                // tapped index instead.
                ExposureTracker.getInstance().attachTrackToIntent(intent, holder.getBelongFragment(), "banner", 0);
            }
            context.startActivity(intent);

            // Exposure is recorded only after startActivity returns. If building or starting the
            // intent throws, the catch below skips this call.
            ExposureTracker.getInstance().trackItemExposure(holder.getBelongFragment(), holder.insideLink.getValue(), holder.getAdapterPosition(), 0);

        } catch (Exception e) {
            // Failures are printed and swallowed, so the analytics and exit calls after the block
            // still run.
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }


}
