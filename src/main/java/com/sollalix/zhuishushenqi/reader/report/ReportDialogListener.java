/*
 * Handles a tap in the content-report dialog by sending the chosen reason with a fixed success
 * message. The report goes through the reader activity when the host is one, and through
 * ReaderManager otherwise.
 */
package com.sollalix.zhuishushenqi.reader.report;

import android.app.Activity;

import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReportDialogBuilder;

class ReportDialogListener implements ReportDialogBuilder.OnReportItemListener {
    final Activity activity;
    final String[] reasons;

    ReportDialogListener(ReportDialogState state, String[] reasons, Activity activity) {
        this.reasons = reasons;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        try {
            // An index outside reasons throws and lands in the catch below, so nothing is sent.
            String reason = this.reasons[position];
            Activity activity = this.activity;
            if (activity instanceof ReaderNewActivity) {
                ((ReaderNewActivity) activity).reportChapterEvent(reason, "举报成功，我们会尽快核实处理");
            } else {
                // Fallback for any host other than ReaderNewActivity: the report is tied to the
                // current reader session id and sent with an empty third argument.
                String sessionId = ReaderManager.getInstance().getSessionId();
                ReaderManager.getInstance().submitReport(sessionId, reason, "", "举报成功，我们会尽快核实处理");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
