package com.sollalix.zhuishushenqi.reader.tts.view;

import android.view.View;
import android.view.ViewGroup;

/** Read-aloud ended (or the user signed in anew): the panel leaves the reader. */
public class SpeakingViewTask implements Runnable {
    final View view;

    public SpeakingViewTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
