package com.android.zhuishushenqi.jsbridge;

import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TopicRefreshEvent;
import com.sollalix.zhuishushenqi.model.starcircle.TopicResult;

/**
 * Answer to the share count a page's share of a topic ("dashen") posts: once counted, the topic's
 * screens refresh.
 */
class TopicPostSubscriber extends NormalSubscriber<TopicResult> {
    final String topicId;

    TopicPostSubscriber(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public void onSuccess(TopicResult result) {
        if (result != null && result.isOk()) {
            BusHolder.getBus().post(new TopicRefreshEvent());
        }
    }
}
