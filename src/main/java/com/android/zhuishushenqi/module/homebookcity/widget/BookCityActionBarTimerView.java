/*
 * Shows a countdown as two-digit hour, minute and second fields. startTimer cancels any running
 * countdown and starts an Rx interval that ticks once per second. Each tick becomes the remaining
 * time, split into three zero-padded strings. These are delivered on the main thread to an
 * ActionBarTimerSubscriber built with this view. Calling startTimer again restarts the count from
 * the new duration.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.callback.DismissListener;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.zhuishushenqi.R;

import app.util.AppUtils;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

public class BookCityActionBarTimerView extends LinearLayout {

    /**
     * Initial delay of the interval, so the first value, showing the full duration, arrives at
     * once instead of after one second.
     */
    public static final int ZERO = 0;
    TextView hourView;
    TextView minuteView;
    TextView secondView;

    /**
     * Set through setOnTimerCompleteListener. It is package-private, like the three text views, so
     * same-package code such as the subscriber given this view can reach it.
     */
    DismissListener timerCompleteListener;
    private DisposableSubscriber<String[]> subscriber;

    public BookCityActionBarTimerView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.action_bar_timer_view, this);
        hourView = (TextView) findViewById(R.id.tv_hour);
        minuteView = (TextView) findViewById(R.id.tv_minute);
        secondView = (TextView) findViewById(R.id.tv_second);
    }

    /**
     * duration is a count of seconds. take(1 + duration) lets ticks 0 through duration pass, so
     * the display runs from the full time down to 00:00:00 inclusive. With duration 0 only one
     * value, all zeros, is shown.
     */
    public void startTimer(final long duration) {
        // Disposing the old subscriber stops the previous interval, so two countdowns do not write
        // to the same text views.
        if (subscriber != null) {
            subscriber.dispose();
        }
        subscriber = new ActionBarTimerSubscriber(this);

        setVisibility(VISIBLE);
        // Ticks are mapped on the computation scheduler and observed on the main thread, where the
        // text views are updated.
        Flowable.interval(ZERO, 1, TimeUnit.SECONDS)
                .compose(RxTransformers.bindToLifecycle(getContext()))
                .take(1 + duration)
                .map(new Function<Long, String[]>() {
                    @Override
                    public String[] apply(Long aLong) throws Exception {
                        // The tick count is subtracted from the start. For duration 3725 the first
                        // tick gives hour 1, minute 3725 % 3600 / 60 = 2 and second 5, shown as
                        // 01, 02, 05.
                        int seconds = (int) (duration - aLong);
                        String[] time = new String[3];
                        int hour = seconds / 3600;
                        // Values under 10 get a leading zero. Hours of 100 or more print all their
                        // digits.
                        if (hour < 10) {
                            time[0] = AppUtils.concatStrIntPlain("0", hour);
                        } else {
                            time[0] = String.valueOf(hour);
                        }
                        int minute = seconds % 3600 / 60;
                        if (minute < 10) {
                            time[1] = AppUtils.concatStrIntPlain("0", minute);
                        } else {
                            time[1] = String.valueOf(minute);
                        }
                        int second = seconds % 60;
                        if (second < 10) {
                            time[2] = AppUtils.concatStrIntPlain("0", second);
                        } else {
                            time[2] = String.valueOf(second);
                        }
                        return time;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void setOnTimerCompleteListener(DismissListener timerCompleteListener) {
        this.timerCompleteListener = timerCompleteListener;
    }

    public BookCityActionBarTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookCityActionBarTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
