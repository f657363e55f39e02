/*
 * Runnable that refreshes OtherUserActivity's views and then refreshes its relation state, in that
 * order.
 */
package com.sollalix.zhuishushenqi.ui.post;

class OtherUserRefreshTask implements Runnable {
    final OtherUserActivity activity;

    OtherUserRefreshTask(OtherUserActivity activity2) {
        this.activity=activity2;
    }

    @Override
    public void run() {
        activity.refreshViews();
        OtherUserActivity.refreshRelationState(activity);
    }
}
