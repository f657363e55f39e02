/*
 * Click handler for the report entry in a comment's more menu. It loads the report reasons from
 * resources and opens a report dialog. The dialog's choices go to a ReportOptionListener bound to
 * the same comment id, and the more menu is then closed.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.zhuishushenqi.R;

@NBSInstrumented
class ReportOptionsClickListener implements View.OnClickListener {

    final BookListCommentActivity activity;

    final String commentId;

    ReportOptionsClickListener(BookListCommentActivity bookListCommentActivity, String commentId) {
        this.activity = bookListCommentActivity;
        this.commentId = commentId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no presenter, no dialog opens and the menu stays up, but the click is still
        // tracked.
        if (this.activity.mPresenter != null) {
            BookListCommentActivity commentActivity = this.activity;
            // The reasons array gives the dialog its options, and each option's position later
            // becomes the reported reason.
            String[] reasons = commentActivity.getResources().getStringArray(R.array.post_detail_report);
            new ReportDialogBuilder(commentActivity, "举报", reasons, -1,
                    new ReportOptionListener(commentActivity, this.commentId)).createDialog().show();
            // The menu is closed only after the dialog is shown.
            this.activity.moreMenuPopup.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
