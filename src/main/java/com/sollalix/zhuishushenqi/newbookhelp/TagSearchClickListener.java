/*
 * Opens NewBookHelpSearchActivity for one tag of a question. It passes on the detail activity's
 * source position id and direct path, plus the tag's name under the "tag" extra, with analytics
 * and performance hooks around the click.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;

@NBSInstrumented
 class TagSearchClickListener implements View.OnClickListener {
    final NewBookHelpQuestionDetailActivity activity;
    final QuestionDetailBean.QuestionBean.TagListBean tagBean;

    TagSearchClickListener(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean.QuestionBean.TagListBean tagListBean) {
        this.activity = activity;
        this.tagBean = tagListBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(this.activity, NewBookHelpSearchActivity.class);
        // Both source values are read from the activity when the click happens, not when the
        // listener is built, so later changes to those fields are picked up.
        String positionId = this.activity.sourcePositionId;
        String directPath = this.activity.sourcePath;
        intent.putExtra("extra_post_source_position_id", positionId);
        intent.putExtra("extra_post_source_direct_path", directPath);
        // Only the tag's name is forwarded; the search screen receives no other field of the tag
        // bean.
        intent.putExtra("tag", this.tagBean.getName());
        this.activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
