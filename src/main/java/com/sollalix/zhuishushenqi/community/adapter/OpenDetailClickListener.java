/*
 * Opens the detail screen that matches a post card's content when the card is tapped, and sends a
 * user with no account to login instead. With an account, feed type 2 is checked first and opens
 * the review screen. After that the block decides: "answer" opens answer detail, "question" or
 * "question_follow" opens question detail, "twitter" opens tweet detail, and any other block opens
 * post detail. Some branches also write a local record or report the opening. Every branch then
 * adds the holder's source position id and direct path, and the intent is started from the
 * holder's context.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.model.db.dbhelper.PostAgreeRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.PostUsefulRecordHelper;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.sollalix.zhuishushenqi.ui.post.TweetDetailActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class OpenDetailClickListener implements View.OnClickListener {
    final PostListAdapter.PostViewHolder owner;

    OpenDetailClickListener(PostListAdapter.PostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Assigned in every branch of the account case, so the shared tail always has an intent to
        // fill and start.
        Intent intent;
        // Login is judged by whether an account exists, whereas the like handlers check the token.
        if (AppHelper.getAccount() == null) {
            Context context = owner.context;
            context.startActivity(ZssqLoginActivity.createIntent(context));
        } else {
            // Type 2 is tested before the block, so a type-2 feed opens the review screen whatever
            // its block is.
            if (this.owner.feed.getFeedType() == 2) {
                Account account = AppHelper.getAccount();
                if (account != null) {
                    // Stores a local record keyed by the user id, the review's data id and the
                    // holder's card type.
                    PostUsefulRecordHelper.getInstance().create(account.getUser().getId(), this.owner.feed.getDataId(), this.owner.cardType);
                }

                intent = new Intent(this.owner.context, ReviewActivity.class);
                intent.putExtra("extraReviewId", this.owner.feed.getDataId());
                intent.putExtra("post_user_id", this.owner.feed.getAuthor().getId());
                // The position extra is a 1-based string (holder position 0 is sent as "1") and,
                // unlike the task indexes, has no header offset removed.
                intent.putExtra("position", String.valueOf(this.owner.position + 1));
                com.ss.android.socialbase.appdownloader.CommunityHelper.reportReviewOpened(this.owner.feed.getDataId(), "B1");
            } else if (this.owner.feed.getBlock().equals("answer")) {
                intent = new Intent(this.owner.context, ZssqBookHelpAnswerDetailActivity.class);
                intent.putExtra("answerId", this.owner.feed.getDataId());
                intent.putExtra("answerCount", this.owner.feed.getCommentCount());
                com.ss.android.socialbase.appdownloader.CommunityHelper.reportAnswerOpened(this.owner.feed.getDataId());
            } else if (!this.owner.feed.getBlock().equals("question") && !this.owner.feed.getBlock().equals("question_follow")) {
                if (this.owner.feed.getBlock().equals("twitter")) {
                    intent = TweetDetailActivity.createIntent(this.owner.context, this.owner.feed.getDataId(), "TWEET\u540E\u7AEF\u5DF2\u7ECF\u5206\u79BB\u65B0\u63A5\u53E3", this.owner.feed.getAuthor().getId());
                    // Makes the tweet detail screen open with the keyboard requested.
                    intent.putExtra("extra_need_show_keyboard", true);
                } else {
                    String token = AppHelper.getTokenOrEmpty();
                    // A liked post adds a local agree record keyed by token and data id before
                    // opening. Unliked posts skip it, and so does an empty token.
                    if (this.owner.feed.isLike() && !TextUtils.isEmpty(token)) {
                        PostAgreeRecordHelper.getInstance().add(token, this.owner.feed.getDataId());
                    }

                    intent = PostDetailActivity.createIntent(this.owner.context, this.owner.feed.getDataId(), this.owner.feed.getBlock(), this.owner.feed.getAuthor().getId());
                    intent.putExtra("position", String.valueOf(this.owner.position + 1));
                    intent.putExtra("show_keyboard", true);
                    String positionId = this.owner.sourcePositionId;
                    String directPath = this.owner.sourceDirectPath;
                    intent.putExtra("extra_post_source_position_id", positionId);
                    intent.putExtra("extra_post_source_direct_path", directPath);
                    com.ss.android.socialbase.appdownloader.CommunityHelper.reportPostOpened(this.owner.feed.getDataId(), this.owner.sourcePositionId);
                }
            } else {
                // The question branch passes the comment count as "answerCount", the same key the
                // answer branch uses.
                intent = new Intent(this.owner.context, ZssqBookHelpQuestionDetailActivity.class);
                intent.putExtra("questionId", this.owner.feed.getDataId());
                intent.putExtra("answerCount", this.owner.feed.getCommentCount());
                com.ss.android.socialbase.appdownloader.CommunityHelper.reportQuestionOpened(this.owner.feed.getDataId(), "-1", this.owner.sourcePositionId);
            }

            // Shared tail for every branch. For the post-detail branch these puts overwrite the
            // same two keys with the same values.
            String sourcePositionId = this.owner.sourcePositionId;
            String sourceDirectPath = this.owner.sourceDirectPath;
            intent.putExtra("extra_post_source_position_id", sourcePositionId);
            intent.putExtra("extra_post_source_direct_path", sourceDirectPath);
            // The holder's context must be able to start activities; every branch ends here.
            this.owner.context.startActivity(intent);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
