/*
 * Confirm callback for posting a short comment. It starts PostShortCommentTask with the token,
 * book id, rating converted to text, and trimmed content, then records event "Q64" with the book
 * id and rating.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import app.util.AppUtils;

class ShortCommentPublishConfirmListener implements ForumNoticeHelper.WarningCallback
{
	final String token;

	final EditShortCommentActivity activity;

	ShortCommentPublishConfirmListener(EditShortCommentActivity activity, String token)
	{
	    this.activity = activity;
	    this.token = token;
	}

	@Override
	public void onConfirm()
	{
		String content = AppUtils.getTrimmedText(activity.contentEdit);
		EditShortCommentActivity shortCommentActivity =  this.activity;
		// The arguments put the rating before the content, unlike the review task, where the
		// content comes before the rating.
		shortCommentActivity.new PostShortCommentTask(shortCommentActivity, R.string.post_publish_loading).start(new String[] { token, activity.bookId, AppUtils.appendIntString(new StringBuilder(),
				activity.rating, ""),  content });
		
		AppHelper.recordEvent("Q64", null, activity.bookId, String.valueOf(activity.rating)); 
	}
}
