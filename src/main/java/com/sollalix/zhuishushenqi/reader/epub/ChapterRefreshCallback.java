/*
 * On success, flags the reader activity to resume on open and posts a ReaderRefreshRunnable to the
 * main thread; on error, reports a load failure. The manager's callback must be a ReaderHost.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;

class ChapterRefreshCallback implements ResultCallback {

    final EpubChapterManager host;

    ChapterRefreshCallback(EpubChapterManager epubChapterManager) {
        host = epubChapterManager;
    }

    @Override
    public void onSuccess(Object obj) {
        ReaderHost readerHost = (ReaderHost) host.callback;
        readerHost.activity.resumeOnOpen = true;
        MainThreadHandler.post(new ReaderRefreshRunnable(readerHost));
    }

    @Override
    public void onError(Object obj) {
        ((ReaderHost) host.callback).onLoadFailed();
    }
}
