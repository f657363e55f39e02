/*
 * Callback for the edit screen's confirm dialog. Cancel closes the editor without saving; confirm
 * saves the current books as a draft. The books come from the shared BookListDetailCache
 * singleton, not from the activity's own fields.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import com.android.zhuishushenqi.booklist.model.BookListDetailCache;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailBody;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel;
import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.List;

class EditBookListDialogListener implements MyAlertDialog.AlertDialogCallback {

    final EditBookListActivity activity;

    EditBookListDialogListener(EditBookListActivity editBookListActivity) {
        this.activity = editBookListActivity;
    }

    @Override
    public void onCancel() {
        this.activity.finish();
    }

    @Override
    public void onConfirm() {
        // If the presenter or the draft manager is null, confirm does nothing and the activity
        // stays open.
        if (this.activity.mPresenter != null && this.activity.draftManager != null) {
            List<BookListDetailModel.DataBean.BooksBean> list = BookListDetailCache.getInstance().getBooks();
            // A null or empty cache stops the save and shows a toast asking the user to add books;
            // no progress dialog appears in that case.
            if (list == null || list.size() == 0) {
                ToastUtil.showToast(this.activity, "请添加书籍");
                return;
            }
            this.activity.showProgress("正在保存草稿...");
            BookListDetailBody body = EditBookListActivity.buildDetailBody(this.activity, list);
            this.activity.mPresenter.saveBookList(this.activity.draftManager, body);
        }
    }
}
