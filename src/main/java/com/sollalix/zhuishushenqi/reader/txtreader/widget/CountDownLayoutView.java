/*
 * Offers four timer choices for text-to-speech reading, 5, 15, 30 and 60 minutes, and runs one
 * ReadCountdownTimer for the chosen one. Tapping a choice resumes TTS if its service is running,
 * records the index and restarts the timer from that duration. The view registers on the Otto bus
 * in init and unregisters on detach. Each TextCarrier event writes its text into the selected
 * choice and resets the others to their labels. The timer is a static field, so all instances
 * share it, and pause, resume and cancel act on the same one.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reader.intent.TextCarrier;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsController;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsManager;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CountDownLayoutView extends FrameLayout implements View.OnClickListener {
    public TextView titleView;
    /**
     * Static, so there is one countdown across all instances; starting a new one cancels the
     * previous one before replacing it.
     */
    static ReadCountdownTimer countDownTimer;
    /**
     * Durations in seconds, in the same order as timeLabels and as the tts_time1 to tts_time4
     * views held in timeViews.
     */
    int[] timeValues = {300, 900, 1800, 3600};
    List<TextView> timeViews = new ArrayList<>();
    private String[] timeLabels = {"5分", "15分", "30分", "60分"};
    /**
     * The slot that receives TextCarrier text; it stays 0 until a choice is tapped.
     */
    int selectedIndex;
    Context context;
    private long remainingMillis;


    public CountDownLayoutView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.view_countdown_layout, null);
        TextView tts_time1 = (TextView) view.findViewById(R.id.tts_time1);
        tts_time1.setOnClickListener(this);
        TextView tts_time2 = (TextView) view.findViewById(R.id.tts_time2);
        tts_time2.setOnClickListener(this);
        TextView tts_time3 = (TextView) view.findViewById(R.id.tts_time3);
        tts_time3.setOnClickListener(this);
        TextView tts_time4 = (TextView) view.findViewById(R.id.tts_time4);
        tts_time4.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.time_title);
        addView(view);
        BusHolder.getBus().register(this);
        timeViews.add(tts_time1);
        timeViews.add(tts_time2);
        timeViews.add(tts_time3);
        timeViews.add(tts_time4);

    }

    /**
     * Cancels the timer but keeps the object, so resumeCountDown can later restart from its
     * remaining time.
     */
    public void pauseCountDown() {
        if (countDownTimer != null) {
            remainingMillis = countDownTimer.remainingMillis;
            countDownTimer.cancel();
        }
    }

    /**
     * Builds a fresh timer from the old one's remaining time with a one-second tick; for example,
     * 412000 ms left restarts at 412000 ms. After cancelCountDown has cleared the timer, this does
     * nothing.
     */
    public void resumeCountDown() {
        if (countDownTimer != null) {
            remainingMillis = countDownTimer.remainingMillis;
            countDownTimer.cancel();
            countDownTimer = new ReadCountdownTimer(remainingMillis, 1000);
            countDownTimer.start();
        }
    }

    /**
     * Zeroes the remaining time and clears the shared timer, so later pause or resume calls do
     * nothing until a new choice is tapped.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.remainingMillis = 0;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public CountDownLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // obtains the manager instance before the static state check
        TtsManager.getInstance();
        // Playback is resumed on any choice tap, before the timer restarts.
        if (TtsManager.isServiceRunning()) {
            TtsController.getInstance().resume();
        }
        int id = v.getId();
        if (id == R.id.tts_time1) {
            selectedIndex = 0;
            setCountDownText(0);
        } else if (id == R.id.tts_time2) {
            selectedIndex = 1;
            setCountDownText(1);
        } else if (id == R.id.tts_time3) {
            selectedIndex = 2;
            setCountDownText(2);
        } else if (id == R.id.tts_time4) {
            selectedIndex = 3;
            setCountDownText(3);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusHolder.getBus().unregister(this);
    }

    /**
     * Restarts the shared countdown. For position 2, 1800 s becomes 1800000 ms with a 1000 ms
     * tick, and the largest value, 3600000, fits in an int. Positions outside 0 to 3 throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setCountDownText(int position) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new ReadCountdownTimer(timeValues[position] * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * Called by the Otto bus for each posted TextCarrier. Only the selected slot shows the text
     * and the selected state; the rest show their fixed labels.
     */
    @Subscribe
    public void startCountDownEvent(TextCarrier data) {
        for (int i = 0; i < timeViews.size(); i++) {
            if (selectedIndex == i) {
                timeViews.get(i).setText(data.text);
                timeViews.get(i).setSelected(true);
            } else {
                timeViews.get(i).setText(timeLabels[i]);
                timeViews.get(i).setSelected(false);
            }
        }
    }
}
