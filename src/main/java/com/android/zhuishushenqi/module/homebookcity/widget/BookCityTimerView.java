/*
 * Shows a countdown as seven separate digits: hundreds, tens and units of hours, then tens and
 * units of minutes and seconds. startCountdown starts a once-per-second stream that turns the
 * seconds left into a digit array off the main thread and hands it, on the main thread, to a
 * TimerSubscriber built with this view. The stream is tied to belongFragment's lifecycle, so
 * setBelongFragment must come before startCountdown. Calling cancelTimer, or starting a new
 * countdown, disposes the running subscriber.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.zhuishushenqi.module.homebookcity.callback.DismissListener;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.zhuishushenqi.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

public class BookCityTimerView extends LinearLayout {
    /**
     * Initial delay for the interval, in seconds; zero makes the first tick fire at once, so the
     * full duration shows right away.
     */
    public static final int defaultOffset = 0;
    DismissListener onTimerCompleteListener;
    Fragment belongFragment;

    public BookCityTimerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public BookCityTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public BookCityTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Digit views, filled only in onFinishInflate.
     */
    TextView hourHundredView;
    TextView hourTenView;
    TextView hourUnitView;

    TextView minuteTenView;
    TextView minuteUnitView;


    TextView secondTenView;
    TextView secondUnitView;

    /**
     * Does nothing if no countdown was ever started; disposing a subscriber that already finished
     * has no further effect.
     */
    public void cancelTimer() {
        if (timerSubscriber != null) {
            timerSubscriber.dispose();
        }
    }

    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.book_city_recommend_timer_layout, this);
    }

    private DisposableSubscriber<int[]> timerSubscriber;

    public void startCountdown(final long durationSeconds) {
        // Disposes any earlier run so two countdowns never feed this view at once.
        if (timerSubscriber != null) {
            timerSubscriber.dispose();
        }
        timerSubscriber = new TimerSubscriber(this);
        setVisibility(VISIBLE);
        // The interval ticks 0, 1, 2 and so on, once a second; take keeps durationSeconds + 1 of
        // them so the last value shown is zero, e.g. for 3 seconds the seconds left go 3, 2, 1, 0.
        // belongFragment is read here, when the chain is built.
        Flowable.interval(defaultOffset, 1, TimeUnit.SECONDS)
                .compose(RxTransformers.bindToLifecycle(belongFragment))
                .take(1 + durationSeconds)
                .map(new Function<Long, int[]>() {
                    @Override
                    public int[] apply(Long aLong) throws Exception {
                        // Example: 3725 seconds left gives hour 1 (digits 0, 0, 1), minute 125 /
                        // 60 = 2 (digits 0, 2) and second 5 (digits 0, 5).
                        int durationLeft = (int) (durationSeconds - aLong);

                        int hour = durationLeft / 3600;
                        // Three hour digits cover up to 999 hours.
                        int hourHundred = hour / 100;
                        int hourTen = (hour % 100) / 10;
                        int hourUnit = hour % 10;


                        int minute = (durationLeft % 3600) / 60;
                        int minuteTen = minute / 10;
                        int minuteUnit = minute % 10;


                        int second = durationLeft % 60;
                        int secondTen = second / 10;
                        int secondUnit = second % 10;

                        // Array order runs from hours to seconds, the same order as the digit
                        // fields.
                        int array[] = {hourHundred, hourTen, hourUnit, minuteTen, minuteUnit, secondTen, secondUnit};
                        return array;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timerSubscriber);
    }


    /**
     * Looks up the seven digit views; the framework calls this when the view itself is inflated
     * from XML, after its children exist.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hourHundredView = findViewById(R.id.tv_hour_hundred);
        hourTenView = findViewById(R.id.tv_hour_ten);
        hourUnitView = findViewById(R.id.tv_hour_unit);

        minuteTenView = findViewById(R.id.tv_minute_ten);
        minuteUnitView = findViewById(R.id.tv_minute_unit);

        secondTenView = findViewById(R.id.tv_second_ten);
        secondUnitView = findViewById(R.id.tv_second_unit);
    }

    /**
     * Must be set before startCountdown, which passes it to the lifecycle binding when it builds
     * the stream.
     */
    public void setBelongFragment(Fragment belongFragment) {
        this.belongFragment = belongFragment;
    }

    public void setOnTimerCompleteListener(DismissListener onTimerCompleteListener) {
        this.onTimerCompleteListener = onTimerCompleteListener;
    }
}
