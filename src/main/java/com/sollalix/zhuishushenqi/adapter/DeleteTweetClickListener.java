/*
 * Asks the user to confirm deleting a tweet. On confirmation it starts the adapter's
 * DeleteTweetTask and records the tweet and its delete button on the adapter as the pending
 * delete.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.ui.MessageDialog;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class DeleteTweetClickListener implements View.OnClickListener {
    final TweetAdapter adapter;
    final Tweet tweet;
    final TweetAdapter.TweetViewHolder holder;

    DeleteTweetClickListener(TweetAdapter tweetAdapter, Tweet tweetToDelete, TweetAdapter.TweetViewHolder viewHolder) {
        this.adapter = tweetAdapter;
        this.tweet = tweetToDelete;
        this.holder = viewHolder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog is built on the adapter's context with a title, a message and confirm and
        // cancel labels. Cancelling only closes it and changes no state.
        new MessageDialog(this.adapter.context, "提示", "确定删除动态？", "确定", "取消", new MessageDialog.ConfirmListener() {
            @Override
            public void onPositiveClick() {
                TweetAdapter adapter = DeleteTweetClickListener.this.adapter;
                Context context = DeleteTweetClickListener.this.adapter.context;
                // Runs the delete request with the signed-in account's token and the tweet id, so
                // an account must be signed in by the time the user confirms.
                adapter.new DeleteTweetTask(context).execute(AppHelper.getAccount().getToken(), DeleteTweetClickListener.this.tweet.get_id());
                // remembered so the adapter can remove the tweet once the request finishes
                DeleteTweetClickListener.this.adapter.pendingDeleteView = DeleteTweetClickListener.this.holder.deleteButton;
                DeleteTweetClickListener.this.adapter.pendingDeleteTweet = DeleteTweetClickListener.this.tweet;
            }
        }, new MessageDialog.CancelListener() {
            @Override
            public void onCancel() {
            }
        }).createDialog().show();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
