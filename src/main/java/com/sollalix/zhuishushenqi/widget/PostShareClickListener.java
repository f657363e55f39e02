package com.sollalix.zhuishushenqi.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.ui.post.AbsPostActivity;
import com.sollalix.zhuishushenqi.util.ShareHelper;

/**
 * Popup item that closes the header popup and opens the share dialog for the post, as the share
 * button of the header does.
 */
@NBSInstrumented
class PostShareClickListener implements View.OnClickListener {
    final PostHeader header;
    final AbsPostActivity activity;
    final String type;
    final String bookId;

    PostShareClickListener(PostHeader header, AbsPostActivity activity, String type, String bookId) {
        this.header = header;
        this.activity = activity;
        this.type = type;
        this.bookId = bookId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        header.popupWindow.dismiss();
        activity.prepareShare();
        new SharePostDialog(activity, new SharePostDialog.OnSharePostListener() {
            @Override
            public void onShareSelected(int target) {
                activity.sharePost(target);
                ShareHelper.recordShare(target);
            }
        }).createDialog().show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
