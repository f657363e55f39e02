/*
 * Runnable that starts the cover flicker of NewBookInfoActivity with the no-op end listener. It
 * does nothing when the activity's coverFlicker view is null.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import com.android.zhuishushenqi.module.bookinfo.CoverflickerView;

/**
 * NewBookInfoActivity 中启动封面 flicker 的任务
 */
public final class CoverflickerStarter implements Runnable {

    public final NewBookInfoActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        CoverflickerView coverFlicker = activity.coverFlicker;
        if (coverFlicker != null) {
            coverFlicker.startFlicker(EmptyCoverflickerListener.INSTANCE);
        }
    }

    public CoverflickerStarter(NewBookInfoActivity activity) {
        this.activity = activity;
    }
}
