/*
 * Counts reading seconds per page turn and emits them in batches of at least 300 as CountEvent
 * messages through the inherited flush. Time between two calls is credited only when the reader is
 * active and the page just left is trackable. Each page is capped at 30 seconds. Pausing credits
 * the last page and flushes whatever is pending.
 */
package com.android.zhuishushenqi.module.reader.gold.reward;

import com.sollalix.zhuishushenqi.util.LogUtil;
import com.peltario.txtreader.lib.model.TxtPage;

public class ChapterTracker extends PageTracker {

    public ChapterTracker() {
        super();
    }

    @Override
    public void onPageChange(String bookId, TxtPage pageView, boolean isActive) {
        if (pageView == null || pageView.chapter == null) {
            LogUtil.debug("LocalReadHandler", "onPagerChange[textPage is invalid]");
            return;
        }
        long currentTime = System.currentTimeMillis();
        ReadRecord record = ReadRecord.of(bookId, pageView);
        // Seconds since the previous turn or onPageStart; this time belongs to the page being
        // left, which is lastRecord.
        int readTime = ReadTimeUtils.elapsedSeconds(lastTime, currentTime);
        lastTime = currentTime;

        // A null lastRecord, such as the first turn after open or onPageStart, adds nothing.
        if (isActive && isTrackable(lastRecord)) {
            int increment = clampSeconds(readTime);
            pendingSeconds += increment;
        }
        // Example: ten turns of 40 s each add 30 s apiece, and the tenth reaches 300 and posts one
        // CountEvent of 300.
        boolean needPost = pendingSeconds >= 300;
        if (needPost) {
            flush();
        }

        lastChapterIndex = record.chapterIndex;
        lastRecord = record;
    }

    @Override
    public void onPagePause() {
        long currentTime = System.currentTimeMillis();
        // The last page's time counts even if isActive was false on the previous turn.
        if (isTrackable(lastRecord)) {
            int readTime = ReadTimeUtils.elapsedSeconds(lastTime, currentTime);
            int increment = clampSeconds(readTime);
            pendingSeconds += increment;
        }
        lastTime = currentTime;
        // Flushes even when pending is below 300, so no counted time is left over after a pause.
        flush();
    }

    @Override
    public void onBookOpen(String bookId) {
        // lastTime is not reset here; onPageStart sets it.
        pendingSeconds = 0;
        lastChapterIndex = -1;
        lastRecord = null;
    }
    public void clearRecord() {
        lastRecord = null;
    }

    public void resetPending() {
        // Drops the pending seconds without posting them, unlike flush.
        pendingSeconds = 0;
        lastRecord = null;
    }
}
