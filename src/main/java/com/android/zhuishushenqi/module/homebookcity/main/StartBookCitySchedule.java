package com.android.zhuishushenqi.module.homebookcity.main;

import com.android.zhuishushenqi.module.task.redpacket.logic.BrowseTimerHelper;

/**
 * Posted by BookCityFragment once its first tabs are shown while it is visible: (re)starts the
 * book-city browse timer, so the browse task counts from the moment there is something to browse.
 */
class StartBookCitySchedule implements Runnable {
    final BookCityFragment fragment;

    StartBookCitySchedule(BookCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BrowseTimerHelper.cancelBrowseTimer();
        BrowseTimerHelper.startBrowseTimer();
    }
}
