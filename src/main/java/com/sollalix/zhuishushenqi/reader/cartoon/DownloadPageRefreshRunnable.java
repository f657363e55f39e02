package com.sollalix.zhuishushenqi.reader.cartoon;

/** A chapter finished downloading: the button and both grids show the new state. */
class DownloadPageRefreshRunnable implements Runnable {
    final CartoonReaderDownLoadActivity activity;

    DownloadPageRefreshRunnable(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshDownloadButton();
        CartoonReaderDownLoadActivity.notifyListChanged(activity, false);
    }
}
