package com.android.zhuishushenqi.bookcity.tracking;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.apimanager.ApiClient;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.httpcore.api.bookhelp.BookHelpApis;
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

/**
 * Presenter for the comments under a book-help answer. Requests are bound to the view, and most
 * callbacks check the view for null before using it. The view can be gone by the time a response
 * arrives.
 */
public class BookHelpCommentPresenter extends BasePresenter<CommentListView> implements IPresenter {
    private int mode;
    /**
     * Paging cursor for the comment list. It starts empty, then takes the server's next value
     * after each page. An empty value turns the has-more flag off.
     */
    String nextPage = "";
    /**
     * Running count of comments handed to the view. loadComments resets it to 0, and each loaded
     * page adds to it.
     */
    int commentCount = 0;
    /**
     * Bound to the main looper so the delayed refresh always runs on the UI thread, whichever
     * thread posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads an answer, then its comments once AnswerDetailSubscriber sees a successful result.
     * Does nothing unless mode is 6.
     */
    public void loadAnswerDetail(final String str) {
        if (this.mode == 6) {
            // Cleared first so the comment load that follows starts from the first page. Otherwise
            // it would use a cursor left from an earlier answer.
            this.nextPage = "";
            ((BookHelpApis) ApiClient.getInstance().getApi()).getAnswerDetail(str, AppHelper.getToken(), "com.android.sys.ctscom.kyy.mlxx").compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new AnswerDetailSubscriber(this, str));
            return;
        }
    }

    /**
     * A missing, non-ok or comment-less result only shows a toast and never reaches the view.
     */
    public void loadCommentDetail(final String str) {
        ((BookHelpApis) ApiClient.getInstance().getApi()).getCommentDetail(str, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String str2) {
                ToastUtil.showToast(str2);
            }

            @Override
            public void onSuccess(Object obj) {
                CommentDetail commentDetail = (CommentDetail) obj;
                if (commentDetail == null || !commentDetail.isOk() || commentDetail.getComment() == null) {
                    ToastUtil.showToast("回复楼层不存在");
                } else if (BookHelpCommentPresenter.this.view != null) {
                    ((CommentListView) BookHelpCommentPresenter.this.view).showCommentDetail(commentDetail);
                }
            }
        });
    }

    /**
     * z selects the admin delete endpoint instead of the user one. i is passed back with the ok
     * flag so the view knows which item the result is for.
     */
    public void deleteComment(String str, final int i, boolean z) {
        (z ? ((BookHelpApis) ApiClient.getInstance().getApi()).adminDeleteBookHelpComment(str, AppHelper.getToken()) : ((BookHelpApis) ApiClient.getInstance().getApi()).deleteBookHelpComment(str, AppHelper.getToken())).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String str2) {
                ToastUtil.showToast("删除失败");
            }

            @Override
            public void onSuccess(Object obj) {
                DeleteResult deleteResult = (DeleteResult) obj;
                if (BookHelpCommentPresenter.this.view != null && deleteResult != null) {
                    ((CommentListView) BookHelpCommentPresenter.this.view).showCommentPageState(deleteResult.isOk(), i);
                }
            }
        });
    }

    /**
     * A null result is ignored without feedback. Otherwise the view gets the result's ok flag.
     */
    public void deleteAnswer2(String str) {
        ((BookHelpApis) ApiClient.getInstance().getApi()).deleteAnswer(str, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String str2) {
                ToastUtil.showToast("删除失败 , error ：" + str2);
            }

            @Override
            public void onSuccess(Object obj) {
                DeleteResult deleteResult = (DeleteResult) obj;
                if (BookHelpCommentPresenter.this.view != null && deleteResult != null) {
                    ((CommentListView) BookHelpCommentPresenter.this.view).setCommentLoading(deleteResult.isOk());
                }
            }
        });
    }

    /**
     * Same handling as deleteAnswer2, but through the admin endpoint.
     */
    public void adminDeleteAnswer2(String str) {
        ((BookHelpApis) ApiClient.getInstance().getApi()).adminDeleteAnswer(str, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String str2) {
                ToastUtil.showToast("删除失败 , error ：" + str2);
            }

            @Override
            public void onSuccess(Object obj) {
                DeleteResult deleteResult = (DeleteResult) obj;
                if (BookHelpCommentPresenter.this.view != null && deleteResult != null) {
                    ((CommentListView) BookHelpCommentPresenter.this.view).setCommentLoading(deleteResult.isOk());
                }
            }
        });
    }

    /**
     * On error the refreshing state is set to false. On success it takes the server's ok flag.
     */
    public void upvoteAnswer(String str) {
        ((BookHelpApis) ApiClient.getInstance().getApi()).upVoteBookAnswer(str, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String str2) {
                if (BookHelpCommentPresenter.this.view != null) {
                    ((CommentListView) BookHelpCommentPresenter.this.view).setCommentRefreshing(false);
                }
                ToastUtil.showToast(str2);
            }

            @Override
            public void onSuccess(Object obj) {
                PriseAnswerResult priseAnswerResult = (PriseAnswerResult) obj;
                if (BookHelpCommentPresenter.this.view != null && priseAnswerResult != null) {
                    ((CommentListView) BookHelpCommentPresenter.this.view).setCommentRefreshing(priseAnswerResult.isOk());
                }
            }
        });
    }

    /**
     * i is the item position handed back to the view. An error reports false for it, the same as a
     * non-ok result.
     */
    public void likeComment(String str, final int i) {
        ((BookHelpApis) ApiClient.getInstance().getApi()).likeAnswerComment(str, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String str2) {
                if (BookHelpCommentPresenter.this.view != null) {
                    ((CommentListView) BookHelpCommentPresenter.this.view).showCommentPage(false, i);
                }
                ToastUtil.showToast(str2);
            }

            @Override
            public void onSuccess(Object obj) {
                ResultStatus resultStatus = (ResultStatus) obj;
                if (BookHelpCommentPresenter.this.view != null && resultStatus != null) {
                    ((CommentListView) BookHelpCommentPresenter.this.view).showCommentPage(resultStatus.isOk(), i);
                }
            }
        });
    }

    /**
     * str is the question id sent to the view on success. A null or non-ok result falls through to
     * the failure toast.
     */
    public void followQuestion(final String str) {
        ((BookHelpApis) ApiClient.getInstance().getApi()).attentionQuestion(str, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String str2) {
                ToastUtil.showToast(str2);
            }

            @Override
            public void onSuccess(Object obj) {
                AttentionResult attentionResult = (AttentionResult) obj;
                if (attentionResult != null && attentionResult.isOk()) {
                    cn.jzvd.Utils.getClickCallback();
                    ToastUtil.showToast("关注成功，请在'个人中心-书荒互助'中查看");
                    if (BookHelpCommentPresenter.this.view != null) {
                        ((CommentListView) BookHelpCommentPresenter.this.view).showCommentMessage(str);
                        return;
                    }
                    return;
                }
                ToastUtil.showToast("关注问题失败");
            }
        });
    }

    /**
     * Mirrors followQuestion. Only an ok result reaches the view, and anything else shows the
     * failure toast.
     */
    public void cancelFollowQuestion(final String str) {
        ((BookHelpApis) ApiClient.getInstance().getApi()).cancelAttentionQuestion(str, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String str2) {
                ToastUtil.showToast(str2);
            }

            @Override
            public void onSuccess(Object obj) {
                AttentionResult attentionResult = (AttentionResult) obj;
                if (attentionResult != null && attentionResult.isOk()) {
                    ToastUtil.showToast("已取消关注");
                    if (BookHelpCommentPresenter.this.view != null) {
                        ((CommentListView) BookHelpCommentPresenter.this.view).showCommentToast(str);
                        return;
                    }
                    return;
                }
                ToastUtil.showToast("取消关注失败");
            }
        });
    }

    /**
     * Must be set before use, because loadAnswerDetail, loadMoreComments, refreshComments and
     * publishComment do nothing unless mode is 6.
     */
    public void setMode(int i) {
        this.mode = i;
    }

    /**
     * Requests the page named by nextPage and hands it to CommentListSubscriber, which appends it
     * and moves the cursor.
     */
    public void loadMoreComments(String str) {
        if (this.mode == 6) {
            ((BookHelpApis) ApiClient.getInstance().getApi()).getCommentList(str, AppHelper.getToken(), this.nextPage).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new CommentListSubscriber(this));
        }
    }

    public void refreshComments(String str) {
        if (this.mode == 6) {
            loadComments(str);
        }
    }

    // Merges the hot comments and the first page of comments into one list.
    final void loadComments(String str) {
        // Reset because the zip below rebuilds the whole list. The count then covers only hot
        // comments plus the first page.
        this.commentCount = 0;
        this.nextPage = "";
        // Both requests run together. zip waits for one item from each before the combiner builds
        // the list.
        Flowable.zip(((BookHelpApis) ApiClient.getInstance().getApi()).getBestComments(str, AppHelper.getToken()).observeOn(Schedulers.io()).onErrorReturn(new Function() {
            @Override
            public Object apply(Object obj) throws Exception {
                Throwable th = (Throwable) obj;
                return new Object();
            }
        }), ((BookHelpApis) ApiClient.getInstance().getApi()).getCommentList(str, AppHelper.getToken(), this.nextPage).observeOn(Schedulers.io()).onErrorReturn(new Function() {
            @Override
            public Object apply(Object obj) throws Exception {
                Throwable th = (Throwable) obj;
                return new Object();
            }
        }), new BiFunction() {
            @Override
            public Object apply(Object obj, Object obj2) throws Exception {
                HotCommentAnswer hotCommentAnswer = obj instanceof HotCommentAnswer ? (HotCommentAnswer) obj : null;
                AnswerCommentList answerCommentList = obj2 instanceof AnswerCommentList ? (AnswerCommentList) obj2 : null;
                ArrayList arrayList = new ArrayList();
                if (hotCommentAnswer != null && !cn.jzvd.Utils.isEmpty(hotCommentAnswer.getComments())) {
                    PostComment[] comments = hotCommentAnswer.getComments();
                    // Assigned rather than added, since this is the first contribution after the
                    // reset. For example, 3 hot comments and a page of 20 give 23.
                    BookHelpCommentPresenter.this.commentCount = comments.length;
                    for (PostComment postComment : comments) {
                        // Hot and regular comments get the same view type, 94.
                        postComment.setViewType(94);
                        arrayList.add(postComment);
                    }
                }
                if (answerCommentList != null && !cn.jzvd.Utils.isEmpty(answerCommentList.getComments())) {
                    PostComment[] comments2 = answerCommentList.getComments();
                    BookHelpCommentPresenter.this.commentCount += comments2.length;
                    for (PostComment postComment2 : comments2) {
                        postComment2.setViewType(94);
                        arrayList.add(postComment2);
                    }
                    // The cursor moves only when the page had comments. Otherwise nextPage keeps
                    // its previous value.
                    BookHelpCommentPresenter.this.nextPage = answerCommentList.getNext();
                }
                if (cn.jzvd.Utils.isEmpty(arrayList)) {
                    // Item of view type 93. It is not counted in commentCount.
                    arrayList.add(new PostComment(93));
                }
                return arrayList;
            }
        }).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onSuccess(Object obj) {
                ArrayList arrayList = (ArrayList) obj;
                if (BookHelpCommentPresenter.this.view != null) {
                    ((CommentListView) BookHelpCommentPresenter.this.view).showCommentList(arrayList, BookHelpCommentPresenter.this.commentCount);
                    ((CommentListView) BookHelpCommentPresenter.this.view).setCommentFlags(!TextUtils.isEmpty(BookHelpCommentPresenter.this.nextPage), true);
                }
            }
        });
    }

    /**
     * Posts only in mode 6. The result goes to PostResultSubscriber, which refreshes after a
     * delay.
     */
    public void publishComment(String str, String str2) {
        if (this.mode == 6) {
            submitComment(str, str2);
        }
    }

    /**
     * Every outcome with a live view is tracked with "书荒" and the id str. A null result is tracked
     * as a failure with its own toast.
     */
    public void replyComment(final String str, String str2, String str3) {
        ((BookHelpApis) ApiClient.getInstance().getApi()).replyBookHelpComment(str, str2, str3, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            @Override
            public void onError(NormalSubscriber.ErrorType errorType, String str4) {
                ToastUtil.showToast(str4);
                SensorsPostEvent.trackCommentWithoutBook("书荒", str, Boolean.FALSE, "网络异常", str4);
            }

            @Override
            public void onSuccess(Object obj) {
                PostCommentResult postCommentResult = (PostCommentResult) obj;
                if (BookHelpCommentPresenter.this.view != null) {
                    if (postCommentResult == null) {
                        ToastUtil.showToast("发布失败，请检查网络或稍后再试");
                        SensorsPostEvent.trackCommentWithoutBook("书荒", str, Boolean.FALSE, "", "网络错误");
                        return;
                    }
                    SensorsPostEvent.trackCommentWithoutBook("书荒", str, Boolean.valueOf(postCommentResult.isOk()), postCommentResult.getMsg(), postCommentResult.getCode());
                    if (!postCommentResult.isOk()) {
                        // Known failure codes get their own messages. FORBIDDEN prefers the
                        // server's message and falls back to fixed text when it is empty.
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
                    ((CommentListView) BookHelpCommentPresenter.this.view).showCommentEmpty();
                    // Content held for review skips the refresh. Otherwise the list reloads right
                    // away, whereas a new post waits a second.
                    if (postCommentResult.isUgcExamine()) {
                        ToastUtil.showToast("你的内容正在审核，请耐心等待");
                    } else {
                        BookHelpCommentPresenter.this.refreshComments(str);
                        ToastUtil.showToast("回复成功");
                    }
                }
            }
        });
    }

    /**
     * Private, so publishComment is the only way in, and the mode 6 check always applies.
     */
    private void submitComment(String str, String str2) {
        ((BookHelpApis) ApiClient.getInstance().getApi()).postBookHelpComment(str, str2, AppHelper.getToken()).compose(RxTransformers.applySchedulers()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new PostResultSubscriber(this, str));
    }

    /**
     * Static, so it reaches the presenter only through its field. id is the target of the post,
     * reused for tracking and for the delayed refresh.
     */
    static class PostResultSubscriber extends NormalSubscriber {
        final BookHelpCommentPresenter presenter;
        final String id;

        PostResultSubscriber(BookHelpCommentPresenter presenter, String str) {
            this.presenter = presenter;
            this.id = str;
        }

        @Override
        public void onError(NormalSubscriber.ErrorType errorType, String str) {
            ToastUtil.showToast(str);
            SensorsPostEvent.trackCommentWithoutBook("书荒", this.id, Boolean.FALSE, "网络异常", str);
        }

        @Override
        public void onSuccess(Object obj) {
            PostCommentResult postCommentResult = (PostCommentResult) obj;
            // Once the view is gone nothing happens, tracking included.
            if (this.presenter.view != null) {
                if (postCommentResult == null) {
                    ToastUtil.showToast("发布失败，请检查网络或稍后再试");
                    SensorsPostEvent.trackCommentWithoutBook("书荒", this.id, Boolean.FALSE, "", "网络错误");
                    return;
                }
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
                ((CommentListView) this.presenter.view).showCommentEmpty();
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
