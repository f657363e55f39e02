package com.android.zhuishushenqi.bookcity.tracking;

import com.android.zhuishushenqi.apimanager.ApiClient;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.bookhelp.view.QuestionDetailView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;

/**
 * Presenter of the publish-success page: loads the question just asked. A failed request, a
 * not-ok body or a body without a question shows the error state.
 */
public class QuestionDetailPresenter2 extends BasePresenter<QuestionDetailView> implements com.android.base.IPresenter {

    public void loadQuestionDetail(String questionId, String token) {
        if (view != null) {
            view.showDetailLoading();
        }
        ApiClient.getInstance().getApi()
                .getQuestionDetail(questionId, token)
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onError(ErrorType type, String msg) {
                        if (view != null) {
                            view.showDetailError();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (view == null) {
                            return;
                        }
                        QuestionDetailBean detail = (QuestionDetailBean) data;
                        if (detail != null && detail.isOk() && detail.getQuestion() != null) {
                            view.showDetail(detail.getQuestion());
                        } else {
                            view.showDetailError();
                        }
                    }
                });
    }
}
