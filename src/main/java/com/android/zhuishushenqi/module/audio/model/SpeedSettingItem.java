/*
 * A speed choice whose selected state is read live from the stored "tt_audio_play_speed"
 * preference, so nothing here needs updating when the speed changes.
 */
package com.android.zhuishushenqi.module.audio.model;

import com.android.zhuishushenqi.base.util.prefs.AudioPlayerSettings;

public class SpeedSettingItem extends SettingItem {

    private float mSpeed;

    /**
     * Exact float matches on 0.75, 1 and 1.25 give fixed labels; any other speed prints as number
     * plus "X", e.g. 1.5 gives "1.5X".
     */
    public static String getSpeedText(float speed) {

        if (speed == 0.75f) return "较慢";
        if (speed == 1f) return "一般";
        if (speed == 1.25f) return "较快";
        return speed + "X";
    }

    public SpeedSettingItem(String text, float speed) {
        super(text);
        mSpeed = speed;
    }

    public float getSpeed() {
        return mSpeed;
    }

    @Override
    public boolean isItemSelected() {
        return AudioPlayerSettings.getInstance().getFloat("tt_audio_play_speed", 1.0f) == mSpeed;
    }
}
