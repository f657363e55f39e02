/*
 * Runnable that stops the swipe-refresh spinner on the fragment that owns the given feed load
 * task.
 */
package com.sollalix.zhuishushenqi.ui.user;

class StopRefreshRunnable implements Runnable {
    final MyPublishPostFragment.FeedLoadTask task;

    StopRefreshRunnable(MyPublishPostFragment.FeedLoadTask feedLoadTask) {
        this.task = feedLoadTask;
    }

    @Override
    public void run() {
        this.task.owner.refreshLayout.setRefreshing(false);
    }
}
