/*
 * Holds the reader's habit, reader mode, quality flag and scale type, built through Builder and
 * changed through setters that notify one ISettingChangeListener. Habit and scale type change only
 * while the mode is MODE_VIEWPAGER, and each notifying setter ignores a value equal to the current
 * one.
 */
package com.zenririo.comicsreader.reader.setting;

import com.zenririo.comicsreader.listener.ISettingChangeListener;

public class Setting {
    private Habit mHabit;
    private ReaderMode mReaderMode;
    private boolean showQuality;
    private ScaleType mScaleType;

    public Habit getHabit() {
        return mHabit;
    }

    public boolean getQuality() {
        return showQuality;
    }

    public ReaderMode getReaderMode() {
        return mReaderMode;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public void setHabit(Habit mHabit) {
        // Rejected outside MODE_VIEWPAGER, so list modes keep whatever habit they had on entry.
        if (mHabit == this.mHabit || mReaderMode != ReaderMode.MODE_VIEWPAGER) {
            return;
        }
        this.mHabit = mHabit;
        if (settingChangeListener != null) {
            settingChangeListener.onHabitChanged(mHabit);
        }
    }

    public void setReaderMode(ReaderMode mReaderMode) {
        if (mReaderMode == this.mReaderMode) {
            return;
        }
        // Leaving MODE_VIEWPAGER with LEFT_HABIT first resets the habit to RIGHT_HABIT. This has
        // to happen before the mode field changes, since setHabit refuses once the mode is not
        // MODE_VIEWPAGER. The listener therefore hears the habit change before the mode change.
        if (this.mReaderMode == ReaderMode.MODE_VIEWPAGER && mHabit == Habit.LEFT_HABIT) {
            setHabit(Habit.RIGHT_HABIT);
        }
        // The field is stored before notifying, so the listener already sees the new mode through
        // getReaderMode.
        this.mReaderMode = mReaderMode;
        if (settingChangeListener != null) {
            settingChangeListener.onReaderModeChanged(mReaderMode);
        }
    }

    public void setScaleType(ScaleType mScaleType) {
        if (this.mScaleType == mScaleType || mReaderMode != ReaderMode.MODE_VIEWPAGER)
            return;
        this.mScaleType = mScaleType;
        if (settingChangeListener != null) {
            settingChangeListener.onScaleTypeChanged(mScaleType);
        }
    }

    private ISettingChangeListener settingChangeListener;

    public void setSettingChangeListener(ISettingChangeListener settingChangeListener) {
        this.settingChangeListener = settingChangeListener;
    }

    /**
     * Changes the flag without notifying the listener.
     */
    public void setShowQuality(boolean showQuality) {
        this.showQuality = showQuality;
    }


    /**
     * Copies the builder's values as given, without the setters' mode guards and without any
     * listener call.
     */
    private Setting(Builder builder) {
        this.mHabit = builder.mHabit;
        this.mReaderMode = builder.mReaderMode;
        this.showQuality = builder.showQuality;
        this.mScaleType = builder.mScaleType;
    }


    public static class Builder {
        private Habit mHabit;
        private ReaderMode mReaderMode;
        private boolean showQuality;
        private ScaleType mScaleType;

        /**
         * Defaults are RIGHT_HABIT, MODE_VIEWPAGER, no quality display and FIT_CENTER.
         */
        public Builder() {
            mHabit = Habit.RIGHT_HABIT;
            mReaderMode = ReaderMode.MODE_VIEWPAGER;
            showQuality = false;
            mScaleType = ScaleType.FIT_CENTER;
        }

        public Setting build() {
            return new Setting(this);
        }

        public Builder setHabit(Habit habit) {
            this.mHabit = habit;
            return this;
        }

        public Builder setReaderMode(ReaderMode readerMode) {
            this.mReaderMode = readerMode;
            return this;
        }

        public Builder setShowQuality(boolean showQuality) {
            this.showQuality = showQuality;
            return this;
        }

        public Builder setScaleType(ScaleType scaleType) {
            this.mScaleType = scaleType;
            return this;
        }
    }
}
