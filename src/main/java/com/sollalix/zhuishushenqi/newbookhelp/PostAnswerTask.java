/*
 * Warning-dialog callback. Once confirmed, it starts AddAnswerActivity's inner PostAnswerTask to
 * post the answer, then records event "Q54" with the question id and the selected book ids.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

class PostAnswerTask implements ForumNoticeHelper.WarningCallback {
  final AddAnswerActivity activity;
  final String questionId;

  PostAnswerTask(AddAnswerActivity activity, String questionId) {
    this.activity = activity;
    this.questionId = questionId;
  }
  
  @Override
  public void onConfirm() {
    // The arguments are the activity's questionId, this callback's questionId, the token and
    // myAnswerId, in that order.
    this.activity.new PostAnswerTask(this.activity, R.string.post_book_answer).start(new String[] { this.activity.questionId, this.questionId, this.activity.token, this.activity.myAnswerId });
    String bookIdsText = this.activity.bookIds.toString();
    // Drops the last character of the bookIds text, so that text must be at least one character
    // long.
    bookIdsText = bookIdsText.substring(0, bookIdsText.length() - 1);
    AppHelper.recordEvent("Q54", null, this.activity.questionId, bookIdsText);
  }
}
