package com.android.zhuishushenqi.reading;

import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

public class ReadFreeChapterConfig {

    /**
     * Zero means "not loaded yet", so a stored value of 0 is read from the preferences again on
     * every call.
     */
    public static int readFreeChapter;

    // Cached once a non-zero value has been read from the preferences.
    public static int getReadFreeChapter() {
        if (readFreeChapter == 0) {
            readFreeChapter = SessionPrefs.getInstance().getInt("read_free_chapter_key", 0);
        }
        return readFreeChapter;
    }
}
