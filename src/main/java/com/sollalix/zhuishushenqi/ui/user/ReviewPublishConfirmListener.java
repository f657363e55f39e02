/*
 * Runs after the user accepts the posting warning. It reads the trimmed title and content, starts
 * PublishReviewTask with the token, book id, title, content and the rating as a string, then
 * records event "Q63" with the book id and rating.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import app.util.AppUtils;

class ReviewPublishConfirmListener implements ForumNoticeHelper.WarningCallback
{
	final String token;
	final EditBookReviewActivity activity;
	
	ReviewPublishConfirmListener(EditBookReviewActivity activity, String token)
	{
	    this.activity = activity;
	    this.token = token;
	}

	@Override
	public void onConfirm()
	{
		String title = AppUtils.getTrimmedText(activity.titleEdit);
		String content = AppUtils.getTrimmedText(activity.contentEdit);
		activity.new PublishReviewTask(activity, R.string.post_publish_loading).start(new String[] { token, activity.bookId, title, content,
				String.valueOf(activity.rating) });
		
		AppHelper.recordEvent("Q63", null, activity.bookId, String.valueOf(activity.rating)); 
	}
}
