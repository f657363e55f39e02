/*
 * Keeps at most one activity popup alive. Each show dismisses the current popup before creating a
 * new one through ActivityPopupCondition. Every dismissal and creation updates the share-popup
 * flag in RecommendDisplayHelper.
 */
package com.sollalix.zhuishushenqi.ui.popup2;

import android.app.Activity;
import android.view.View;

import com.android.zhuishushenqi.module.booksshelf.recommend.RecommendDisplayHelper;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupCondition;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupHandler;

/**
 * 统一管理活动弹窗。
 */
public class PopupManager {

    private ActivityPopupHandler popup;

    public void dismiss() {
        if (popup != null) {
            popup.dismiss2();
            RecommendDisplayHelper.getInstance().setSharePopShowing(false);
        }
        popup = null;
    }

    public boolean isPopupFor(String category) {
        return popup != null && popup.isShowing(category);
    }

    public boolean show(Activity activity, View anchor,  String category) {
        if (popup != null) {
            popup.dismiss2();
            RecommendDisplayHelper.getInstance().setSharePopShowing(false);
        }
        popup = null;
        // A null popup makes the method return false with no further flag change. Otherwise the
        // flag is set before show runs, and it stays set whatever show returns.
        popup = ActivityPopupCondition.createPopup(activity, anchor);
        if (popup != null) {
            RecommendDisplayHelper.getInstance().setSharePopShowing(true);
            return popup.show(anchor, category);
        } else {
            return false;
        }
    }
}
