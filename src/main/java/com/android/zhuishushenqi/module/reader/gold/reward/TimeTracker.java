/*
 * Accrues reading time on each page turn into several counters. totalReadDurationSec is saved
 * through ReaderHelper and posted to the incentive server. totalReadForReadTask and
 * readTotalTimeSecNotReset serve the read task and the per-open total, and pendingSeconds is
 * flushed as a CountEvent. onBookOpen restores the saved duration and posts at once. onPageChange
 * accrues the time of the page just left and posts on a chapter change or once 300 s are reached,
 * while onPagePause accrues, saves, flushes and posts. Each post attempt ends in an
 * AfterPostReadTimeEvent on the bus.
 */
package com.android.zhuishushenqi.module.reader.gold.reward;

import com.android.zhuishushenqi.apimanager.GoldCoinNewApiManager;
import com.android.zhuishushenqi.readtime.event.AfterPostReadTimeEvent;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.reader.gold.CoinManager;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ValueEvent;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.tts.service.XunFeiTtsSpeakingService;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.peltario.txtreader.lib.model.TxtPage;
import app.info.AppInfoHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读时长奖励处理类。
 */

public class TimeTracker extends PageTracker {

    private List<ReadRecord> readRecords;
    private List<ReadRecord> pendingRecords;
    /**
     * Reward mode read from LocalBookHelper on open and refresh, or set via setBookType; compared
     * against "ad" and "read".
     */
    private String bookType;

    /**
     * 用于埋点或者事件上报的阅读时间（秒）
     */
    private int totalReadDurationSec;
    /**
     * 阅读任务用的时长
     */
    private int totalReadForReadTask;
    /**
     * 打开书籍后累计的阅读时长（秒）
     */
    private int readTotalTimeSecNotReset;

    protected String bookKey;

    /** Pages turned and chapters changed since the book was opened. */
    private int pageCount;
    private int chapterCount;

    public TimeTracker() {
        this.readRecords = new ArrayList<>();
        this.pendingRecords = new ArrayList<>();
    }

