/*
 * Forwards app bar scroll offsets to NewBookInfoActivity.updateHeaderOnOffset, but only while the
 * activity's isResumed flag is set. Offsets that arrive while it is not resumed leave the header
 * untouched.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final NewBookInfoActivity activity;

    AppBarOffsetListener(NewBookInfoActivity newBookInfoActivity) {
        this.activity = newBookInfoActivity;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (this.activity.isResumed) {
            NewBookInfoActivity.updateHeaderOnOffset(this.activity, appBarLayout, verticalOffset);
        }
    }
}
