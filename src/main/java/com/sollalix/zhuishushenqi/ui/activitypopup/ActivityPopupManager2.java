/*
 * Keeps at most one active popup. show first dismisses the previous one, builds a new handler
 * through ActivityPopupCondition.createPopup and mirrors the showing state into
 * RecommendDisplayHelper; dismiss updates that state again after closing.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.app.Activity;
import android.view.View;

import com.android.zhuishushenqi.module.booksshelf.recommend.RecommendDisplayHelper;

public class ActivityPopupManager2 {

    private ActivityPopupHandler popup;

    public void dismiss() {
        if (this.popup != null) {
            this.popup.dismiss2();
            // Queried after dismiss2, so for an ActivityPopupDialog this reports false because its
            // dialog has been cleared.
            RecommendDisplayHelper.getInstance().setActivityPopShowing(isPopupShowing("recommend_book_popup"));
        }
        this.popup = null;
    }

    public boolean isPopupShowing(String key) {
        return this.popup != null && this.popup.isShowing(key);
    }

    public boolean show(Activity activity, View view, String key) {
        dismiss();
        this.popup = ActivityPopupCondition.createPopup(activity, view);
        if (this.popup != null) {
            RecommendDisplayHelper.getInstance().setActivityPopShowing(true);
            return this.popup.show(view, key);
        }
        return false;
    }
}
