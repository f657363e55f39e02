/*
 * Runs on demand against a reader activity and redraws its page once the activity is live. If the
 * user's monthly VIP is active, it always calls releaseAfterRead and then refreshPageView.
 * Otherwise it does so only when the current page's chapter has showAd set. It stops silently
 * whenever the activity, page or chapter is missing.
 */
package com.android.zhuishushenqi.booklist2;

import com.android.zhuishushenqi.base.UserHelper;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;

class AdRefreshTask implements Runnable {

  final ReaderNewActivity activity;

  AdRefreshTask(ReaderComponentImpl component, ReaderNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // A finishing activity is skipped so no view work is done on a screen that is closing.
    if (activity == null || activity.isFinishing()) {
      return;
    }
    // The VIP path never looks at the current page or chapter.
    if (UserHelper.getInstance().isMonthlyVipActive()) {
      activity.releaseAfterRead();
      activity.refreshPageView();
      return;
    }

    // Both null checks must come before reading showAd.
    if (activity.currentPage == null || activity.currentPage.chapter == null) {
      return;
    }

    if (!activity.currentPage.chapter.showAd) {
      return;
    }
    activity.releaseAfterRead();
    activity.refreshPageView();
  }
}
