/*
 * Opens the profile screen of a comment's author when the avatar is tapped. The adapter's activity
 * both builds the intent and starts it. The click is wrapped in instrumentation enter and exit
 * calls and reported to analytics.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;

@NBSInstrumented
class CommentAvatarClickListener implements View.OnClickListener {
    final ChapterCommentAdapter adapter;
    final ChapterCommentBean.ChapterInfo.CommentBean comment;

    CommentAvatarClickListener(ChapterCommentAdapter adapter, ChapterCommentBean.ChapterInfo.CommentBean commentBean) {
        this.adapter = adapter;
        this.comment = commentBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The user id is read from the held comment object at click time.
        Intent intent = PersonalMesActivity.createIntent(this.adapter.activity, this.comment.getUserid());
        this.adapter.activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
