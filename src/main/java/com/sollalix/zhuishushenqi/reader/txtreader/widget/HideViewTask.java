package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes a reader overlay (the menu, the auto-read bar) off the screen by removing it from its
 * parent; ReaderTouchHandler.isMenuHidden tells a hidden menu by its missing parent.
 */
class HideViewTask implements Runnable {
    private final View view;

    HideViewTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
