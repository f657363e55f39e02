/*
 * Closes the owning sort popup when the menu key is first pressed and consumes that event; every
 * other key event returns false so normal handling continues.
 */
package com.android.zhuishushenqi.module.localbook.popup;

import android.view.KeyEvent;
import android.view.View;

class SortPopupKeyListener implements View.OnKeyListener {
    final LocalBookSortPopup owner;

    SortPopupKeyListener(LocalBookSortPopup localBookSortPopup) {
        this.owner = localBookSortPopup;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // A non-zero repeat count is ignored, so holding the menu key down closes the popup only
        // once.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_MENU || keyEvent.getRepeatCount() != 0) {
            return false;
        }
        this.owner.dismiss();
        return true;
    }
}
