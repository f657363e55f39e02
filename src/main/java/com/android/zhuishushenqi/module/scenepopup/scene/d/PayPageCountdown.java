/*
 * Runs a five-second countdown that ticks once per second. A new start cancels any running timer,
 * and state 1 from onStateChange cancels it. The tick and finish callbacks only call getClass.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.d;

import android.os.CountDownTimer;

public class PayPageCountdown {
    private CountDownTimer timer;
    private PageTag tag = new PageTag("PayPage");

    public static class PageTag {
        public PageTag(String name) {
        }
    }

    /**
     * Private, so instances are created only through newInstance.
     */
    private PayPageCountdown() {
    }

    public static PayPageCountdown newInstance() {
        return new PayPageCountdown();
    }

    /**
     * Cancels and drops any running timer first, so at most one countdown from this object is
     * active at a time.
     */
    public void startCountdown() {
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.timer = null;
        // 5000 ms total with 1000 ms intervals gives roughly five ticks before onFinish.
        CountDownTimer newTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {
                PayPageCountdown.this.getClass();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                PayPageCountdown.this.getClass();
            }
        };
        this.timer = newTimer;
        newTimer.start();
    }

    /**
     * Only state 1 cancels the timer. Any other value, such as 2, leaves a running countdown
     * untouched.
     */
    public void onStateChange(int state) {
        PageTag pageTag = this.tag;
        if (1 == state) {
            CountDownTimer countDownTimer = this.timer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            this.timer = null;
        }
    }
}
