/*
 * A timer choice that pairs display text with a play length in milliseconds and a text returned by
 * getSensorsText; isItemSelected always returns false, so no timer entry is marked selected by
 * this check.
 */
package com.android.zhuishushenqi.module.audio.model;

public class TimerSettingItem extends SettingItem {

    private long mPlayMillis;
    private String mSensorsText;

    public TimerSettingItem(String text, long playMillis, String sensorsText) {
        super(text);
        mPlayMillis = playMillis;
        mSensorsText = sensorsText;
    }

    public long getPlayMillis() {
        return mPlayMillis;
    }

    public String getSensorsText() {
        return mSensorsText;
    }

    @Override
    public boolean isItemSelected() {
        return false;
    }
}
