package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * Shows on the download button how many chapters are picked, and keeps their size (MB) for the
 * free-space check.
 */
class ChapterSelectListener {
    final CartoonReaderDownLoadActivity activity;

    ChapterSelectListener(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    void onSelectionChanged(int count, long totalSize) {
        activity.requiredSpace = totalSize / 1024f / 1024f;
        if (CartoonDownloadManager.getInstance().getBookState(activity.bookId) == 0) {
            activity.downloadButtonText.setText(count > 0 ? "下载(" + count + "话)" : "下载");
        }
    }
}
