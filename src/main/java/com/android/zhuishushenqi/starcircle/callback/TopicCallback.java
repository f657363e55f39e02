/*
 * Declares the callbacks a topic view receives: the loaded topic detail and its comments, integer
 * result codes for removal and likes, TopicResult replies for report, follow, collect, share, pin
 * and hide actions, and an error message string.
 */
package com.android.zhuishushenqi.starcircle.callback;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.sollalix.zhuishushenqi.model.starcircle.TopicResult;

public interface TopicCallback extends BaseView {

    void onTopicDetailLoaded(TopicDetailBean result);

    void onTopicRemoved(int code);

    void onTopicLiked(int code);

    void onCommentLoaded(TopicDetailBean.DataBean result);

    void onTopicReported(TopicResult result);

    void onTopicError(String msg);

    void onTopicFollowed(TopicResult result);

    void onTopicCollected(TopicResult result);

    void onTopicShared(TopicResult result);

    void onTopicPinned(TopicResult result);

    void onTopicHidden(TopicResult result);
}
