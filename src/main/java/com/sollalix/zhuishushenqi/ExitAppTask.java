package com.sollalix.zhuishushenqi;

import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

// Work done in the background when the last visible activity stops. It records when the app was
// left, which StartupTask reads on the next return to report the time spent away.
class ExitAppTask implements Runnable {

    @Override // java.lang.Runnable
    public void run() {
        SessionPrefs.getInstance().putLong("out_app_last_time_stamp", System.currentTimeMillis());
    }
}
