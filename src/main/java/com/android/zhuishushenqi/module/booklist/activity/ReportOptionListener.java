/*
 * Handles a choice in the report dialog. It shows a success toast, then asks the presenter to
 * report the stored comment id with the chosen reason.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import android.view.View;

import com.sollalix.zhuishushenqi.model.BookList.BookListReportBody;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

class ReportOptionListener implements ReportDialogBuilder.OnReportListener {

    final BookListCommentActivity activity;
    final String commentId;

    ReportOptionListener(BookListCommentActivity bookListCommentActivity, String commentId) {
        this.activity = bookListCommentActivity;
        this.commentId = commentId;
    }

    @Override
    public void onReport(View view, int position) {
        // The toast appears before the request is sent, not after it succeeds.
        ToastUtil.showToast(this.activity, R.string.post_report_successful);
        // Dialog positions start at 0 while the report body takes a reason starting at 1, so the
        // first option (position 0) is sent as 1.
        BookListReportBody reportBody = new BookListReportBody(position + 1);
        this.activity.mPresenter.reportBookList(this.commentId, reportBody);
    }

}
