/*
 * Popup dismiss callback that takes a comment item view but stores nothing and does nothing on
 * dismiss.
 */
package com.sollalix.zhuishushenqi.widget;

import android.widget.PopupWindow;

class CommentPopupDismissListener implements PopupWindow.OnDismissListener {
    CommentPopupDismissListener(CommentItemView itemView) {
    }

    @Override
    public void onDismiss() {

    }
}
