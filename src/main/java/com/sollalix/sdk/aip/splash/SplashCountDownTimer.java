/*
 * Wraps CountDownTimer, passing each tick and the finish to a TickListener and, when built with a
 * TextView, also writing the remaining whole seconds into it. A callback is required, because
 * onTick and onFinish call it without a null check.
 */
package com.sollalix.sdk.aip.splash;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.util.AppUtils;

/**
 * <pre>
 * 类描述：　加入ui的计时器
 * </pre>
 **/
public class SplashCountDownTimer extends CountDownTimer {

    TextView textView;
    TickListener callback;

    public SplashCountDownTimer(TextView textView,  TickListener callback,
            long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval);
        this.textView = textView;
        this.callback = callback;
    }


    public SplashCountDownTimer(TickListener callback,
            long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval);

        this.callback = callback;
    }


    /**
     * Both public constructors chain here and only add the callback and optional label.
     */
    private SplashCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public interface TickListener{
        void onTick2(long millisUntilFinished);

        void onFinish2();
    }

    @Override
    public void onFinish() {
        callback.onFinish2();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        callback.onTick2(millisUntilFinished);

        if (textView != null){
            // Remaining time is cut down to whole seconds, so 4300 ms shows as 4.
            textView.setText(AppUtils.newBuilder("跳过(").append(millisUntilFinished / 1000).append(")").toString());
        }
    }
}
