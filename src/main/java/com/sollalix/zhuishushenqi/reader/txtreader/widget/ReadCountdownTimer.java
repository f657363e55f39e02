/*
 * Counts down a reading session. On every tick it posts the remaining time as text on the shared
 * event bus, and when it ends it posts a token event.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.os.CountDownTimer;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reader.intent.ReaderToken;
import com.sollalix.zhuishushenqi.reader.intent.TextCarrier;
import com.squareup.otto.Bus;

public class ReadCountdownTimer extends CountDownTimer {
    /**
     * Last value seen in onTick; it stays 0 until the first tick arrives.
     */
    public long remainingMillis;

    public ReadCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        remainingMillis = millisUntilFinished;
        Bus bus = BusHolder.getBus();
        StringBuilder sb = new StringBuilder();
        String timeStr;
        StringBuilder builder = new StringBuilder();
        // hour is taken within the current day, minute within the current hour and second within
        // the current minute. For 3725000 ms this gives hour 1, minute 2, second 5, formatted as
        // "1:02:05"; 65000 ms gives "01:05" because a zero hour is left out.
        long hours = millisUntilFinished / 86400000;
        long hour = (millisUntilFinished % 86400000) / 3600000;
        long minute = (millisUntilFinished % 3600000) / 60000;
        long second = ((millisUntilFinished % 60000) / 1000);
        // Formats the remaining time as [h:]mm:ss
        if (hour > 0) {
            builder.append(hour + ":");
        }
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute + ":");
        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);
        timeStr = builder.toString();
        sb.append(timeStr);
        sb.append("");
        bus.post(new TextCarrier(sb.toString()));
    }

    @Override
    public void onFinish() {
        // Posts only the token; remainingMillis keeps the value from the last tick.
        BusHolder.getBus().post(new ReaderToken());
    }
}
