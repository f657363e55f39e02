/*
 * Screen callbacks for a question's detail: the loaded question, an error state and a loading
 * state.
 */
package com.android.zhuishushenqi.bookhelp.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;

public interface QuestionDetailView extends BaseView {

    void showDetail(QuestionDetailBean.QuestionBean questionBean);
    void showDetailError();
    void showDetailLoading();

}
