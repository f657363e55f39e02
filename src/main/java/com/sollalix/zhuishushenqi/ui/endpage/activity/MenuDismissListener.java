/*
 * Resets the toolbar's right icon to the plain menu drawable when the end-page popup menu closes,
 * undoing the close icon set when it opened.
 */
package com.sollalix.zhuishushenqi.ui.endpage.activity;

import android.widget.PopupWindow;

import com.zhuishushenqi.R;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final ReaderEndPageActivity activity;

    MenuDismissListener(ReaderEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.rightImage.setImageResource(R.drawable.ic_end_page_actionbar_menu);
    }
}
