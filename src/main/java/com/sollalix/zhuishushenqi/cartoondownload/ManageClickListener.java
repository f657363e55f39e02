/*
 * Click handler that calls CartoonDownloadActivity.showDownloadPanelLater for the activity it was
 * built with, keeping no state of its own.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.view.View;

class ManageClickListener implements View.OnClickListener {
    final CartoonDownloadActivity activity;

    ManageClickListener(CartoonDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CartoonDownloadActivity.showDownloadPanelLater(activity);
    }
}
