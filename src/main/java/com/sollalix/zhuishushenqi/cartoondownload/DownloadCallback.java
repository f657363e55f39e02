/*
 * Receives progress for each downloaded page and notice of each finished chapter from
 * CartoonDownloadManager.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

public interface DownloadCallback {
    void onProgress(int downloadState, String bookId, String chapterId, int totalPages, int pageIndex, int chapterIndex);
    void onChapterComplete(String cartoonId, String chapterId, int chapterIndex);
}
