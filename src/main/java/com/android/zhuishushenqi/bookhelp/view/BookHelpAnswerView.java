/*
 * Screen callbacks for a question and its answers: the question itself, a first page or further
 * pages of answers, a refresh flag, and loading, empty, error, message, toast and failed
 * further-load states.
 */
package com.android.zhuishushenqi.bookhelp.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;

public interface BookHelpAnswerView extends BaseView {

    void setRefreshing(boolean f);

    void showAnswers(NewBookHelpAnswers answerData);

    void showAnswerError(String error);

    void showAnswerEmpty();

    void showAnswerLoading();

    void showAnswerMessage(String msg);

    void showAnswerToast(String tip);

    void showLoadMoreFailView();
    void showMoreAnswers(NewBookHelpAnswers answerData);

    void showQuestion(QuestionDetailBean.QuestionBean responseDetail);

}
