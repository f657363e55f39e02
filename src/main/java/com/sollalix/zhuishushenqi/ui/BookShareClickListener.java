package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The end page menu's share item: closes the menu and opens the book share sheet; the channel
 * picked there shares the book.
 */
@NBSInstrumented
class BookShareClickListener implements View.OnClickListener {
    final ReaderSlideEndPageActivity activity;

    BookShareClickListener(ReaderSlideEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.popupWindow.dismiss();
        new ShareBookDialog(activity, new ShareBookDialog.OnShareListener() {
            @Override
            public void onShareSelected(int position) {
                ReaderSlideEndPageActivity.showShareDialog(activity, position);
            }

            @Override
            public void onDismiss() {
            }
        }).createDialog().show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
