/*
 * Handles the answer to an active-user ranking request. A successful ActiveRanking with at least
 * one user becomes the ActiveUserActivity's list data, shown through a new ActiveUserAdapter;
 * errors are ignored.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.adapter.ActiveUserAdapter;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.bookhelp.ActiveRanking;

class ActiveUserCallback implements ResultCallback {

    @Override
    public void onError(Object errorMessage) {

    }

    ActiveUserCallback(ActiveUserActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
      try {
            // A result of another type throws ClassCastException, which the catch below only logs.
            ActiveRanking ranking = (ActiveRanking) result;
            // A null, not-ok or empty ranking leaves the current list untouched.
            if (ranking != null && ranking.isOk() && ranking.getUsers() != null && ranking.getUsers().size() > 0) {
              // View changes are posted through runOnUiThread, so the adapter and list view are
              // only touched on the UI thread.
              activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.activeUsers = ranking.getUsers();
                        activity.adapter = new ActiveUserAdapter(activity, activity.activeUsers);
                        activity.listView.setAdapter(activity.adapter);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  final ActiveUserActivity activity;
}
