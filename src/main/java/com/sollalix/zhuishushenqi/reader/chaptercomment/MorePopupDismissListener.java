/*
 * Restores the activity window to full opacity when the more-actions popup closes, undoing the
 * half alpha set by showMorePopup.
 */
package com.sollalix.zhuishushenqi.reader.chaptercomment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class MorePopupDismissListener implements PopupWindow.OnDismissListener {
    final ChapterCommentAdapter adapter;

    MorePopupDismissListener(ChapterCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = adapter.activity.getWindow().getAttributes();
        // 1f is full opacity, replacing the 0.5f set when the popup opened.
        params.alpha = 1f;
        adapter.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        adapter.activity.getWindow().setAttributes(params);
    }
}
