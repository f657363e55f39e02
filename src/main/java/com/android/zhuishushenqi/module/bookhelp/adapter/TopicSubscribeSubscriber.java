/*
 * Handles the reply to a topic subscribe request from a ZssqQuestionPublishSuccessAdapter row. The
 * server message is shown first when present; a failed reply then shows its code and stops. On
 * success the item at the position stored in the tag view's tag is marked subscribed, that row is
 * rebound, and a NamedFlag carrying the topic id and true is posted on the shared event bus so
 * other subscribers hear of the change.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.android.zhuishushenqi.starcircle.model.NamedFlag;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.bookhelp.InvitedBigGodBeans;
import com.sollalix.zhuishushenqi.model.starcircle.TopicResult;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class TopicSubscribeSubscriber extends NormalSubscriber {
    final ZssqQuestionPublishSuccessAdapter adapter;
    final TextView tagView;
    final String topicId;

    TopicSubscribeSubscriber(ZssqQuestionPublishSuccessAdapter zssqQuestionPublishSuccessAdapter, TextView textView, String id) {
        this.adapter = zssqQuestionPublishSuccessAdapter;
        this.tagView = textView;
        this.topicId = id;
    }

    @Override
    public void onSuccess(Object result) {
        TopicResult topicResult = (TopicResult) result;
        // A null result does nothing, with no toast and no row update.
        if (topicResult != null) {
            if (!TextUtils.isEmpty(topicResult.getMsg())) {
                ToastUtil.showToast(topicResult.getMsg());
            }
            // On failure the message toast from above may be followed at once by a second toast
            // showing the numeric code.
            if (!topicResult.isOk()) {
                ToastUtil.showToast(String.valueOf(topicResult.getCode()));
                return;
            }
            int position = (int) this.tagView.getTag();
            ((InvitedBigGodBeans.InvitedBigGod) this.adapter.mData.get(position)).setSubscribed(true);
            this.adapter.notifyItemChanged(position);
            BusHolder.getBus().post(new NamedFlag(this.topicId, true));
        }
    }
}
