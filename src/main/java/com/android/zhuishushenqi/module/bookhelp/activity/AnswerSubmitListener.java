package com.android.zhuishushenqi.module.bookhelp.activity;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;

/**
 * Confirm action of the forum warning dialog. It posts the answer, then records an event with the
 * answer text and the selected book ids.
 */
class AnswerSubmitListener implements ForumNoticeHelper.WarningCallback {
  final ZssqBookHelpAddAnswerActivity activity;
  final String questionId;

  AnswerSubmitListener(ZssqBookHelpAddAnswerActivity activity, String questionId) {
    this.activity = activity;
    this.questionId = questionId;
  }

  @Override
  public void onConfirm() {
    if (activity.mPresenter != null) {
      activity.mPresenter.postAnswer(questionId, activity.answerParams.getContent(), activity.answerParams.getBookList());
    }
    String ss = activity.selectedBookIds.toString();
    // An empty id string returns before recording, so the substring below never runs on length 0.
    // With commas, "a,b," becomes "a,b".
    if (TextUtils.isEmpty(ss)) {
      return;
    }
    // 去掉末尾的分隔符
    ss = ss.substring(0, ss.length() - 1);
    AppHelper.recordEvent("Q54", null, activity.answerParams.getContent(), ss);
  }
}
