/*
 * Clickable image span in the book info screen that opens a web page with a fixed title. On click
 * it marks a click in SearchClickSceneManager, builds the URL from
 * AppConstants.bookGradeDescriptionUrl with the suffix q1, and starts the web activity.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.linkspan.ClickableImageSpan;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

/**
 * 小知识课堂入口的可点击图标，点击后打开对应网页
 */
@NBSInstrumented
class KnowledgeClassClickListener extends ClickableImageSpan {

    final NewBookInfoActivity activity;

    KnowledgeClassClickListener(final NewBookInfoActivity activity, Context context, int resId, int padding) {
        super(context, resId, padding);
        this.activity = activity;
    }

    @Override // com.sollalix.zhuishushenqi.linkspan.ClickableImageSpan
    @SensorsDataInstrumented
    public void onSpanClick(View widget) {
        // The enter and exit instrumentation calls bracket the whole handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // Any failure while building or starting the intent is printed and swallowed. The click
        // tracking below still runs, and the tap does not crash the screen.
        try {
            SearchClickSceneManager.getInstance().setHasClickItem(true);
            String url = AppConstants.bookGradeDescriptionUrl + "q1";
            Intent intent = WebIntentFactory.createWebIntent(activity, "阅读助手小知识课堂", url);
            activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        NBSActionInstrumentation.onClickEventExit();
    }
}
