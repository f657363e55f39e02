/*
 * Timer task that decrements remainingSeconds once per run on the Timer's thread and, at 0,
 * cancels the timers and calls onCountdownFinished. Starting from 4 with a 2000 ms delay and a
 * 1000 ms period, that is the fourth run, about 5 s in.
 */
package com.android.zhuishushenqi.splash;

import android.util.Log;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    private final SplashFragment owner;

    CountdownTask(SplashFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.remainingSeconds--;
        LogUtil.info(AppUtils.appendTwoStrings(new StringBuilder(), owner.tag, "TAG@@@"),
                AppUtils.newBuilder(">>>>>剩余的时间是：：").append(owner.remainingSeconds)
                        .toString());
        if (owner.remainingSeconds == 0) {
            owner.cancelTimers();
            Log.i(owner.tag + "yan", "stop 3 count");
            owner.onCountdownFinished();
        }
    }
}
