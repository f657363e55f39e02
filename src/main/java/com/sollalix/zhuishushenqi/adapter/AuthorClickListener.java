/*
 * Opens the personal page of a comment's author when the avatar is clicked. It builds the intent
 * from the author id and adds the adapter's source position id as an extra.
 */
package com.sollalix.zhuishushenqi.adapter;


import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class AuthorClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final PostComment comment;

    AuthorClickListener(CommentAdapter adapter, PostComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The comment must have a non-null author, because its id is read directly.
        Intent intent = PersonalMesActivity.createIntent(v.getContext(), this.comment.getAuthor().get_id());
        // The value is read from the adapter at click time, so a later setSourcePositionId call
        // also affects listeners made earlier.
        intent.putExtra("extra_post_source_position_id", adapter.sourcePositionId);
        v.getContext().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
