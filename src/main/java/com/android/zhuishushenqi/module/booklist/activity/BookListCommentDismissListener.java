/*
 * Sets the activity window's alpha back to 1.0 when a popup is dismissed, so the window is fully
 * opaque again whatever alpha was set while the popup was open.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class BookListCommentDismissListener implements PopupWindow.OnDismissListener {
    final BookListCommentActivity activity;

    BookListCommentDismissListener(BookListCommentActivity bookListCommentActivity) {
        this.activity = bookListCommentActivity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams attr = this.activity.getWindow().getAttributes();
        attr.alpha = 1.0f;
        // The change takes effect only when the attributes are written back with setAttributes.
        this.activity.getWindow().setAttributes(attr);
    }
}
