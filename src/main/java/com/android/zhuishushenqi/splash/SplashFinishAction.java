/*
 * Completion action of the ad countdown stream; it logs, then calls jumpToNextPage on the main
 * thread because the stream observes there.
 */
package com.android.zhuishushenqi.splash;

import io.reactivex.functions.Action;
import com.sollalix.zhuishushenqi.util.LogUtil;

class SplashFinishAction implements Action {

    private final SplashFragment owner;

    SplashFinishAction(SplashFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() throws Exception {
        LogUtil.debug("splashAd",
                "开屏总倒计时结束===============================");
        owner.jumpToNextPage();
    }
}
