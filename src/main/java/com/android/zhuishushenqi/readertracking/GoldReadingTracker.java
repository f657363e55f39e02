/*
 * Process-wide singleton that forwards reading events to one of two lazily created trackers. It
 * uses a ChapterTracker when the last openBook call asked for one, and a TimeTracker otherwise.
 * openBook should come first so the mode is set before page and pause events arrive. The count and
 * percent getters, setBookId and setReadingState talk only to the TimeTracker; while it does not
 * exist, they return 0 or do nothing. release drops the ChapterTracker and goes back to
 * TimeTracker mode, but keeps the TimeTracker.
 */
package com.android.zhuishushenqi.readertracking;

import com.android.zhuishushenqi.module.reader.gold.reward.ChapterTracker;
import com.android.zhuishushenqi.module.reader.gold.reward.PageTracker;
import com.android.zhuishushenqi.module.reader.gold.reward.ReadingTrackerBase;
import com.android.zhuishushenqi.module.reader.gold.reward.TimeTracker;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.peltario.txtreader.lib.model.TxtPage;

public class GoldReadingTracker {
    private static final String TAG = "a";
    private static final GoldReadingTracker INSTANCE = new GoldReadingTracker();

    /**
     * Created on first use in chapter mode and cleared by release.
     */
    private ChapterTracker pageTimer;

    private TimeTracker readTimer;
    /**
     * Set by openBook; false selects the TimeTracker, and release resets it to false.
     */
    private boolean useChapterTracker = false;

    private GoldReadingTracker() {
    }

    public static GoldReadingTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the tracker for the current mode at most once and caches it in its field, so later
     * events reach the same instance.
     */
    private ReadingTrackerBase getTracker() {
        if (useChapterTracker) {
            ChapterTracker chapterTracker = this.pageTimer;
            if (chapterTracker == null) {
                chapterTracker = new ChapterTracker();
            }
            this.pageTimer = chapterTracker;
            return this.pageTimer;
        }
        TimeTracker timeTracker = this.readTimer;
        if (timeTracker == null) {
            timeTracker = new TimeTracker();
        }
        this.readTimer = timeTracker;
        return this.readTimer;
    }

    public int getPageCount() {
        TimeTracker timeTracker = this.readTimer;
        if (timeTracker != null) {
            return timeTracker.getPageCount();
        }
        return 0;
    }

    /**
     * Progress of the reading reward, 0..100; 0 until a TimeTracker exists.
     */
    public int getRewardPercent() {
        TimeTracker timeTracker = this.readTimer;
        if (timeTracker != null) {
            return timeTracker.getRewardPercent();
        }
        return 0;
    }

    public int getChapterCount() {
        TimeTracker timeTracker = this.readTimer;
        if (timeTracker != null) {
            return timeTracker.getChapterCount();
        }
        return 0;
    }

    public void startReading(String bookId, TxtPage txtPage, boolean flag) {
        getTracker().onPageChange(bookId, txtPage, flag);
    }

    public void openBook(String bookId, boolean useChapterTracker) {
        // The mode is stored before getTracker runs, so the book-open event goes to the tracker of
        // the newly chosen mode.
        this.useChapterTracker = useChapterTracker;
        getTracker().onBookOpen(bookId);
    }

    public void onReadPagePause(int chapterIndex) {
        LogUtil.debug(TAG, "onReadPagePause chapterIndex:" + chapterIndex);
        getTracker().onPagePause();
    }

    /**
     * The active tracker must be a PageTracker, or the cast throws ClassCastException.
     */
    public void onReadPageStart(int chapterIndex) {
        LogUtil.debug(TAG, "onReadPageStart chapterIndex:" + chapterIndex);
        ((PageTracker) getTracker()).onPageStart(chapterIndex);
    }

    /**
     * Pauses every tracker that exists, whatever the current mode, so one left over from an
     * earlier mode is paused too.
     */
    public void onAppPause() {
        TimeTracker timeTracker = this.readTimer;
        if (timeTracker != null) {
            timeTracker.onPagePause();
        }
        ChapterTracker chapterTracker = this.pageTimer;
        if (chapterTracker != null) {
            chapterTracker.onPagePause();
        }
    }

    public void release() {
        TimeTracker timeTracker = this.readTimer;
        if (timeTracker != null) {
            timeTracker.getClass();
        }
        ChapterTracker chapterTracker = this.pageTimer;
        if (chapterTracker != null) {
            chapterTracker.resetPending();
        }
        this.pageTimer = null;
        this.useChapterTracker = false;
    }

    public void setBookId(String bookId) {
        TimeTracker timeTracker = this.readTimer;
        if (timeTracker != null) {
            timeTracker.setBookType(bookId);
        }
    }

    public void setReadingState(boolean firstFlag, boolean secondFlag) {
        TimeTracker timeTracker = this.readTimer;
        if (timeTracker != null) {
            timeTracker.postEvent(firstFlag, secondFlag);
        }
    }
}
