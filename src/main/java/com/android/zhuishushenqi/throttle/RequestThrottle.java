/*
 * Keeps a process-wide busy flag that markBusy sets. The flag clears itself 6000 ms after the
 * latest markBusy call, through a task posted to the main looper.
 */
package com.android.zhuishushenqi.throttle;

import android.os.Handler;
import android.os.Looper;

public class RequestThrottle {

    private static RequestThrottle instance;

    private boolean busy;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            busy = false;
        }
    };

    private RequestThrottle() {
    }

    public static RequestThrottle getInstance() {
        if (instance == null) {
            synchronized (RequestThrottle.class) {
                if (instance == null) {
                    instance = new RequestThrottle();
                }
            }
        }
        return instance;
    }

    public void markBusy() {
        // While busy, the pending reset is replaced, so calls at 0 s and 4 s keep the flag set
        // until 10 s.
        if (this.busy) {
            this.handler.removeCallbacks(this.resetTask);
            this.handler.postDelayed(this.resetTask, 6000L);
        } else {
            this.busy = true;
            this.handler.postDelayed(this.resetTask, 6000L);
        }
    }

    public boolean isBusy() {
        return this.busy;
    }
}
