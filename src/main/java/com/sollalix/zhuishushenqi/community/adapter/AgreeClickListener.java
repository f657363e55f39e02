/*
 * Handles a tap on a post card's like control. A user without a login token is sent to the login
 * screen. For a post not yet liked, a background like request is started, and which request
 * depends on feed type and block. Each branch disables the like view first, then gives the task
 * that view, the holder's adapter and the data-list index, so the task can update that row.
 * Monitoring enter and exit hooks wrap the whole handler, so every path is tracked, including the
 * login redirect.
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
class AgreeClickListener implements View.OnClickListener {
    final PostListAdapter.PostViewHolder owner;

    AgreeClickListener(PostListAdapter.PostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // empty when the user is not logged in
        String token = AppHelper.getTokenOrEmpty();
        if (TextUtils.isEmpty(token)) {
            Context context = owner.context;
            context.startActivity(ZssqLoginActivity.createIntent(context));
        } else {
            // A post that is already liked gets no request, because there is no unlike path here;
            // taps do nothing until the feed's like flag is false again.
            if (!this.owner.feed.isLike()) {
                // Disabled before the request starts, so a second tap cannot start another like on
                // the same row.
                this.owner.likeView.setEnabled(false);
                // Feed type 2 uses the review task, whose arguments put the token first and end
                // with "yes". The other two tasks take the data id first and the token second.
                if (this.owner.feed.getFeedType() == 2) {
                    PostListAdapter.PostViewHolder.ReviewTask reviewTask = new PostListAdapter.PostViewHolder.ReviewTask();
                    reviewTask.setView(this.owner.likeView);
                    reviewTask.setAdapter(this.owner.adapter);
                    // Converts the holder's position to a data-list index by removing header rows.
                    // For example, position 3 with one header gives index 2.
                    reviewTask.setPosition(this.owner.position - this.owner.adapter.getHeaderCount());
                    reviewTask.start(new String[] {token, this.owner.feed.getDataId(), "yes"});
                    com.ss.android.socialbase.appdownloader.CommunityHelper.reportPostLiked(this.owner.feed.getDataId(), "1");
                } else {
                    String block = this.owner.feed.getBlock();
                    // Only the block "answer" takes the answer-like task; every other block, for a
                    // feed type other than 2, takes the plain like task.
                    if (!block.equals("answer")) {
                        PostListAdapter.PostViewHolder.LikeTask likeTask = new PostListAdapter.PostViewHolder.LikeTask();
                        likeTask.setView(this.owner.likeView);
                        likeTask.setAdapter(this.owner.adapter);
                        likeTask.setPosition(this.owner.position - this.owner.adapter.getHeaderCount());
                        likeTask.start(new String[] {this.owner.feed.getDataId(), token});
                        AppHelper.recordEvent("Q41", (String) null, this.owner.feed.getDataId());
                    } else {
                        PostListAdapter.PostViewHolder.AnswerLikeTask answerLikeTask = new PostListAdapter.PostViewHolder.AnswerLikeTask();
                        answerLikeTask.setView(this.owner.likeView);
                        answerLikeTask.setAdapter(this.owner.adapter);
                        answerLikeTask.setPosition(this.owner.position - this.owner.adapter.getHeaderCount());
                        answerLikeTask.start(new String[] {this.owner.feed.getDataId(), token});
                        com.ss.android.socialbase.appdownloader.CommunityHelper.reportUpvoted(this.owner.feed.getDataId());
                    }

                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
