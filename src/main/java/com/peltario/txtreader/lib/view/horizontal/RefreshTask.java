/*
 * Runnable that has the view's chapter navigator update its pages for that view; callers start it
 * on a new thread.
 */
package com.peltario.txtreader.lib.view.horizontal;

class RefreshTask implements Runnable {
    final HorizontalPageView pageView;

    RefreshTask(HorizontalPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        this.pageView.chapterList.updatePages(this.pageView);
    }
}
