package com.android.zhuishushenqi.module.homebookcity.widget;

import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Takes the gold give-back guide overlay off the screen by removing it from its parent.
 */
class DismissRunnable implements Runnable {
    final GiveBackGoldsGuideView guideView;

    DismissRunnable(GiveBackGoldsGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        ViewParent parent = guideView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(guideView);
        }
    }
}
