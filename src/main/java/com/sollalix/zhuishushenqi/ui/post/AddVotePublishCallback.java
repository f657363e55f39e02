/*
 * Runs once the forum warning is confirmed. It joins the activity's vote items with commas and
 * starts PublishVoteTask with these arguments in order: token, book id, trimmed title, trimmed
 * content, the joined items and the category.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.zhuishushenqi.R;

class AddVotePublishCallback implements ForumNoticeHelper.WarningCallback {
    final AddVoteItemActivity activity;

    AddVotePublishCallback(AddVoteItemActivity addVoteItemActivity) {
        this.activity = addVoteItemActivity;
    }

    @Override
    public void onConfirm() {
        String join = TextUtils.join(",", this.activity.voteItems.toArray());
        this.activity.new PublishVoteTask(this.activity, R.string.post_publish_loading).start(new String[]{this.activity.account.getToken(), this.activity.bookId, this.activity.title.trim(), this.activity.content.trim(), join, this.activity.category});
    }
}
