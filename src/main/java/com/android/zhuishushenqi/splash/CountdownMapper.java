/*
 * Maps each interval tick index to the seconds left: with countdownSeconds 2, ticks 0 and 1 become
 * 2 and 1.
 */
package com.android.zhuishushenqi.splash;

import io.reactivex.functions.Function;

class CountdownMapper implements Function {

    private final SplashFragment owner;

    CountdownMapper(SplashFragment fragment) {
        owner = fragment;
    }

    @Override
    public Object apply(Object aLong) throws Exception {
        return owner.countdownSeconds - (long) aLong;
    }
}
