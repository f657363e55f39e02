/*
 * Publish-warning callback. On confirm it flags the draft as published, shows a progress message,
 * and saves the cached books through the presenter.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import com.android.zhuishushenqi.booklist.model.BookListDetailCache;
import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper.WarningCallback;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailBody;

class EditBookListPublishListener implements WarningCallback {

    final EditBookListActivity activity;

    EditBookListPublishListener(EditBookListActivity editBookListActivity) {
        this.activity = editBookListActivity;
    }

    @Override
    public void onConfirm() {
        // The guard checks the presenter and the book adapter; draftManager is used directly and
        // must already be set.
        if (this.activity.mPresenter != null && this.activity.bookAdapter != null) {
            // The list is marked published before the save starts.
            this.activity.draftManager.setPublished(true);
            this.activity.showProgress("正在发布书单...");
            // The cache's books are passed to buildDetailBody as they are, and the same
            // draftManager goes to saveBookList as in a draft save.
            BookListDetailBody body = EditBookListActivity.buildDetailBody(this.activity, BookListDetailCache.getInstance().getBooks());
            this.activity.mPresenter.saveBookList(this.activity.draftManager, body);
        }
    }
}
