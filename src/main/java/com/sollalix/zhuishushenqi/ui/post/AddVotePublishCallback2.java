/*
 * Handles confirmation of a publish warning: on confirm it reads the title and body editors and
 * starts the activity's publish task with a loading message.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.zhuishushenqi.R;

import app.util.AppUtils;

class AddVotePublishCallback2 implements ForumNoticeHelper.WarningCallback {
    final AddVoteActivity activity;
    final String content;

    AddVotePublishCallback2(AddVoteActivity addvoteactivity, String s) {
        super();
        activity = addvoteactivity;
        content = s;
    }

    @Override
    public void onConfirm() {
        String title = AppUtils.getTrimmedText(activity.titleEdit);
        String author = activity.contentEdit.getText().toString().trim();
        // Argument order is the content given at construction, the activity's blockId, the trimmed
        // title, then the trimmed body text.
        activity.new PublishTask(activity, R.string.post_publish_loading).start(new String[]{
                content, activity.blockId, title, author
        });
    }
}
