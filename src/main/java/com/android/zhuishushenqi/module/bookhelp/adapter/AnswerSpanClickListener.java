/*
 * Opens an answer's detail screen when text inside a rich-text span view is clicked, using the
 * same static startAnswerDetail path as the plain content click listener.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import com.android.zhuishushenqi.module.rich.view.BookHelpItemSpanView;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;

class AnswerSpanClickListener implements BookHelpItemSpanView.OnTextClickListener {
  final AnswerListAdapter adapter;
  final NewBookHelpAnswers.AnswersBean answer;

  AnswerSpanClickListener(AnswerListAdapter adapter, NewBookHelpAnswers.AnswersBean answer) {
    this.adapter = adapter;
    this.answer = answer;
  }

  @Override
  public void onTextClick() {
    AnswerListAdapter.startAnswerDetail(adapter, answer);
  }

}
