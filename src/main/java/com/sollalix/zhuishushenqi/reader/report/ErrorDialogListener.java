/*
 * Handles a tap in the error-report dialog. It looks up the tapped label, then either opens the
 * FAQ web page or passes the label to the reader activity as a chapter report.
 */
package com.sollalix.zhuishushenqi.reader.report;

import android.app.Activity;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.reader.config.ReaderConfig;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

class ErrorDialogListener implements ReportDialogBuilder.OnReportItemListener {
    final Activity activity;
    final String[] items;

    ErrorDialogListener(ErrorDialogState state, String[] items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        try {
            // Position indexes the same array the dialog was built from. An out-of-range index
            // throws, the catch below swallows it, and nothing is reported.
            String item = this.items[position];
            Activity activity = this.activity;
            // Only the 咨询建议 label leaves the report flow. Every other label is reported, but only
            // when the host is a ReaderNewActivity.
            if (TextUtils.equals(item, "咨询建议")) {
                activity.startActivity(WebIntentFactory.createWebIntent(activity, "意见反馈", ReaderConfig.faqUrl));
            } else if (activity instanceof ReaderNewActivity) {
                ((ReaderNewActivity) activity).reportChapterEvent(item, "报错成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
