/*
 * Posted by downloadChapters when no chapter needs buying. It calls requestDownload with the
 * activity's bookId and tocId, refreshes the button label and both lists, then posts a
 * CartoonDownloadEvent on the shared bus.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.BusHolder;

// 批量下载后刷新 UI
class DownloadRefreshTask implements Runnable {
    final CartoonReaderDownLoadActivity activity;

    DownloadRefreshTask(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CartoonDownloadManager.getInstance().requestDownload(activity.bookId, activity.tocId);
        activity.refreshDownloadButton();
        CartoonReaderDownLoadActivity.notifyListChanged(activity, false);
        activity.downloadedAdapter.reload();
        BusHolder.getBus().post(new com.sollalix.zhuishushenqi.event.CartoonDownloadEvent());
    }
}
