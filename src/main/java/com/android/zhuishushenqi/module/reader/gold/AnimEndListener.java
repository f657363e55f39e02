/*
 * Posts an AnimEndRunnable built from the wrapped ReaderGetCoinGifView onto the main thread each
 * time an animation it listens to ends.
 */
package com.android.zhuishushenqi.module.reader.gold;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;

class AnimEndListener extends AnimatorListenerAdapter {
    final ReaderGetCoinGifView view;

    AnimEndListener(ReaderGetCoinGifView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MainThreadHandler.post(new AnimEndRunnable(view));
    }
}
