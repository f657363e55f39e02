/*
 * Handles a copy-link tap in the post header popup. It closes the popup and, when the activity has
 * a post URL, copies only the post link with a PostHelper built from the captured title and
 * content.
 */
package com.sollalix.zhuishushenqi.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.post.AbsPostActivity;
import com.sollalix.zhuishushenqi.util.PostHelper;

@NBSInstrumented
class PostLinkClickListener implements View.OnClickListener {
    final PostHeader header;
    final AbsPostActivity activity;
    final String title;
    final String content;

    PostLinkClickListener(PostHeader header, AbsPostActivity ctx,
                                 String title, String content) {
        this.header = header;
        this.activity = ctx;
        this.title = title;
        this.content = content;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        header.popupWindow.dismiss();
        // The URL is fetched after dismiss, at click time. If it is null, nothing is copied, but
        // the tap is still tracked.
        String url = activity.getPostUrl();
        if (url != null) {
            new PostHelper(activity, title, content).copyPostLink(url);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
