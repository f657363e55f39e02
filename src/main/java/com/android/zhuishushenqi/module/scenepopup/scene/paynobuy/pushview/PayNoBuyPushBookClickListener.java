/*
 * Carries the manager, popup dialog, chosen book and caller callback as one listener object
 * attached to a push-book popup view. The manager's back-key handler casts it back to read its
 * manager and dialog fields.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.pushview;

import com.android.zhuishushenqi.scenepopup.ScenePopupDialog;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;

class PayNoBuyPushBookClickListener implements BasePayNoBuyPushBookPopupView.OnCommonClickListener {

    final PayNoBuyPushBookManager.PayNoBuyPushBookCallback callback;
    final ScenePopupDialog dialog;
    final SceneRecommendBook book;
    final PayNoBuyPushBookManager manager;

    /**
     * Stores each reference as given, with no null checks, so any of the four may be null if the
     * caller passes null.
     */
    PayNoBuyPushBookClickListener(PayNoBuyPushBookManager manager1, ScenePopupDialog dialog1, SceneRecommendBook book1, PayNoBuyPushBookManager.PayNoBuyPushBookCallback callback1) {
        this.manager = manager1;
        this.dialog = dialog1;
        this.book = book1;
        this.callback = callback1;
    }
}
