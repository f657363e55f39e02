/*
 * Restores the activity window when the popup closes: alpha returns to 1.0 and FLAG_DIM_BEHIND is
 * added again. setAttributes is needed for the changed alpha to take effect.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class SlideEndDismissListener implements PopupWindow.OnDismissListener {

    SlideEndDismissListener(ReaderSlideEndPageActivity activity) {
      this.activity = activity;
    }

    final ReaderSlideEndPageActivity activity;

    @Override
    public void onDismiss() {
      WindowManager.LayoutParams layoutparams = activity.getWindow().getAttributes();
        layoutparams.alpha = 1.0F;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutparams);
    }
}
