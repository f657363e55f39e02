/*
 * Request callback for following from the answer detail screen. A failure or a non-ok response
 * shows the returned message as a toast. A successful follow posts a FollowUserEvent for answerId
 * on the shared bus and switches the activity's follow state to true.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class FollowAnswerCallback implements RequestCallback {
    final ZssqBookHelpAnswerDetailActivity activity;
    final String answerId;

    FollowAnswerCallback(final ZssqBookHelpAnswerDetailActivity activity, final String answerId) {
        this.activity = activity;
        this.answerId = answerId;
    }

    @Override
    public void onFailure(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to BaseModel, and a null result ends the callback without any toast.
        BaseModel model = (BaseModel) result;
        if (model != null) {
            if (model.ok) {
                ToastUtil.showToast("\u5173\u6ce8\u6210\u529f");
                // The success toast appears even if the activity is gone, but the bus event and
                // setFollowState run only while it is alive.
                if (!this.activity.isDestroyed() && !this.activity.isFinishing()) {
                    BusHolder.getBus().post(new FollowUserEvent(this.answerId, true));
                    this.activity.setFollowState(true);
                }
            } else {
                ToastUtil.showToast(model.error);
            }
        }

    }
}
