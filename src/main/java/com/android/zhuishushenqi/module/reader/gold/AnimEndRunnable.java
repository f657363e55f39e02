package com.android.zhuishushenqi.module.reader.gold;

import android.view.ViewGroup;

/**
 * Ends the coin animation: the finished coin view leaves the page it was shown on.
 */
class AnimEndRunnable implements Runnable {
    final ReaderGetCoinGifView view;

    AnimEndRunnable(ReaderGetCoinGifView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
