package com.zenririo.comicsreader.listener;

import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.ScaleType;

/** Told of each accepted change of the reader Setting. */
public interface ISettingChangeListener {
    void onHabitChanged(Habit habit);

    void onReaderModeChanged(ReaderMode readerMode);

    void onScaleTypeChanged(ScaleType scaleType);
}
