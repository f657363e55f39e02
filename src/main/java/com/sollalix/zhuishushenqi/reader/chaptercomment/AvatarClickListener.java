/*
 * Opens the profile screen of a comment's author when the avatar is tapped, building the intent
 * from the adapter's activity and the comment's user id. The adapter creates one per bind, so the
 * comment is fixed at bind time.
 */
package com.sollalix.zhuishushenqi.reader.chaptercomment;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;

@NBSInstrumented
class AvatarClickListener implements View.OnClickListener {
    final ChapterCommentAdapter adapter;
    final ChapterCommentBean.ChapterInfo.CommentBean comment;

    AvatarClickListener(ChapterCommentAdapter adapter, ChapterCommentBean.ChapterInfo.CommentBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // This enter call is matched by the exit call at the end of the method, so code added
        // between them stays inside the timed click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = PersonalMesActivity.createIntent(adapter.activity, comment.getUserid());
        intent.putExtra("extra_post_source_position_id", "33");
        adapter.activity.startActivity(intent);
        // 神策SDK自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
