/*
 * Click handler that calls switchTab(false) on the download activity it was created with, keeping
 * no state of its own.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CartoonDownloadActivity activity;

    CancelClickListener(CartoonDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(false);
    }
}
