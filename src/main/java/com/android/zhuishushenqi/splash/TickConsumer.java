/*
 * Logs each remaining-seconds value of the ad countdown; the fragment argument is not kept.
 */
package com.android.zhuishushenqi.splash;

import io.reactivex.functions.Consumer;
import com.sollalix.zhuishushenqi.util.LogUtil;

class TickConsumer implements Consumer {

    TickConsumer(SplashFragment fragment) {
    }

    @Override
    public void accept(Object o) throws Exception {
        LogUtil.debug("splashAd", "开屏总倒计时===============================" + (Long) o);
    }
}
