/*
 * Click listener for the bookshelf toolbar. When no account is present, it opens the login screen
 * using the toolbar's context. Every click is then reported to the analytics tracker.
 */
package com.android.zhuishushenqi.module.booksshelf.toolbar;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;

public final class LoginClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ZSBookShelfToolbar toolbar = this.toolbar;
        // With an account, the login screen opens only if the second hasAccount check then finds
        // none. In the usual case nothing starts, and only the click is tracked.
        if (AppHelper.hasAccount()) {
            Context context = toolbar.getContext();
            if (!AppHelper.hasAccount()) {
                context.startActivity(ZssqLoginActivity.createIntent(context));
            }
        } else {
            Context context = toolbar.getContext();
            context.startActivity(ZssqLoginActivity.createIntent(context));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public LoginClickListener(ZSBookShelfToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public final ZSBookShelfToolbar toolbar;
}
