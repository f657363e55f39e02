/*
 * Drives a topic detail screen. Each public method takes a topic or user id, does nothing when it
 * is empty, and sends one request through the topic or critic-user API with the current token,
 * bound to the view's lifecycle and then given the shared schedulers. Replies come back to the
 * TopicCallback view as specific callbacks, and failures usually as onTopicError with a fixed or
 * server message. loadTopicDetail is the only call that keeps state, caching the detail bean and
 * author id that the getters return; both stay null until a load succeeds.
 */
package com.android.zhuishushenqi.topic.detail;

import android.text.TextUtils;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.apimanager.CriticUserApiManager;
import com.android.zhuishushenqi.apimanager.TopicApiProvider;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.starcircle.callback.TopicCallback;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.sollalix.zhuishushenqi.model.starcircle.TopicResult;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

public class TopicPresenter extends BasePresenter<TopicCallback> implements IPresenter {
    /**
     * Replaced only by a successful load; a failed later load leaves the earlier bean.
     */
    private TopicDetailBean topicDetail;
    private String userId;

    public String getUserId() {
        return this.userId;
    }

    public TopicDetailBean getTopicDetail() {
        return this.topicDetail;
    }

    /**
     * Any failure, including a null reply, ok false or missing data, reports onTopicRemoved(2); a
     * good reply ends with onTopicRemoved(1) after the detail and optional comment callbacks.
     */
    public void loadTopicDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            TopicApiProvider.getInstance().getApi().getTopicDetail(
                    AppHelper.getToken(),
                    id,
                    "com.android.sys.ctscom.kyy.mlxx"
            ).compose(RxTransformers.bindToLifecycle(this.view)).compose(RxTransformers.applySchedulers()).subscribe(
                    new NormalSubscriber() {
                        @Override
                        public void onError(NormalSubscriber.ErrorType errorType, String message) {
                            // The base subscriber's error handling runs first, then the view is
                            // told the topic could not be shown.
                            super.onError(errorType, message);
                            TopicPresenter.this.view.onTopicRemoved(2);
                        }

                        @Override
                        public void onSuccess(Object t) {
                            TopicDetailBean detail = (TopicDetailBean) t;
                            if (detail == null || !detail.isOk() || detail.getData() == null) {
                                TopicPresenter.this.view.onTopicRemoved(2);
                                return;
                            }
                            // Cached before the view callbacks so they can already read it through
                            // getTopicDetail.
                            TopicPresenter.this.topicDetail = detail;
                            TopicDetailBean.DataBean data = detail.getData();
                            TopicPresenter.this.view.onTopicDetailLoaded(detail);
                            // onCommentLoaded fires only when the topic data carries a video.
                            if (data.getVideo() != null) {
                                TopicPresenter.this.view.onCommentLoaded(data);
                            }
                            TopicPresenter.this.view.onTopicRemoved(1);
                            // userId changes only when the data includes a user; otherwise a
                            // previous value remains.
                            if (data.getUser() != null) {
                                TopicPresenter.this.userId = data.getUser().getUserId();
                            }
                        }
                    });
        }
    }

    /**
     * A null reply is dropped, while any non-null reply, ok or not, goes to onTopicCollected;
     * errors get only the base subscriber's handling.
     */
    public void subscribeCriticUser(final String criticUserId) {
        if (!TextUtils.isEmpty(criticUserId)) {
            String token = AppHelper.getToken();
            // The only method here that checks the token before sending; a null token skips the
            // request.
            if (token != null) {
                CriticUserApiManager.getInstance().getApi()
                        .postCriticUserSubscribe(token, criticUserId)
                        .compose(RxTransformers.bindToLifecycle(this.view))
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new NormalSubscriber() {
                            @Override
                            public void onSuccess(Object t) {
                                TopicResult result = (TopicResult) t;
                                if (result != null) {
                                    TopicPresenter.this.view.onTopicCollected(result);
                                }
                            }
                        });
            }
        }
    }

    /**
     * An error or null reply shows the fixed failure text; an ok reply shows the server message
     * and then calls onTopicReported; a not-ok reply shows only the server message.
     */
    public void collectTopic(String topicId) {
        if (!TextUtils.isEmpty(topicId)) {
            TopicApiProvider.getInstance().getApi()
                    .postTopicCollect(AppHelper.getToken(), topicId)
                    .compose(RxTransformers.bindToLifecycle(this.view))
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new NormalSubscriber() {
                        @Override
                        public void onError(NormalSubscriber.ErrorType errorType, String message) {
                            TopicPresenter.this.view.onTopicError("收藏失败");
                        }

                        @Override
                        public void onSuccess(Object t) {
                            TopicResult result = (TopicResult) t;
                            if (result == null) {
                                TopicPresenter.this.view.onTopicError("收藏失败");
                            } else if (result.isOk()) {
                                TopicPresenter.this.view.onTopicError(result.getMsg());
                                TopicPresenter.this.view.onTopicReported(result);
                            } else {
                                TopicPresenter.this.view.onTopicError(result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Same shape as collectTopic, but an ok reply shows a fixed success text and then calls
     * onTopicHidden.
     */
    public void praiseTopic(String topicId) {
        if (!TextUtils.isEmpty(topicId)) {
            TopicApiProvider.getInstance().getApi()
                    .postTopicPraise(AppHelper.getToken(), topicId)
                    .compose(RxTransformers.bindToLifecycle(this.view))
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new NormalSubscriber() {
                        @Override
                        public void onError(NormalSubscriber.ErrorType errorType, String message) {
                            TopicPresenter.this.view.onTopicError("点赞失败");
                        }

                        @Override
                        public void onSuccess(Object t) {
                            TopicResult result = (TopicResult) t;
                            if (result == null) {
                                TopicPresenter.this.view.onTopicError("点赞失败");
                            } else if (result.isOk()) {
                                TopicPresenter.this.view.onTopicError("点赞成功");
                                TopicPresenter.this.view.onTopicHidden(result);
                            } else {
                                TopicPresenter.this.view.onTopicError(result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * The reason is passed through as given; only an ok reply reaches the view, as the
     * report-successful string resource through onTopicLiked, and everything else is silent.
     */
    public void reportTopic(String topicId, String reason) {
        if (!TextUtils.isEmpty(topicId)) {
            TopicApiProvider.getInstance().getApi()
                    .postTopicReport(AppHelper.getToken(), topicId, reason)
                    .compose(RxTransformers.bindToLifecycle(this.view))
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new NormalSubscriber() {
                        @Override
                        public void onSuccess(Object t) {
                            TopicResult result = (TopicResult) t;
                            if (result != null && result.isOk()) {
                                TopicPresenter.this.view.onTopicLiked(R.string.post_report_successful);
                            }
                        }
                    });
        }
    }

    /**
     * Only an ok reply reaches the view, through onTopicShared; errors get only the base
     * subscriber's handling.
     */
    public void shareTopic(String topicId, String message) {
        if (!TextUtils.isEmpty(topicId)) {
            TopicApiProvider.getInstance().getApi()
                    .postTopicShare(AppHelper.getToken(), topicId, null)
                    .compose(RxTransformers.bindToLifecycle(this.view))
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new NormalSubscriber() {
                        @Override
                        public void onSuccess(Object t) {
                            TopicResult result = (TopicResult) t;
                            if (result != null && result.isOk()) {
                                TopicPresenter.this.view.onTopicShared(result);
                            }
                        }
                    });
        }
    }

    /**
     * Mirrors collectTopic with its own failure text; an ok reply shows the server message and
     * then calls onTopicPinned.
     */
    public void uncollectTopic(String topicId) {
        if (!TextUtils.isEmpty(topicId)) {
            TopicApiProvider.getInstance().getApi()
                    .postTopicUnCollect(AppHelper.getToken(), topicId)
                    .compose(RxTransformers.bindToLifecycle(this.view))
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new NormalSubscriber() {
                        @Override
                        public void onError(NormalSubscriber.ErrorType errorType, String message) {
                            TopicPresenter.this.view.onTopicError("取消收藏失败");
                        }

                        @Override
                        public void onSuccess(Object t) {
                            TopicResult result = (TopicResult) t;
                            if (result == null) {
                                TopicPresenter.this.view.onTopicError("取消收藏失败");
                            } else if (result.isOk()) {
                                TopicPresenter.this.view.onTopicError(result.getMsg());
                                TopicPresenter.this.view.onTopicPinned(result);
                            } else {
                                TopicPresenter.this.view.onTopicError(result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * A null reply is ignored; ok goes to onTopicFollowed and not-ok shows the server message.
     */
    public void unpraiseTopic(String topicId) {
        if (!TextUtils.isEmpty(topicId)) {
            TopicApiProvider.getInstance().getApi()
                    .postTopicUnPraise(AppHelper.getToken(), topicId)
                    .compose(RxTransformers.bindToLifecycle(this.view))
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new NormalSubscriber() {
                        @Override
                        public void onSuccess(Object t) {
                            TopicResult result = (TopicResult) t;
                            if (result != null) {
                                if (result.isOk()) {
                                    TopicPresenter.this.view.onTopicFollowed(result);
                                } else {
                                    TopicPresenter.this.view.onTopicError(result.getMsg());
                                }
                            }
                        }

                        // Errors are ignored silently here.
                        @Override
                        public void onError(NormalSubscriber.ErrorType errorType, String message) {
                        }
                    });
        }
    }

    /**
     * The request is sent and its reply discarded; errors get only the base subscriber's handling.
     */
    public void viewTopic(String topicId) {
        if (!TextUtils.isEmpty(topicId)) {
            TopicApiProvider.getInstance().getApi()
                    .postTopicView(AppHelper.getToken(), topicId)
                    .compose(RxTransformers.bindToLifecycle(this.view))
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new NormalSubscriber() {
                        @Override
                        public void onSuccess(Object t) {
                        }
                    });
        }
    }
}
