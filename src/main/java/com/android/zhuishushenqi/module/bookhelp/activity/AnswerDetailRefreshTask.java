/*
 * Runnable that shows the soft keyboard for the edit text of the detail activity's commentView,
 * using the activity returned by getCurrentActivity.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;

class AnswerDetailRefreshTask implements Runnable {
    final ZssqBookHelpAnswerDetailActivity activity;

    AnswerDetailRefreshTask(final ZssqBookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // commentView must be non-null when this runs, since its edit text is read directly.
        BookCityTracker.showSoftKeyboard(this.activity.getCurrentActivity(), this.activity.commentView.getEditText());
    }
}
