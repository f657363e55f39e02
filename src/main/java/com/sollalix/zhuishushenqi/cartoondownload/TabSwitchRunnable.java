/*
 * Switches the download screen's tab view. The add-download indicator line turns red and the
 * my-download line gray, and the all-chapter grid is shown while the my-download grid is hidden.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.view.View;

import com.zhuishushenqi.R;

class TabSwitchRunnable implements Runnable {
    final CartoonDownloadActivity activity;

    TabSwitchRunnable(CartoonDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int redColor = activity.getResources().getColor(R.color.btn_bg_red_zs);
        activity.addDownloadLine.setBackgroundColor(redColor);
        activity.myDownloadLine.setBackgroundColor(activity.getResources().getColor(R.color.bg_gray));
        // GONE, so the hidden grid also takes no layout space.
        activity.myDownloadGrid.setVisibility(View.GONE);
        activity.allChapterGrid.setVisibility(View.VISIBLE);
    }
}
