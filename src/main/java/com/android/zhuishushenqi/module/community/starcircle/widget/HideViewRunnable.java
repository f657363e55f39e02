/*
 * Runnable that, when run, sets a StarCircleSimpleVideoView's praiseBigLayout to GONE, which
 * removes it from the layout as well as from view.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.view.View;

class HideViewRunnable implements Runnable {
    final StarCircleSimpleVideoView starCircleSimpleVideoView;

    HideViewRunnable(StarCircleSimpleVideoView starCircleSimpleVideoView) {
        this.starCircleSimpleVideoView = starCircleSimpleVideoView;
    }

    @Override
    public void run() {
        starCircleSimpleVideoView.praiseBigLayout.setVisibility(View.GONE);
    }
}
