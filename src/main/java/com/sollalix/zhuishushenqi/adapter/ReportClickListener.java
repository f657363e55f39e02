/*
 * Shows a small report menu next to a short comment when clicked, and files a report for that
 * comment when its menu item is chosen. The popup is inflated with the adapter's inflater and
 * sized from dp values using the adapter's context. The item's own listener first dismisses the
 * popup and then reports the comment id through PostHelper.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.zhuishushenqi.R;

@NBSInstrumented
class ReportClickListener implements View.OnClickListener {
    final ShortComment.DocsBean bean;

    final ShortCommentAdapter adapter;

    ReportClickListener(ShortCommentAdapter adapter, ShortComment.DocsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        View view = this.adapter.inflater.inflate(R.layout.short_jubao_popupwindow_layout, null);
        // The size is 80 by 25 dp converted to pixels, fixed here so getWidth is already known
        // when the popup is positioned below.
        final PopupWindow popupWindow = new PopupWindow(view,
                AppUtils.dpToPx(this.adapter.context, 80.0F), AppUtils.dpToPx(this.adapter.context, 25.0F));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        int[] location = new int[2];
        // Fills in the clicked view's screen position, with x at index 0 and y at index 1.
        v.getLocationOnScreen(location);
        // Show the popup to the left of the clicked view
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(), location[1]);
        view.findViewById(R.id.menu_item_2).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popupWindow.dismiss();
                (new PostHelper((Activity)ReportClickListener.this.adapter.context)).reportPost(ReportClickListener.this.bean.get_id(), null, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
