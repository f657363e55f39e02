/*
 * Click handler for a post author on the post detail page that opens the author's personal profile
 * screen. It builds the intent from the author's _id and adds the detail page's sourcePositionId
 * under the extra_post_source_position_id key.
 */
package com.sollalix.zhuishushenqi.ui.post;


import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class PostDetailAuthorClickListener implements View.OnClickListener {
    final PostDetailActivity activity;
    final Author author;

    PostDetailAuthorClickListener(PostDetailActivity postDetailActivity, Author user) {
        this.activity=postDetailActivity;
        this.author=user;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = PersonalMesActivity.createIntent(activity, author.get_id());
        intent.putExtra("extra_post_source_position_id", activity.sourcePositionId);
        // The extra is put in place before startActivity, since the intent is delivered as it
        // stands at that call.
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
