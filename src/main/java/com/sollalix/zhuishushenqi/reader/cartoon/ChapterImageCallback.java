/*
 * Receives one chapter's image list for CartoonDownloadManager.startDownload, caching a non-null
 * result under the url-encoded chapter url that downloadNext later reads. Success and failure both
 * count the chapter as finished, so a failed fetch does not stall the book. Whichever callback
 * brings finishedCount to totalCount starts downloadNext and posts the completion event.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FontDownloadSucceededEvent;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

class ChapterImageCallback implements ResultCallback {

    final CartoonDownloadManager manager;
    final String bookId;
    final String sourceId;
    /**
     * startDownload passes the chapter url here, and it is what gets url-encoded as the cache
     * name.
     */
    final String chapterKey;

    ChapterImageCallback(CartoonDownloadManager manager, String bookId, String sourceId, String chapterKey) {
        this.manager = manager;
        this.bookId = bookId;
        this.sourceId = sourceId;
        this.chapterKey = chapterKey;
    }

    @Override
    public void onError(Object msg) {
        // Failure counts as finished too, so the remaining count still reaches totalCount.
        if (this.manager.finishedCount.incrementAndGet() >= this.manager.totalCount) {
            this.manager.downloadNext(this.bookId, this.sourceId);
            BusHolder.getBus().post(new FontDownloadSucceededEvent());
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            FileCacheUtils.saveCartoonImages(this.bookId, this.sourceId, AppHelper.urlEncode(this.chapterKey), (CartoonImages) result);
        }
        if (this.manager.finishedCount.incrementAndGet() >= this.manager.totalCount) {
            this.manager.downloadNext(this.bookId, this.sourceId);
            BusHolder.getBus().post(new FontDownloadSucceededEvent());
        }
    }
}
