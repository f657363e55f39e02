package com.sollalix.zhuishushenqi.reader.cartoon;

/** Both grids are built again from the download queue and the downloaded files. */
class NotifyListRunnable implements Runnable {
    final CartoonReaderDownLoadActivity activity;

    NotifyListRunnable(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadedAdapter.reload();
        activity.allChaptersAdapter.notifyDataSetChanged();
    }
}
