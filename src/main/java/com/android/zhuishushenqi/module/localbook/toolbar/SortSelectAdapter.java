/*
 * Passes the sort type chosen in LocalBookSortPopup unchanged to the toolbar's LocalBookActivity
 * through applySortType, and ignores it when no action listener is set.
 */
package com.android.zhuishushenqi.module.localbook.toolbar;

import com.android.zhuishushenqi.module.localbook.LocalBookActivity;
import com.android.zhuishushenqi.module.localbook.popup.LocalBookSortPopup;

class SortSelectAdapter implements LocalBookSortPopup.SortTypeListener {

    final LocalMainToolbar toolbar;

    SortSelectAdapter(LocalMainToolbar localMainToolbar) {
        this.toolbar = localMainToolbar;
    }

    @Override
    public void onSortTypeSelected(int type) {

        if (toolbar.actionListener != null) {
            ((LocalBookActivity) toolbar.actionListener).applySortType(type);
        }
    }
}
