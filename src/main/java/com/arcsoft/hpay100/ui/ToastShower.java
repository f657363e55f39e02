/*
 * Runnable that shows a toast with the stored text and duration on the given activity when it
 * runs.
 */
package com.arcsoft.hpay100.ui;

import android.app.Activity;
import android.widget.Toast;

class ToastShower implements Runnable {
    private final Activity activity;
    private final int duration;
    private final String message;

    ToastShower(Activity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Toast.makeText needs a thread with a Looper, so this has to run on one, normally the
        // main thread.
        Toast.makeText(this.activity, this.message, this.duration).show();
    }
}
