/*
 * Receives the option picked in the report dialog and files a report for the activity's current
 * topic through its presenter, then shows a success toast.
 */
package com.android.zhuishushenqi.module.community.starcircle.activity;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

class ReportItemListener implements ReportDialogBuilder.OnReportListener {
    final StarVideoActivity activity;

    ReportItemListener(StarVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport(View view, int position) {
        StarVideoActivity host = activity;
        // report reasons are numbered from 1
        String reason = String.valueOf(position + 1);
        host.mPresenter.reportTopic(host.topicId, reason);
        // The toast appears as soon as the request is made, without waiting for any result.
        ToastUtil.showToast(host, R.string.post_report_successful);
    }
}
