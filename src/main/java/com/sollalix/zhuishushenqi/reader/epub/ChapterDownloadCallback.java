/*
 * Passes a chapter download result to the reader: success initializes the ReaderHost's activity,
 * and an error calls onLoadFailed; the manager's callback must be a ReaderHost or the cast throws.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.v.ResultCallback;

class ChapterDownloadCallback implements ResultCallback {

    final EpubChapterManager host;

    ChapterDownloadCallback(EpubChapterManager epubChapterManager) {
        host = epubChapterManager;
    }

    @Override
    public void onSuccess(Object result) {
        EpubReaderActivity.initReader(((ReaderHost) host.callback).activity);
    }

    @Override
    public void onError(Object error) {
        ((ReaderHost) host.callback).onLoadFailed();
    }
}
