/*
 * Report listener that posts a comment report to the topic API when a reason is picked in a
 * ReportDialogBuilder dialog. StarCircleHelper.showReportDialog creates it with the id and the
 * owning activity. The request runs through RxTransformers.applySchedulers, and only a successful,
 * ok reply produces a toast.
 */
package com.android.zhuishushenqi.starcircle.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.zhuishushenqi.apimanager.TopicApiProvider;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.starcircle.TopicResult;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.info.AppInfoHolder;
import com.zhuishushenqi.R;

class CommentReportListener implements ReportDialogBuilder.OnReportListener {
    final String commentId;
    final Activity activity;

    CommentReportListener(final String commentId, Activity activity) {
        this.commentId = commentId;
        this.activity = activity;
    }

    @Override
    public void onReport(View v, int which) {
        // The reason index is shifted to a 1-based string, so the first item (which 0) is sent as
        // "1". This is computed before the id check.
        final String type = String.valueOf(which + 1);
        // With a null or empty id, no request is made and nothing is shown.
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        String token = AppHelper.getToken();
        TopicApiProvider.getInstance().getApi()
                .postTopicCommentReport(token, commentId, type)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onSuccess(Object result) {
                        TopicResult topicResult = (TopicResult) result;
                        // The reply can arrive after the user has left the screen, so a finishing
                        // or destroyed activity gets no toast.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        // The toast uses the application context from AppInfoHolder rather than
                        // the activity. A null or not-ok result is dropped without feedback.
                        if (topicResult != null && topicResult.isOk()) {
                            ToastUtil.showToast(AppInfoHolder.getInstance().getContext(), AppInfoHolder.getInstance()
                                    .getContext().getResources().getString(R.string.post_report_successful), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
