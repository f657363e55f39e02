/*
 * On dismissal of the dialog it is attached to, clears the app-update pop-up showing flag on the
 * RecommendDisplayHelper singleton, so the pop-up reads as not showing.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.DialogInterface;

import com.android.zhuishushenqi.module.booksshelf.recommend.RecommendDisplayHelper;

class ShelfRefreshDismissListener implements DialogInterface.OnDismissListener {
    ShelfRefreshDismissListener(HomeActivity homeActivity) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        RecommendDisplayHelper.getInstance().setAppUpdatePopShowing(false);
    }
}
