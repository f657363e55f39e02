/*
 * When the header popup closes, resets the activity window's alpha to fully opaque and adds
 * FLAG_DIM_BEHIND. The header argument is accepted but not kept.
 */
package com.sollalix.zhuishushenqi.widget;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.ui.post.AbsPostActivity;

class PostPopupDismissListener implements PopupWindow.OnDismissListener {
    final AbsPostActivity activity;

    PostPopupDismissListener(PostHeader header, AbsPostActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The changed alpha takes effect only once the params are passed back to the window here.
        activity.getWindow().setAttributes(params);
    }
}
