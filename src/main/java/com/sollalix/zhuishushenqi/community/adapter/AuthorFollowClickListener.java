/*
 * Handles a tap on a post's follow-author control. Without a logged-in account it opens the login
 * screen. Otherwise it hides the follow view and sends the author's id through
 * CommunityApi.postDiscussAction, handing the same holder to FollowCallback for the reply.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class AuthorFollowClickListener implements View.OnClickListener {
    /**
     * Captured once, but context, followView and feed are read from it at tap time, so the
     * holder's current values at that moment are used.
     */
    final PostListAdapter.PostViewHolder holder;

    AuthorFollowClickListener(PostListAdapter.PostViewHolder postViewHolder) {
        this.holder = postViewHolder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Opens the performance SDK's click bracket, closed by onClickEventExit at the end; the
        // analytics click is recorded on both branches.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PostListAdapter.PostViewHolder postViewHolder = this.holder;
        if (AppHelper.getAccount() == null) {
            // Not logged in: open the login screen first
            Context context = postViewHolder.context;
            context.startActivity(ZssqLoginActivity.createIntent(context));
        } else {
            // The follow button is hidden before the request starts, so it cannot be tapped again
            // while this follow is pending.
            postViewHolder.followView.setVisibility(View.GONE);
            // The feed must have an author here, since its id is read without a check.
            CommunityApi.postDiscussAction(postViewHolder.feed.getAuthor().getId(), new FollowCallback(postViewHolder));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
