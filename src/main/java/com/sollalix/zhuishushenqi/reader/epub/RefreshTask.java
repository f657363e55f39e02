/*
 * Hides the reader's progress indicator through the manager's purchase listener, and does nothing
 * when no listener is set.
 */
package com.sollalix.zhuishushenqi.reader.epub;

class RefreshTask implements Runnable {
    final PurchaseBatchInfoManager manager;

    RefreshTask(PurchaseBatchInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            ((EpubReaderActivity.EpubPurchaseListener) manager.listener).activity.setProgressVisible(false);
        }
    }
}
