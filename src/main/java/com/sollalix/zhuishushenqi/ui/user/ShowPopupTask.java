/*
 * Runnable posted by MoreClickListener that opens the detail popup using the row values the
 * listener captured.
 */
package com.sollalix.zhuishushenqi.ui.user;

class ShowPopupTask implements Runnable {
    final MoreClickListener listener;

    ShowPopupTask(MoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PayConsumeActivity.RecordAdapter.showDetailPopup(listener.adapter, listener.order, listener.button, listener.itemView, listener.position);
    }
}
