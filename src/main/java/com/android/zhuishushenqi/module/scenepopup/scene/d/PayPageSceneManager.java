/*
 * Shared holder for the pay page's single PayPageCountdown, which either method creates on first
 * use. startTimer restarts that countdown. setPopupEnabled(true) passes state 1, which cancels it,
 * and false passes state 2, which leaves it running.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.d;

public class PayPageSceneManager {
    private static volatile PayPageSceneManager instance;
    private PayPageCountdown countdown;

    /**
     * Double-checked locking on a volatile field: only the first caller to reach the lock creates
     * the instance.
     */
    public static PayPageSceneManager getInstance() {
        if (instance == null) {
            synchronized (PayPageSceneManager.class) {
                if (instance == null) {
                    instance = new PayPageSceneManager();
                }
            }
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public void startTimer() {
        if (this.countdown == null) {
            this.countdown = PayPageCountdown.newInstance();
        }
        this.countdown.startCountdown();
    }

    /**
     * Because the countdown is created just above, the null check that follows always passes.
     */
    public void setPopupEnabled(boolean enabled) {
        if (this.countdown == null) {
            this.countdown = PayPageCountdown.newInstance();
        }
        PayPageCountdown payPageCountdown = this.countdown;
        if (payPageCountdown != null) {
            payPageCountdown.onStateChange(enabled ? 1 : 2);
        }
    }
}