    /**
     * With time pending, network and login, the time (at most 1790 s) is posted to the incentive
     * server, the counter and the saved duration are zeroed and the event follows the answer.
     * Otherwise the counter is kept and AfterPostReadTimeEvent is posted at once.
     */
    private void postReadTimeEvent(boolean isReaderInit, boolean clearStatus,
            boolean isAfterLogin) {
        // All three must hold; an empty counter, no network or no login skips the request and
        // keeps the counter as it is.
        if (totalReadDurationSec > 0 && ToastUtil.isNetworkAvailable(AppInfoHolder.getInstance().getContext())
                && AppHelper.isLoggedIn()) {
            // Capped per request: 2000 s pending posts 1790 and the counter restarts at 0 on
            // success.
            int totalDuration = Math.min(totalReadDurationSec, 1790);
            // Zeroed before the request, so turns made while it is in flight accrue from 0.
            totalReadDurationSec = 0;
            ReaderHelper.saveReadTimeDuration(0);
            GoldCoinNewApiManager.getInstance().getApi().postReadTime(String.valueOf(totalDuration), AppHelper.getToken())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> BusHolder.getBus().post(new AfterPostReadTimeEvent(true, isReaderInit, clearStatus,
                            isAfterLogin)), e -> {
                        e.printStackTrace();
                        // On error the posted amount is added back and saved, keeping time accrued
                        // meanwhile, so the next attempt resends it.
                        totalReadDurationSec += totalDuration;
                        ReaderHelper.saveReadTimeDuration(totalReadDurationSec);
                        BusHolder.getBus().post(new AfterPostReadTimeEvent(false, isReaderInit,
                                clearStatus, isAfterLogin));
                    });
            return;
        }
        // Failure is reported immediately here, with no request made.
        BusHolder.getBus()
                .post(new AfterPostReadTimeEvent(false, isReaderInit, clearStatus, isAfterLogin));
    }

    @Override
    public void onPageChange(String bookId, TxtPage pageView, boolean isActive) {
        if (pageView == null || pageView.chapter == null) {
            return;
        }
        ReadRecord record = ReadRecord.of(bookId, pageView);
        long currentTime = System.currentTimeMillis();
        int readTime = ReadTimeUtils.elapsedSeconds(lastTime, currentTime);
        lastTime = currentTime;

        // Computed every turn but applied only when active and the page just left is trackable.
        int increment = clampSeconds(readTime);
        if (isActive && isTrackable(lastRecord)) {
            totalReadDurationSec += increment;
            totalReadForReadTask += increment;
            readTotalTimeSecNotReset += increment;
            pendingSeconds += increment;
            // Saved on each accrual so a later onBookOpen can restore the unsent time.
            ReaderHelper.saveReadTimeDuration(totalReadDurationSec);
        }
        LogUtil.debug("ReadRewardHandler",
                "onPageChange mTotalReadDurationSec=" + totalReadDurationSec
                        + ", mReadTotalTimeSecNotReset=" + readTotalTimeSecNotReset
                        + ", mSensorsReadDurationSec=" + pendingSeconds
                        + ", mTotalReadDurationForReadTask=" + totalReadForReadTask);


        // Reports the previous chapter index (−1 before the first turn) with the new page's index
        // and the per-open total.
        BusHolder.getBus().post(ValueEvent.create(lastChapterIndex, pageView.index, readTotalTimeSecNotReset));
        // The −1 set by onBookOpen keeps the first turn after opening from counting as a chapter
        // change.
        boolean chapterChanged = record.chapterIndex != lastChapterIndex
                && lastChapterIndex >= 0;
        pageCount++;
        if (chapterChanged) {
            chapterCount++;
        }
        // Example: 290 s pending plus a 20 s page gives 310 and triggers a post; if offline the
        // counter stays at or above 300, so every later turn retries.
        if (chapterChanged || totalReadDurationSec >= 300) {
            postReadTimeEvent(false, false, false);
            flush();
        }

        // Requires an active reader with no TTS service running, teenager mode off, a logged-in
        // user and no new reader orientation.
        boolean readerAvailable =
                isActive && !SystemUtils.AppUtils.isServiceRunning(
                        XunFeiTtsSpeakingService.class.getName())
                        && !TeenagerModeManager.isTeenagerModeOn() && AppHelper.isLoggedIn()
                        && !ReaderHelper.isNewReaderOrientation();
        if ("ad".equals(bookType) && readerAvailable && lastRecord != null
                && lastRecord.hasBounds) {

        }

        if (isTrackable(lastRecord) && readerAvailable) {
            CoinManager.getInstance();
        }

        // Stored last, so the next call credits time to this page and compares its chapter.
        lastChapterIndex = pageView.chapter.chapterIndex;
        lastRecord = record;
    }

    @Override
    public void onPagePause() {
        LogUtil.debug("ReadRewardHandler", "onPagePause");
        try {
            long currentTime = System.currentTimeMillis();
            // Credits the time on the last page before the reader leaves.
            if (isTrackable(lastRecord)) {
                int readTime = ReadTimeUtils.elapsedSeconds(lastTime, currentTime);
                int increment = clampSeconds(readTime);
                totalReadDurationSec += increment;
                totalReadForReadTask += increment;
                readTotalTimeSecNotReset += increment;
                pendingSeconds += increment;
            }
            LogUtil.debug("ReadRewardHandler",
                    "onPagePause mTotalReadDurationSec="
                            + totalReadDurationSec + ", mReadTotalTimeSecNotReset="
                            + readTotalTimeSecNotReset + ", mSensorsReadDurationSec="
                            + pendingSeconds + ", mTotalReadDurationForReadTask=" +
                            totalReadForReadTask);
            lastTime = currentTime;
            // Saved before the post, which zeroes the stored value again only if a request is
            // sent.
            ReaderHelper.saveReadTimeDuration(totalReadDurationSec);
            flush();
            postReadTimeEvent(false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBookOpen(String bookId) {
        try {
            lastRecord = null;
            lastChapterIndex = -1;
            // Resumes from the duration saved by earlier accruals, so time left unsent from a
            // previous session is carried over.
            totalReadDurationSec = ReaderHelper.getReadTimeDuration(totalReadDurationSec);
            // The task counter starts from the restored duration, while the per-open total starts
            // at 0.
            totalReadForReadTask = (totalReadDurationSec);
            readTotalTimeSecNotReset = 0;
            pendingSeconds = 0;
            pageCount = 0;
            chapterCount = 0;
            bookType = LocalBookHelper.getRewardMode();
            // isReaderInit is true, so listeners can tell the post made on opening from later
            // ones.
            postReadTimeEvent(true, false, false);
            this.bookKey = bookId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getTotalReadForTask() {
        return totalReadForReadTask;
    }

    public int getRewardPercent() {
        // Returns 100 only when the daily "read" limit is reached and either the mode is "read" or
        // the "ad" limit is also reached; otherwise it returns 0.
        boolean adLimitReached = LocalBookHelper.isDailyLimitReached("ad");
        if (LocalBookHelper.isDailyLimitReached("read")) {
            if ("read".equals(bookType) || adLimitReached) {
                return 100;
            }
        }
        CoinManager.getInstance();
        return Math.min(100, 0);
    }
    public void refreshState() {
        // Clearing the record makes the next turn credit nothing, and pending seconds are dropped
        // without a CountEvent.
        lastRecord = null;
        pendingSeconds = 0;
        if (pendingRecords != null) {
            pendingRecords.clear();
        }
        if (readRecords != null) {
            readRecords.clear();
        }
        bookType = LocalBookHelper.getRewardMode();
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
        // Switching to any mode other than "ad" empties pendingRecords.
        if (!"ad".equals(bookType) && pendingRecords != null) {
            pendingRecords.clear();
        }
    }

    public void postEvent(boolean clearStatus, boolean isAfterLogin) {
        // Lets callers trigger a post with their own flags; isReaderInit is always false here.
        postReadTimeEvent(false, clearStatus, isAfterLogin);
    }
}
