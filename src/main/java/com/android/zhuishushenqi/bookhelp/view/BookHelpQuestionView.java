/*
 * Screen callbacks for a question list: first page, further pages, error, empty and a failed
 * further load.
 */
package com.android.zhuishushenqi.bookhelp.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;

public interface BookHelpQuestionView extends BaseView{
    void showDataList(NewBookHelpQuestionBean bean);
    void showErrorData();
    void showEmptyData();
    void showLoadMoreDataList(NewBookHelpQuestionBean bean);
    void showLoadMoreFailView();
}
