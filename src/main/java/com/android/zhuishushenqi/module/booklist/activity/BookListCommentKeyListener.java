/*
 * Key listener that consumes the first press of the menu key: it closes the comment more-menu
 * popup if it is open and reports the event as handled either way.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import android.view.KeyEvent;
import android.view.View;

class BookListCommentKeyListener implements View.OnKeyListener {
    final BookListCommentActivity activity;

    BookListCommentKeyListener(BookListCommentActivity bookListCommentActivity) {
        this.activity = bookListCommentActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the initial ACTION_DOWN with repeat count 0 matches, so holding the key does not
        // act again; key-up and all other keys return false and pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            if (this.activity.moreMenuPopup != null && this.activity.moreMenuPopup.isShowing()) {
                this.activity.moreMenuPopup.dismiss();
            }
            return true;
        }
        return false;
    }
}
