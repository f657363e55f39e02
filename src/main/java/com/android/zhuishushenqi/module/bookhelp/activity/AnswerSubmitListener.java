/*
 * When the user confirms, this posts the answer text captured at construction, along with the
 * activity's selected book ids, through the activity's presenter. It then records the "Q54"
 * analytics event only when at least one book id was selected.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;

class AnswerSubmitListener implements ForumNoticeHelper.WarningCallback {
  final ZssqBookHelpAddAnswerActivity activity;
  final String content;

  AnswerSubmitListener(ZssqBookHelpAddAnswerActivity activity, String content) {
    this.activity = activity;
    this.content = content;
  }

  @Override
  public void onConfirm() {
    String ss = activity.selectedBookIds.toString();
    // 去掉末尾的分隔符: "a|b|" becomes "a|b".
    String bookIds = TextUtils.isEmpty(ss) ? ss : ss.substring(0, ss.length() - 1);
    if (activity.mPresenter != null) {
      // The answer is posted even when no book was selected; bookIds is then the empty string.
      activity.mPresenter.postAnswer(activity.answerParams.getQuestionId(), bookIds, content);
    }
    // An empty id string returns before recording.
    if (TextUtils.isEmpty(ss)) {
      return;
    }
    AppHelper.recordEvent("Q54", null, content, bookIds);
  }
}
