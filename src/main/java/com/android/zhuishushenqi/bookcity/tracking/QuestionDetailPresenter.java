/*
 * Handles the network actions of a question detail screen for a BookHelpAnswerView: following and
 * unfollowing a question, deleting it as owner or admin, loading the question and its answer page,
 * and upvoting an answer. Each method makes one ApiClient request, adding AppHelper's token where
 * the endpoint takes one. It applies scheduling and lifecycle binding, then maps null, not-ok and
 * ok bodies to toasts and view calls. loadQuestionDetail chains into loadAnswerList as a first
 * page, but only once the question has been shown. The presenter keeps no state beyond the view.
 */
package com.android.zhuishushenqi.bookcity.tracking;

import com.android.zhuishushenqi.apimanager.ApiClient;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.bookhelp.view.BookHelpAnswerView;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.bookhelp.AttentionResult;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.bookhelp.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public class QuestionDetailPresenter extends BasePresenter<BookHelpAnswerView>  implements com.android.base.IPresenter {


    /**
     * Only an ok result reaches cn.jzvd.Utils.getClickCallback(), the success toast and showAnswerMessage. A null or
     * not-ok body gets the failure toast.
     */
    public void attentionQuestion2(final String questionId) {
        ApiClient.getInstance().getApi()
                .attentionQuestion(questionId, AppHelper.getTokenOrEmpty())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onError(ErrorType type, String msg) {
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        AttentionResult result = (AttentionResult) data;
                        if (result != null && result.isOk()) {
                            cn.jzvd.Utils.getClickCallback();
                            ToastUtil.showToast("关注成功，请在'个人中心-书荒互助'中查看");
                            if (view != null) {
                                view.showAnswerMessage(questionId);
                            }

                        } else {
                            ToastUtil.showToast("关注问题失败");
                        }
                    }
                });
    }

    /**
     * Mirrors attentionQuestion2. An ok body gets a toast and then showAnswerToast(questionId), a
     * null or not-ok body gets the failure toast, and a request error shows the server message.
     */
    public void cancelAttentionQuestion2(final String questionId) {
        ApiClient.getInstance().getApi()
                .cancelAttentionQuestion(questionId, AppHelper.getTokenOrEmpty())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onError(ErrorType type, String msg) {
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        AttentionResult result = (AttentionResult) data;
                        if (result != null && result.isOk()) {
                            ToastUtil.showToast("已取消关注");
                            if (view != null) {
                                view.showAnswerToast(questionId);
                            }

                        } else {
                            ToastUtil.showToast("取消关注失败");
                        }
                    }
                });
    }

    /**
     * Only onSuccess is overridden here, so request errors are left to NormalSubscriber.
     */
    public void deleteQuestion2(String id) {
        ApiClient.getInstance().getApi()
                .deleteQuestion(id, AppHelper.getTokenOrEmpty())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        DeleteResult result = (DeleteResult) data;
                        if (result == null) {
                            ToastUtil.showToast("删除失败");
                        } else {
                            // An ok result shows no toast and only calls showAnswerEmpty. A not-ok
                            // result shows its code as the toast text.
                            if (result.isOk()) {
                                if (view != null) {
                                    view.showAnswerEmpty();
                                }
                            } else {
                                ToastUtil.showToast(result.getCode());
                            }

                        }
                    }
                });
    }

    /**
     * Uses the same result mapping as deleteQuestion2 but calls the admin endpoint and shows the
     * server message on request errors.
     */
    public void adminDeleteQuestion2(String id) {
        ApiClient.getInstance().getApi()
                .adminDeleteQuestion(id, AppHelper.getTokenOrEmpty())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onError(ErrorType type, String msg) {
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        DeleteResult result = (DeleteResult) data;
                        if (result == null) {
                            ToastUtil.showToast("删除失败");
                        } else {
                            if (result.isOk()) {
                                if (view != null) {
                                    view.showAnswerEmpty();
                                }
                            } else {
                                ToastUtil.showToast(result.getCode());
                            }

                        }
                    }
                });
    }

    /**
     * Unlike the other requests, this NormalSubscriber is built with the view. The page number and
     * a fixed string are passed to the endpoint.
     */
    public void loadAnswerList(String id, String type, String category, String sort, int page, final boolean isLoadMore) {
        ApiClient.getInstance().getApi().
                getAnswerList(id, type, category,
                        sort, page, "com.android.sys.ctscom.kyy.mlxx")
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers()).subscribe(new NormalSubscriber(view) {

            @Override
            public void onError(ErrorType type, String msg) {
                ToastUtil.showToast(msg);
                if (view == null) {
                    return;
                }
                // On a request error, a load-more call gets the load-more failure view, while a
                // first page falls back to showAnswerLoading.
                if (isLoadMore) {
                    view.showLoadMoreFailView();
                } else {
                    view.showAnswerLoading();
                }
            }

            @Override
            public void onSuccess(Object data) {
                NewBookHelpAnswers newBookHelpAnswers = (NewBookHelpAnswers) data;
                // A load-more result goes to showAnswers as it is, even when null or not ok. A
                // first page reaches showMoreAnswers only when the body is non-null, ok, and
                // cn.jzvd.Utils.isEmpty(answers) is false.
                if (isLoadMore) {
                    view.showAnswers(newBookHelpAnswers);
                } else if (newBookHelpAnswers == null
                        || !newBookHelpAnswers.isOk()
                        || cn.jzvd.Utils.isEmpty(newBookHelpAnswers.getAnswers())) {
                    view.showAnswerLoading();
                } else {
                    view.showMoreAnswers(newBookHelpAnswers);
                }
            }
        });

    }

    public void loadQuestionDetail(final String bookId, final String id, final String type, final String category, final int page) {
        ApiClient.getInstance().getApi()
                .getQuestionDetail(bookId, id)
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onError(ErrorType type, String msg) {
                        if (view != null) {
                            view.showErrorMsg(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        QuestionDetailBean questionDetailBean = (QuestionDetailBean) data;
                        // A null body and a null question both show the same fixed error text. A
                        // not-ok body shows the server message instead.
                        if (questionDetailBean == null) {
                            view.showErrorMsg("网络错误");
                        } else if (questionDetailBean.isOk()) {
                            QuestionDetailBean.QuestionBean bean = questionDetailBean.getQuestion();
                            if (bean == null) {
                                view.showErrorMsg("网络错误");
                            } else {
                                view.showQuestion(bean);
                                // The answer list is requested only after a non-null question has
                                // been shown, always with isLoadMore false.
                                loadAnswerList(bookId, id, type, category, page, false);
                                // setRefreshing gets true when the question has a best answer and
                                // false when it has none.
                                if (bean.getBestAnswer() == null) {
                                    view.setRefreshing(false);
                                } else {
                                    view.setRefreshing(true);
                                }

                            }
                        } else {
                            view.showErrorMsg(questionDetailBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the answer id with the user token. A request error shows the failure text with the
     * server message appended.
     */
    public void upVoteAnswer(final String answerId) {
        ApiClient.getInstance().getApi()
                .upVoteBookAnswer(answerId, AppHelper.getTokenOrEmpty())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onError(ErrorType type, String msg) {
                        ToastUtil.showToast("点赞失败 ：" + msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        PriseAnswerResult result = (PriseAnswerResult) data;
                        // A null body and a not-ok body give the same failure toast and return
                        // before the view is touched.
                        if (result == null) {
                            ToastUtil.showToast("点赞失败");
                            return;
                        } else if (!result.isOk()) {
                            ToastUtil.showToast("点赞失败");
                            return;
                        }
                        ToastUtil.showToast("点赞成功");
                        // Only after the success toast does the view get the answer id, and only
                        // if it is still attached.
                        if (view != null) {
                            view.showAnswerError(answerId);
                        }
                    }
                });
    }
}
