/*
 * Relays each setting change to the ComicsReaderView it was built with: habit, reader mode and
 * scale type map one-to-one to changeHabit, changeReaderMode and changeScaleType. Changes are
 * ignored when that view is null. ComicsReaderView registers one instance on the Setting the first
 * time reading starts.
 */
package com.zenririo.comicsreader.reader.setting;

import com.zenririo.comicsreader.listener.ISettingChangeListener;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;

public class SettingManager implements ISettingChangeListener {

    private ComicsReaderView comicsReaderView;

    public SettingManager(ComicsReaderView comicsReaderView) {
        this.comicsReaderView = comicsReaderView;
    }

    @Override
    public void onHabitChanged(Habit habit) {
        if (comicsReaderView != null) {
            comicsReaderView.changeHabit(habit);
        }
    }

    @Override
    public void onReaderModeChanged(ReaderMode readerMode) {
        if (comicsReaderView != null) {
            comicsReaderView.changeReaderMode(readerMode);
        }
    }

    @Override
    public void onScaleTypeChanged(ScaleType scaleType) {
        if (comicsReaderView != null) {
            comicsReaderView.changeScaleType(scaleType);
        }
    }
}
