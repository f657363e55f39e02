/*
 * Request callback for unfollowing from the answer detail screen. A failure or a non-ok response
 * shows the returned message as a toast. A successful unfollow posts a FollowUserEvent for
 * answerId and sets the activity's follow state to false.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class UnfollowAnswerCallback implements RequestCallback {
    final ZssqBookHelpAnswerDetailActivity activity;
    final String answerId;

    UnfollowAnswerCallback(final ZssqBookHelpAnswerDetailActivity activity, final String answerId) {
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
                ToastUtil.showToast("\u5173\u6ce8\u5df2\u53d6\u6d88");
                // The event is posted before the lifecycle check, so it goes out even after the
                // activity is destroyed, unlike in FollowAnswerCallback. Only setFollowState is
                // guarded.
                BusHolder.getBus().post(new FollowUserEvent(this.answerId, true));
                if (!this.activity.isDestroyed() && !this.activity.isFinishing()) {
                    this.activity.setFollowState(false);
                }
            } else {
                ToastUtil.showToast(model.error);
            }
        }

    }
}
