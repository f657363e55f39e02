package com.sollalix.zhuishushenqi.reader.dl;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import app.info.AppInfoHolder;

/**
 * Offline cache of a range of chapters of the open book: fetches them one after another into the
 * reading session and reports the progress as the "com.sollalix.zhuishushenqi.dlReceiver" local
 * broadcast that CacheProgressBarView shows (SerDlStopFlag 0 while running, -1 when done, -2 when
 * a fetch failed and the cache stopped).
 */
public class ChapterDownloader {
    public static final String ACTION = "com.sollalix.zhuishushenqi.dlReceiver";

    private String bookId;
    private int endIndex;
    private int total;
    private int done;

    public void download(String bookId, int startIndex, int count) {
        ReaderManager manager = ReaderManager.getInstance();
        this.bookId = bookId;
        this.endIndex = Math.min(startIndex + count, manager.getTotalChapterCount());
        this.total = Math.max(0, endIndex - startIndex);
        this.done = 0;
        next(startIndex);
    }

    private void next(final int index) {
        if (index >= endIndex) {
            notifyProgress(-1);
            return;
        }
        ReaderManager manager = ReaderManager.getInstance();
        int status = manager.getChapterStatus(index);
        if (status != 1) {
            // already fetched, or not readable without a purchase: nothing to fetch
            done++;
            notifyProgress(0);
            next(index + 1);
            return;
        }
        manager.requestChapter(index, new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                ReaderManager.getInstance().unlockReader(null);
                notifyProgress(-2);
            }

            @Override
            public void onSuccess(Object result) {
                ReaderManager.getInstance().unlockReader(null);
                done++;
                notifyProgress(0);
                next(index + 1);
            }
        });
    }

    private void notifyProgress(int stopFlag) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("bookId", bookId);
        intent.putExtra("SerDlCurrentCount", done);
        intent.putExtra("SerDlChapterCount", total);
        intent.putExtra("SerDlStopFlag", stopFlag);
        LocalBroadcastManager.getInstance(AppInfoHolder.getInstance().getContext()).sendBroadcast(intent);
    }
}
