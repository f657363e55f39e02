/*
 * Click listener that sends a StatReporter report on every tap, then opens ZssqLoginActivity only
 * when AppHelper.hasAccount() returns false. The Sensors click record is sent whether or not the
 * login screen opens.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.ui.home.stat.StatReporter;
import com.sollalix.zhuishushenqi.util.AppHelper;

public final class LoginClickListener implements View.OnClickListener {
    public final BookShelfTabView tabView;

    public LoginClickListener(BookShelfTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View view) {
        BookShelfTabView bookShelfTabView = this.tabView;
        bookShelfTabView.getClass();
        // paramValue is a shared static field, so it is assigned immediately before report() for
        // this tap.
        StatReporter.paramValue = "1";
        StatReporter.report();
        Context context = bookShelfTabView.getContext();
        if (!AppHelper.hasAccount()) {
            context.startActivity(ZssqLoginActivity.createIntent(context));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
