/*
 * Presents the book-help answer screen for a CommentListView: it loads an answer's detail and its
 * comments, pages through more comments, and posts, replies to, deletes, likes and follows. Each
 * call builds a request from ApiClient with the user token, composes the shared scheduler and
 * lifecycle transformers, and reports back through a NormalSubscriber. The answer loads and posts
 * run only after setMode(6). loadAnswerDetail leads to loadComments, which resets paging, and
 * loadMoreComments continues from the nextPage cursor that loadComments and CommentListSubscriber
 * keep. A successful post or reply refreshes the list.
 */
package com.android.zhuishushenqi.bookcity.tracking;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.apimanager.ApiClient;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.bookhelp.view.CommentListView;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.CommentDetail;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.bookhelp.AnswerCommentList;
import com.sollalix.zhuishushenqi.model.bookhelp.AttentionResult;
import com.sollalix.zhuishushenqi.model.bookhelp.HotCommentAnswer;
import com.sollalix.zhuishushenqi.model.bookhelp.PriseAnswerResult;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.talvavan.analysis.sensors.post.SensorsPostEvent;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class BookHelpCommentPresenter extends BasePresenter<CommentListView> implements IPresenter {
    /**
     * Gate for the answer flows: loadAnswerDetail, loadMoreComments, refreshComments and
     * publishComment do nothing unless it is 6, and it stays 0 until setMode is called.
     */
    private int mode;
    /**
     * Paging cursor for the comment list. Empty means the next request fetches the first page, and
     * when the view flags are set it means no further page exists; loadAnswerDetail and
     * loadComments reset it and responses replace it.
     */
    String nextPage = "";
    /**
     * Running number of comments shown, hot ones included. loadComments sets it from zero, each
     * load-more page adds to it, and it is passed to the view with the list.
     */
    int commentCount = 0;
    /**
     * Main-looper handler that PostResultSubscriber uses to schedule the delayed refresh after a
     * post.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadAnswerDetail(final String answerId) {
        // Any other mode returns without a request or a view callback.
        if (this.mode == 6) {
            // The cursor is cleared before the request, so a load-more issued while the detail is
            // pending asks for the first page.
            this.nextPage = "";
            // The subscriber keeps answerId so that, on an ok detail, it can go on to load this
            // answer's comments.
            ApiClient.getInstance().getApi().getAnswerDetail(answerId, AppHelper.getToken(), "com.android.sys.ctscom.kyy.mlxx").compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new AnswerDetailSubscriber(this, answerId));
            return;
        }
    }

    public void loadCommentDetail(final String commentId) {
        ApiClient.getInstance().getApi().getCommentDetail(commentId, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(Object result) {
                CommentDetail commentDetail = (CommentDetail) result;
                // Three cases share one toast: no result, a non-ok result, or an ok result without
                // a comment. The view only ever receives a detail that has its comment.
                if (commentDetail == null || !commentDetail.isOk() || commentDetail.getComment() == null) {
                    ToastUtil.showToast("回复楼层不存在");
                } else if (BookHelpCommentPresenter.this.view != null) {
                    BookHelpCommentPresenter.this.view.showCommentDetail(commentDetail);
                }
            }
        });
    }

    /**
     * admin selects the admin delete endpoint instead of the user one. position is passed back
     * with the ok flag so the view knows which item the result is for.
     */
    public void deleteComment(String commentId, final int position, boolean admin) {
        (admin ? ApiClient.getInstance().getApi().adminDeleteBookHelpComment(commentId, AppHelper.getToken()) : ApiClient.getInstance().getApi().deleteBookHelpComment(commentId, AppHelper.getToken())).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String message) {
                ToastUtil.showToast("删除失败");
            }

            @Override
            public void onSuccess(Object result) {
                DeleteResult deleteResult = (DeleteResult) result;
                // A null result sends nothing to the view and shows no toast; only an error
                // reaches the failure toast.
                if (BookHelpCommentPresenter.this.view != null && deleteResult != null) {
                    BookHelpCommentPresenter.this.view.showCommentPageState(deleteResult.isOk(), position);
                }
            }
        });
    }

    public void deleteAnswer2(String answerId) {
        ApiClient.getInstance().getApi().deleteAnswer(answerId, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String message) {
                ToastUtil.showToast("删除失败 , error ：" + message);
            }

            @Override
            public void onSuccess(Object result) {
                DeleteResult deleteResult = (DeleteResult) result;
                // The ok flag goes to setCommentLoading; a null result leaves the view untouched.
                if (BookHelpCommentPresenter.this.view != null && deleteResult != null) {
                    BookHelpCommentPresenter.this.view.setCommentLoading(deleteResult.isOk());
                }
            }
        });
    }

    public void adminDeleteAnswer2(String answerId) {
        // Handled the same as deleteAnswer2; only the admin endpoint differs.
        ApiClient.getInstance().getApi().adminDeleteAnswer(answerId, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String message) {
                ToastUtil.showToast("删除失败 , error ：" + message);
            }

            @Override
            public void onSuccess(Object result) {
                DeleteResult deleteResult = (DeleteResult) result;
                if (BookHelpCommentPresenter.this.view != null && deleteResult != null) {
                    BookHelpCommentPresenter.this.view.setCommentLoading(deleteResult.isOk());
                }
            }
        });
    }

    public void upvoteAnswer(String answerId) {
        ApiClient.getInstance().getApi().upVoteBookAnswer(answerId, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String message) {
                // Even on error the view is sent false, so it is not left in the refreshing state;
                // the server message is toasted afterwards.
                if (BookHelpCommentPresenter.this.view != null) {
                    BookHelpCommentPresenter.this.view.setCommentRefreshing(false);
                }
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(Object result) {
                PriseAnswerResult priseAnswerResult = (PriseAnswerResult) result;
                if (BookHelpCommentPresenter.this.view != null && priseAnswerResult != null) {
                    // The ok flag goes to the view; a null result leaves it untouched.
                    BookHelpCommentPresenter.this.view.setCommentRefreshing(priseAnswerResult.isOk());
                }
            }
        });
    }

    /**
     * position is the item position handed back to the view. An error reports false for it, the
     * same as a non-ok result.
     */
    public void likeComment(String commentId, final int position) {
        ApiClient.getInstance().getApi().likeAnswerComment(commentId, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String message) {
                if (BookHelpCommentPresenter.this.view != null) {
                    BookHelpCommentPresenter.this.view.showCommentPage(false, position);
                }
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(Object result) {
                ResultStatus resultStatus = (ResultStatus) result;
                if (BookHelpCommentPresenter.this.view != null && resultStatus != null) {
                    BookHelpCommentPresenter.this.view.showCommentPage(resultStatus.isOk(), position);
                }
            }
        });
    }

    /**
     * questionId is sent to the view on success. A null or non-ok result falls through to
     * the failure toast.
     */
    public void followQuestion(final String questionId) {
        ApiClient.getInstance().getApi().attentionQuestion(questionId, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(Object result) {
                AttentionResult attentionResult = (AttentionResult) result;
                // A null and a non-ok result both reach the failure toast below. The success toast
                // is shown even when the view is gone; only the view callback is skipped.
                if (attentionResult != null && attentionResult.isOk()) {
                    cn.jzvd.Utils.getClickCallback();
                    ToastUtil.showToast("关注成功，请在'个人中心-书荒互助'中查看");
                    if (BookHelpCommentPresenter.this.view != null) {
                        BookHelpCommentPresenter.this.view.showCommentMessage(questionId);
                        return;
                    }
                    return;
                }
                ToastUtil.showToast("关注问题失败");
            }
        });
    }

    public void cancelFollowQuestion(final String questionId) {
        ApiClient.getInstance().getApi().cancelAttentionQuestion(questionId, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(Object result) {
                AttentionResult attentionResult = (AttentionResult) result;
                // Mirrors followQuestion: the toast is shown with or without a view, and the view
                // gets the id through showCommentToast.
                if (attentionResult != null && attentionResult.isOk()) {
                    ToastUtil.showToast("已取消关注");
                    if (BookHelpCommentPresenter.this.view != null) {
                        BookHelpCommentPresenter.this.view.showCommentToast(questionId);
                        return;
                    }
                    return;
                }
                ToastUtil.showToast("取消关注失败");
            }
        });
    }

    public void setMode(int i) {
        // Must be called with 6 before the answer loads and posts do anything; no other value is
        // checked in this class.
        this.mode = i;
    }

    public void loadMoreComments(String answerId) {
        if (this.mode == 6) {
            // Requests the page after nextPage. CommentListSubscriber adds to commentCount and
            // replaces nextPage, so a call should follow a completed loadComments or an earlier
            // page to continue from the right cursor.
            ApiClient.getInstance().getApi().getCommentList(answerId, AppHelper.getToken(), this.nextPage).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new CommentListSubscriber(this));
        }
    }

    public void refreshComments(String answerId) {
        if (this.mode == 6) {
            // Goes through the same mode gate as the other entry points, so the refreshes after a
            // post or reply also need mode 6.
            loadComments(answerId);
        }
    }

    // Merges the hot comments and the first page of comments into one list.
    final void loadComments(String answerId) {
        // Both are reset before the requests are built, so getCommentList below is called with an
        // empty cursor and fetches the first page.
        this.commentCount = 0;
        this.nextPage = "";
        // Each source swaps an error for a plain Object, so zip still emits when one or both
        // requests fail. The instanceof checks below turn that placeholder into null, and the
        // other list is still shown.
        Flowable.zip(ApiClient.getInstance().getApi().getBestComments(answerId, AppHelper.getToken()).observeOn(Schedulers.io()).onErrorReturn(new Function() {
            @Override
            public Object apply(Object error) throws Exception {
                Throwable throwable = (Throwable) error;
                return new Object();
            }
        }), ApiClient.getInstance().getApi().getCommentList(answerId, AppHelper.getToken(), this.nextPage).observeOn(Schedulers.io()).onErrorReturn(new Function() {
            @Override
            public Object apply(Object error) throws Exception {
                Throwable throwable = (Throwable) error;
                return new Object();
            }
        }), new BiFunction() {
            @Override
            public Object apply(Object hotResult, Object pageResult) throws Exception {
                HotCommentAnswer hotCommentAnswer = hotResult instanceof HotCommentAnswer ? (HotCommentAnswer) hotResult : null;
                AnswerCommentList answerCommentList = pageResult instanceof AnswerCommentList ? (AnswerCommentList) pageResult : null;
                ArrayList items = new ArrayList();
                if (hotCommentAnswer != null && !cn.jzvd.Utils.isEmpty(hotCommentAnswer.getComments())) {
                    PostComment[] comments = hotCommentAnswer.getComments();
                    // Assigns rather than adds; commentCount was just reset to 0, so the result
                    // equals the hot count.
                    BookHelpCommentPresenter.this.commentCount = comments.length;
                    for (PostComment postComment : comments) {
                        postComment.setViewType(94);
                        items.add(postComment);
                    }
                }
                if (answerCommentList != null && !cn.jzvd.Utils.isEmpty(answerCommentList.getComments())) {
                    PostComment[] comments2 = answerCommentList.getComments();
                    // Example: 3 hot comments and a first page of 20 give 23 items, all with view
                    // type 94, and commentCount 23.
                    BookHelpCommentPresenter.this.commentCount += comments2.length;
                    for (PostComment postComment2 : comments2) {
                        postComment2.setViewType(94);
                        items.add(postComment2);
                    }
                    // nextPage is only replaced when the page had comments. A failed or empty page
                    // leaves it empty, so the view is told there are no more pages.
                    BookHelpCommentPresenter.this.nextPage = answerCommentList.getNext();
                }
                // When both lists are empty or failed, a single PostComment with view type 93 is
                // shown instead, and commentCount stays 0.
                if (cn.jzvd.Utils.isEmpty(items)) {
                    items.add(new PostComment(93));
                }
                return items;
            }
        }).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onSuccess(Object result) {
                ArrayList items = (ArrayList) result;
                if (BookHelpCommentPresenter.this.view != null) {
                    BookHelpCommentPresenter.this.view.showCommentList(items, BookHelpCommentPresenter.this.commentCount);
                    // true marks this as a refresh, against the false that CommentListSubscriber
                    // passes for a load-more page. The first flag says whether a further page
                    // exists.
                    BookHelpCommentPresenter.this.view.setCommentFlags(!TextUtils.isEmpty(BookHelpCommentPresenter.this.nextPage), true);
                }
            }
        });
    }

    public void publishComment(String answerId, String content) {
        if (this.mode == 6) {
            // The mode check is the only gate; submitComment itself posts unconditionally.
            submitComment(answerId, content);
        }
    }

    /**
     * Every outcome with a live view is tracked with "书荒" and the id answerId. A null result is
     * tracked as a failure with its own toast.
     */
    public void replyComment(final String answerId, String replyCommentId, String content) {
        ApiClient.getInstance().getApi().replyBookHelpComment(answerId, replyCommentId, content, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String message) {
                ToastUtil.showToast(message);
                SensorsPostEvent.trackCommentWithoutBook("书荒", answerId, Boolean.FALSE, "网络异常", message);
            }

            @Override
            public void onSuccess(Object result) {
                PostCommentResult postCommentResult = (PostCommentResult) result;
                // With no view, nothing is toasted or tracked for a successful response.
                if (BookHelpCommentPresenter.this.view != null) {
                    if (postCommentResult == null) {
                        ToastUtil.showToast("发布失败，请检查网络或稍后再试");
                        SensorsPostEvent.trackCommentWithoutBook("书荒", answerId, Boolean.FALSE, "", "网络错误");
                        return;
                    }
                    // Tracking comes before the ok check, so every non-null result, failed or not,
                    // is recorded with the server's message and code.
                    SensorsPostEvent.trackCommentWithoutBook("书荒", answerId, Boolean.valueOf(postCommentResult.isOk()), postCommentResult.getMsg(), postCommentResult.getCode());
                    if (!postCommentResult.isOk()) {
                        // The constant is compared first, so a null code falls through to the
                        // generic retry toast.
                        if ("TOKEN_INVALID".equals(postCommentResult.getCode())) {
                            ToastUtil.showToast("登录已过期，请重新登录");
                            return;
                        } else if ("FORBIDDEN".equals(postCommentResult.getCode())) {
                            String msg = postCommentResult.getMsg();
                            // FORBIDDEN uses the server's message when it has one and a fixed
                            // fallback otherwise.
                            if (TextUtils.isEmpty(msg)) {
                                msg = "很抱歉，你已被禁止";
                            }
                            ToastUtil.showToast(msg);
                            return;
                        } else {
                            ToastUtil.showToast("发布失败，请重试");
                            return;
                        }
                    }
                    BookHelpCommentPresenter.this.view.showCommentEmpty();
                    // Content held for review only gets a toast. Otherwise the list is refreshed
                    // at once, unlike a new post, which waits a second.
                    if (postCommentResult.isUgcExamine()) {
                        ToastUtil.showToast("你的内容正在审核，请耐心等待");
                    } else {
                        BookHelpCommentPresenter.this.refreshComments(answerId);
                        ToastUtil.showToast("回复成功");
                    }
                }
            }
        });
    }

    private void submitComment(String answerId, String content) {
        // Reached only from publishComment, so it runs in mode 6. The subscriber carries answerId
        // for tracking and for the delayed refresh.
        ApiClient.getInstance().getApi().postBookHelpComment(answerId, content, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new PostResultSubscriber(this, answerId));
    }

    /**
     * Handles the result of a new post the same way replyComment handles a reply. The difference
     * is that a successful post not held for review refreshes the list through mainHandler after a
     * delay rather than at once.
     */
    static class PostResultSubscriber extends NormalSubscriber {
        final BookHelpCommentPresenter presenter;
        /**
         * The answer id the comment was posted to; it is used both for tracking and by
         * RefreshCommentsTask.
         */
        final String id;

        PostResultSubscriber(BookHelpCommentPresenter presenter, String targetId) {
            this.presenter = presenter;
            this.id = targetId;
        }

        @Override
        public void onError(NormalSubscriber.ErrorType errorType, String message) {
            ToastUtil.showToast(message);
            SensorsPostEvent.trackCommentWithoutBook("书荒", this.id, Boolean.FALSE, "网络异常", message);
        }

        @Override
        public void onSuccess(Object result) {
            PostCommentResult postCommentResult = (PostCommentResult) result;
            if (this.presenter.view != null) {
                if (postCommentResult == null) {
                    ToastUtil.showToast("发布失败，请检查网络或稍后再试");
                    SensorsPostEvent.trackCommentWithoutBook("书荒", this.id, Boolean.FALSE, "", "网络错误");
                    return;
                }
                // Tracked before the ok check, so failed posts are also recorded with the server's
                // message and code.
                SensorsPostEvent.trackCommentWithoutBook("书荒", this.id, Boolean.valueOf(postCommentResult.isOk()), postCommentResult.getMsg(), postCommentResult.getCode());
                if (!postCommentResult.isOk()) {
                    if ("TOKEN_INVALID".equals(postCommentResult.getCode())) {
                        ToastUtil.showToast("登录已过期，请重新登录");
                        return;
                    } else if ("FORBIDDEN".equals(postCommentResult.getCode())) {
                        String msg = postCommentResult.getMsg();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "很抱歉，你已被禁止";
                        }
                        ToastUtil.showToast(msg);
                        return;
                    } else {
                        ToastUtil.showToast("发布失败，请重试");
                        return;
                    }
                }
                // Reached only for an ok result with a live view.
                this.presenter.view.showCommentEmpty();
                if (postCommentResult.isUgcExamine()) {
                    ToastUtil.showToast("你的内容正在审核，请耐心等待");
                } else {
                    // Reload the comments a second after a successful post.
                    this.presenter.mainHandler.postDelayed(new RefreshCommentsTask(this), 1000L);
                    ToastUtil.showToast("发布成功");
                }
            }
        }
    }
}
