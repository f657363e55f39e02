/*
 * Handles taps on the preference-change entry of BookCityPreferenceChangeViewHolder. Every tap
 * notifies LocalBookHelper first. A logged-in user with a link gets the link opened from the
 * owning fragment for a result. A logged-out user is sent to the login screen instead. The click
 * instrumentation is closed on every path.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;

@NBSInstrumented
  class PreferenceBookClickListener implements View.OnClickListener {

    private final BookCityPreferenceChangeViewHolder holder;
    private final Context context;

    PreferenceBookClickListener(final BookCityPreferenceChangeViewHolder preferenceChangeViewHolder,
                                Context context) {
        this.holder = preferenceChangeViewHolder;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // This runs before the account check, so logged-out taps are reported too.
        LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
        if (AppHelper.hasAccount()) {
            try {
                // A null link makes a logged-in tap do nothing beyond the notification and
                // analytics.
                if (holder.insideLink != null) {
                    BookCityTracker.trackInsideLinkClick(holder.insideLink);
                    // The link is started from the fragment with request code 256, so the result
                    // is delivered to that fragment's onActivityResult rather than to the activity
                    // context.
                    holder.getBelongFragment().startActivityForResult(new InsideLinkIntent(this.context,holder
                      .insideLink),256);
                }
            } catch (Exception e) {
                // Failures while tracking or launching are printed and swallowed, so the exit
                // instrumentation below still runs.
                e.printStackTrace();
            }
        } else {
            // Logged out: only the login screen opens. The link is not opened and no result is
            // requested.
            context.startActivity(ZssqLoginActivity.createIntent(context));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
