/*
 * Handles taps on the change-preference entry of BookCityMiddleChangePreferenceViewHolder. Each
 * tap notifies LocalBookHelper. A logged-in user with a link gets the click logged and the link
 * opened from the owning fragment with request code 256. A logged-out user is sent to the login
 * screen. The flow matches PreferenceBookClickListener, with only the holder type differing.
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
class PreferenceChangeClickListener implements View.OnClickListener {
    private final BookCityMiddleChangePreferenceViewHolder holder;
    private final Context context;

    PreferenceChangeClickListener(BookCityMiddleChangePreferenceViewHolder bookCityMiddleChangePreferenceViewHolder, Context context) {
        this.holder = bookCityMiddleChangePreferenceViewHolder;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The notification is sent before the account check, so it happens whether or not the user
        // is logged in.
        LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
        if (AppHelper.hasAccount()) {
            try {
                // When the link is null, a logged-in tap only produces the notification and the
                // analytics calls.
                if (holder.insideLink != null) {
                    BookCityTracker.trackInsideLinkClick(holder.insideLink);
                    // startActivityForResult on the fragment sends the result, tagged 256, back to
                    // that fragment.
                    holder.getBelongFragment().startActivityForResult(new InsideLinkIntent(this.context,holder
                      .insideLink),
                      256);
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed so that onClickEventExit below is still
                // reached.
                e.printStackTrace();
            }
        } else {
            // Without an account, the login activity is started from the context and the link is
            // ignored.
            context.startActivity(ZssqLoginActivity.createIntent(context));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }


}
