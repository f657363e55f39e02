/*
 * Report listener that posts a topic report to the topic API when a reason is picked in a
 * ReportDialogBuilder dialog. StarCircleHelper.showCommentReportDialog creates it with the id and
 * the owning activity. The request runs through RxTransformers.applySchedulers, and a toast
 * appears only for an ok reply.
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

class TopicReportListener implements ReportDialogBuilder.OnReportListener {
    final String topicId;
    final Activity activity;

    TopicReportListener(final String topicId, Activity activity) {
        this.topicId = topicId;
        this.activity = activity;
    }

    @Override
    public void onReport(View v, int which) {
        // The zero-based choice is turned into a 1-based type string. For example, which 2 is sent
        // as "3".
        final String type = String.valueOf(which + 1);
        // An empty or null id stops here, before any token is read or request made.
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        String token = AppHelper.getToken();
        TopicApiProvider.getInstance().getApi()
                .postTopicReport(token, topicId, type)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onSuccess(Object result) {
                        TopicResult topicResult = (TopicResult) result;
                        // The reply may land after the screen closed, so a finishing or destroyed
                        // activity suppresses the toast.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        // The toast uses the application context from AppInfoHolder. A null or
                        // failed result is ignored with no error toast.
                        if (topicResult != null && topicResult.isOk()) {
                            ToastUtil.showToast(AppInfoHolder.getInstance().getContext(), AppInfoHolder.getInstance()
                                    .getContext().getResources().getString(R.string.post_report_successful), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
