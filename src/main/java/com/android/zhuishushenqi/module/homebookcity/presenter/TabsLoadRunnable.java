/*
 * Runs on the plain thread started by loadInBackground and picks the tab load: initialLoad true
 * calls loadTabs, false calls loadBookCityPages with a null fallback tab id.
 */
package com.android.zhuishushenqi.module.homebookcity.presenter;

final class TabsLoadRunnable implements Runnable {
    final BookCityPresenter presenter;
    final boolean initialLoad;
    final String tabKey;

    TabsLoadRunnable(BookCityPresenter bookCityPresenter, boolean initial, String userType) {
        this.presenter = bookCityPresenter;
        this.initialLoad = initial;
        this.tabKey = userType;
    }

    @Override
    public void run() {
        // THREAD_PRIORITY_BACKGROUND keeps this load below the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        if (this.initialLoad) {
            BookCityPresenter.loadTabs(this.presenter, this.tabKey);
        } else {
            this.presenter.loadBookCityPages(this.tabKey, null);
        }
    }
}
