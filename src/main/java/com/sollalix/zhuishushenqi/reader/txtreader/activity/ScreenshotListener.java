/*
 * Screenshot callback for the reader. It reports a business error tagged with the open book and
 * chapter, then clears ScreenshotObserver.screenshotInProgress after a delay.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.activity;

import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.util.ScreenshotObserver;

class ScreenshotListener implements ScreenshotObserver.ScreenshotCallback {
    final ReaderNewActivity activity;

    ScreenshotListener(ReaderNewActivity readerNewActivity) {
        this.activity=readerNewActivity;
    }

    @Override
    public void onScreenshot(String s) {
        ReaderIntentBookInfo bookInfo = activity.intentBookInfo;
        // The label is a fixed string. bookId becomes empty when intentBookInfo is null, and the
        // chapter is one-based, so chapterIndex 0 is sent as "1".
        CommonUtils.trackBusinessError("\u7528\u6237\u622a\u5c4f", (bookInfo != null ? bookInfo.bookId : ""), "" + (activity.chapterIndex + 1));
        // The flag is not cleared here but on the main thread 5000 ms later; until then it keeps
        // whatever value it had.
        CommonUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenshotObserver.screenshotInProgress = false;
            }
        }, 5000);
    }
}
