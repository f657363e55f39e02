/*
 * Runnable that, when run, passes the nextText fixed at construction to the BottomFunctionView's
 * praiseText through setTextEntering.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

class TextEnteringTask implements Runnable {
    final String nextText;
    final BottomFunctionView bottomFunctionView;

    TextEnteringTask(BottomFunctionView bottomFunctionView, String nextText) {
        this.bottomFunctionView = bottomFunctionView;
        this.nextText = nextText;
    }

    @Override
    public void run() {
        bottomFunctionView.praiseText.setTextEntering(nextText);
    }
}
