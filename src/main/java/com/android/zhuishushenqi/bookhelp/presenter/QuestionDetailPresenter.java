/*
 * Fetches the detail of one question for a question id and user id and reports the outcome to the
 * attached QuestionDetailView. The request is bound to the view's lifecycle and run through the
 * shared scheduler transformer. The NormalSubscriber turns a failure, an empty or not-ok response,
 * or a response without a question into error calls on the view. A complete response goes to
 * showDetail.
 */
package com.android.zhuishushenqi.bookhelp.presenter;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.apimanager.ApiClient;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.bookhelp.view.QuestionDetailView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import app.util.AppUtils;

public class QuestionDetailPresenter extends BasePresenter<QuestionDetailView> implements IPresenter {
    public void loadQuestionDetail(String questionId, String userId) {
        // The lifecycle binding is applied before the scheduler transformer. The subscriber then
        // gets either onError or onSuccess with the raw response object.
        ApiClient.getInstance().getApi().getQuestionDetail(questionId, userId).compose(RxTransformers.bindToLifecycle(this.view)).compose(RxTransformers.applySchedulers()).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String msg) {
                // A network error can arrive after the view is gone, so the view is checked before
                // use.
                if (QuestionDetailPresenter.this.view != null) {
                    QuestionDetailPresenter.this.view.showDetailError();
                }
            }

            @Override
            public void onSuccess(Object result) {
                QuestionDetailBean bean = (QuestionDetailBean) result;
                // A null body and a body whose ok flag is false both end in the same generic error
                // call.
                if (bean == null) {
                    QuestionDetailPresenter.this.view.showDetailError();
                } else if (!bean.isOk()) {
                    QuestionDetailPresenter.this.view.showDetailError();
                } else {
                    QuestionDetailBean.QuestionBean question = bean.getQuestion();
                    if (question == null) {
                        // With an ok response but no question, the server's msg is shown after a
                        // fixed prefix. For example, msg "not found" is displayed as the prefix
                        // followed by "not found".
                        QuestionDetailPresenter.this.view.showErrorMsg(AppUtils.newBuilder("接口错误：").append(bean.getMsg()).toString());
                        return;
                    }
                    QuestionDetailPresenter.this.view.showDetail(question);
                    cn.jzvd.Utils.getClickCallback();
                    QuestionDetailPresenter.this.view.showDetailLoading();
                }
            }
        });
    }
}
