/*
 * Runnable posted to the main handler after a successful post. It refreshes the comments of the
 * answer that was posted to, subject to the presenter's mode 6 check.
 */
package com.android.zhuishushenqi.bookcity.tracking;

class RefreshCommentsTask implements Runnable {
    final BookHelpCommentPresenter.PostResultSubscriber owner;

    RefreshCommentsTask(BookHelpCommentPresenter.PostResultSubscriber postResultSubscriber) {
        this.owner = postResultSubscriber;
    }

    @Override
    public void run() {
        BookHelpCommentPresenter.PostResultSubscriber postResultSubscriber = this.owner;
        postResultSubscriber.presenter.refreshComments(postResultSubscriber.id);
    }
}
