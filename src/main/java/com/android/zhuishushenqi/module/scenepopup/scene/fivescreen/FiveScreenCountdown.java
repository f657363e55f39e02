/*
 * Drives the first-stage countdown of FiveScreenPopup: each tick decrements the popup's
 * remainingSeconds, and at exactly 0 it disposes this subscriber, sets countdownFinished and
 * starts the bottom view's own five-second countdown.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.fivescreen;

import io.reactivex.subscribers.DisposableSubscriber;

// 倒计时控制器
class FiveScreenCountdown extends DisposableSubscriber {
    final FiveScreenPopup manager;

    FiveScreenCountdown(FiveScreenPopup manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(Object o) {
        Long aLong = (Long) o;
        manager.remainingSeconds--;
        if (manager.remainingSeconds == 0) {
            manager.stopCountdown();
            manager.countdownFinished = true;
            //开始倒计时
            if (manager.bottomStyle != null) {
                manager.bottomStyle.startCountdown();
            }
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {
    }
}
