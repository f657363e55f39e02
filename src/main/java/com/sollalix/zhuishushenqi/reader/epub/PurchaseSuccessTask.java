/*
 * Posted to the main thread after a successful purchase. Through the manager's purchase listener
 * it closes the purchase sheet, adds the book to the shelf and reloads chapter keys from the
 * cache. Unless `skipChapterLoad` is set, it also shows progress and loads the listener's chapter
 * index. Without a listener it does nothing, and any exception inside the steps is caught.
 */
package com.sollalix.zhuishushenqi.reader.epub;

class PurchaseSuccessTask implements Runnable {
    final PurchaseBatchInfoManager manager;

    PurchaseSuccessTask(PurchaseBatchInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            EpubReaderActivity.EpubPurchaseListener listener = (EpubReaderActivity.EpubPurchaseListener) manager.listener;
            try {
                listener.activity.bottomSheet.dismiss();
                listener.activity.addToShelf();
                EpubChapterManager.getInstance().loadKeysFromCache();
                if (!listener.skipChapterLoad) {
                    listener.activity.setProgressVisible(true);
                    EpubReaderActivity activity = listener.activity;
                    int chapterIndex = listener.chapterIndex;
                    EpubChapterManager.getInstance().loadChapter(chapterIndex, new ChapterLoadCallback(activity, chapterIndex));
                }
            } catch (Exception e) {
            }
        }
    }
}
