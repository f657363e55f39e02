/*
 * Loads paged question lists for a BookHelpQuestionView. One list is filtered by category, sort
 * and book tag; the other holds the questions the current user has been invited to answer, looked
 * up by AppHelper.getUserId(). The two methods use the same mapping of results. isLoadMore picks
 * between first-page and load-more view calls, and null or empty bodies lead to the empty page or
 * the load-more failure. A request error always shows the server message as a toast, even with no
 * view attached.
 */
package com.android.zhuishushenqi.bookcity.tracking;

import com.android.zhuishushenqi.apimanager.ApiClient;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.bookhelp.view.BookHelpQuestionView;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public class QuestionListPresenter extends BasePresenter<BookHelpQuestionView> implements com.android.base.IPresenter {

    /**
     * Passes null as the third argument, numPerPage as given and a fixed string. The request uses
     * no user token.
     */
    public void loadQuestionList(String category, String sort, String bookTag, final int numPerPage, final boolean isLoadMore) {
        ApiClient.getInstance().getApi()
                .getQuestionList(category, sort, null, bookTag, numPerPage, "com.android.sys.ctscom.kyy.mlxx")
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onError(ErrorType type, String msg) {
                        ToastUtil.showToast(msg);
                        if (view == null) {
                            return;
                        }
                        // When a request fails, a load-more call gets the load-more failure view
                        // and a first page gets the error page.
                        if (isLoadMore) {
                            view.showLoadMoreFailView();
                        } else {
                            view.showErrorData();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Everything below, including the toasts, is skipped when no view is
                        // attached. A null body shows the empty page whatever isLoadMore is. When
                        // cn.jzvd.Utils.isEmpty(questions) is true, a load-more call gets the load-more
                        // failure and a first page gets the empty page, plus the server message as
                        // a toast.
                        NewBookHelpQuestionBean questionBean = (NewBookHelpQuestionBean) data;
                        if (view != null) {
                            if (questionBean == null) {
                                ToastUtil.showToast("网络请求异常");
                                view.showEmptyData();
                            } else if (cn.jzvd.Utils.isEmpty(questionBean.getQuestions())) {
                                if (isLoadMore) {
                                    view.showLoadMoreFailView();
                                } else {
                                    view.showEmptyData();
                                }
                                ToastUtil.showToast(questionBean.getMsg());
                            } else {
                                // A non-empty list goes to showLoadMoreDataList on load-more and
                                // to showDataList on a first page.
                                if (isLoadMore) {
                                    view.showLoadMoreDataList(questionBean);
                                } else {
                                    view.showDataList(questionBean);
                                }
                            }
                        }
                    }
                });
    }

    //我的邀请回答列表
    public void loadInviteAnswerQuestions(String type, String month, String asc, final int numPerPage, final boolean isLoadMore) {
        // Sends type, month, asc and numPerPage as given, along with the current user id.
        ApiClient.getInstance().getApi()
                .getInviteAnswerQuestions(type, month, asc, numPerPage, AppHelper.getUserId())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onError(ErrorType type, String msg) {
                        ToastUtil.showToast(msg);
                        if (view == null) {
                            return;
                        }
                        // The error mapping is the same as in loadQuestionList: toast first, then
                        // the load-more failure view or the error page.
                        if (isLoadMore) {
                            view.showLoadMoreFailView();
                        } else {
                            view.showErrorData();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Maps results the same way as loadQuestionList, so a null body shows the
                        // empty page and a toast even on a load-more call.
                        NewBookHelpQuestionBean questionBean = (NewBookHelpQuestionBean) data;
                        if (view != null) {
                            if (questionBean == null) {
                                ToastUtil.showToast("网络请求异常");
                                view.showEmptyData();
                            } else if (cn.jzvd.Utils.isEmpty(questionBean.getQuestions())) {
                                if (isLoadMore) {
                                    view.showLoadMoreFailView();
                                } else {
                                    view.showEmptyData();
                                }
                                // The server message is shown as a toast only in the empty-list
                                // case, after the empty page or the failure view.
                                ToastUtil.showToast(questionBean.getMsg());
                            } else {
                                if (isLoadMore) {
                                    view.showLoadMoreDataList(questionBean);
                                } else {
                                    view.showDataList(questionBean);
                                }
                            }
                        }
                    }
                });
    }
}
