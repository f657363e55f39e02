/*
 * Handles the collect or follow control of a post card. Without a login token it opens the login
 * screen. Question and question_follow blocks toggle following through a follow task bound to the
 * like view. Every other block toggles collecting through a collect task bound to the collect
 * view. Both tasks get the inverse of the feed's like flag, so each tap flips the current state.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class LikeClickListener implements View.OnClickListener {
    final PostListAdapter.PostViewHolder owner;

    LikeClickListener(PostListAdapter.PostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // empty when the user is not logged in
        String token = AppHelper.getTokenOrEmpty();
        if (TextUtils.isEmpty(token)) {
            Context context = owner.context;
            context.startActivity(ZssqLoginActivity.createIntent(context));
        } else if (!this.owner.feed.getBlock().equals("question") && !this.owner.feed.getBlock().equals("question_follow")) {
            PostListAdapter.PostViewHolder.CollectTask collectTask = new PostListAdapter.PostViewHolder.CollectTask();
            // The collect view is disabled before the request starts, so a second tap cannot start
            // another collect request on that row.
            this.owner.collectView.setEnabled(false);
            collectTask.setAdapter(this.owner.adapter);
            collectTask.setView(this.owner.collectView);
            collectTask.setPosition(this.owner.position - this.owner.adapter.getHeaderCount());
            // For example, a feed whose like flag is true gets setCollect(false), which asks to
            // remove the collection.
            collectTask.setCollect(!this.owner.feed.isLike());
            collectTask.start(new String[] {token, this.owner.feed.getDataId()});
        } else {
            PostListAdapter.PostViewHolder.FollowTask followTask = new PostListAdapter.PostViewHolder.FollowTask();
            followTask.setView(this.owner.likeView);
            followTask.setAdapter(this.owner.adapter);
            followTask.setPosition(this.owner.position - this.owner.adapter.getHeaderCount());
            followTask.setFollow(!this.owner.feed.isLike());
            // The argument order is data id then token, the reverse of the collect task's order.
            followTask.start(new String[] {this.owner.feed.getDataId(), token});
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
