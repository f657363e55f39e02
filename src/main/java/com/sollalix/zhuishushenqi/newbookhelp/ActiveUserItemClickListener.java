/*
 * Handles taps on the active-user grid in the list fragment's header: depending on the tap, it
 * opens the weekly ranking web page, opens a user's profile, or swallows the tap when the host
 * activity has flagged a touch. The click work sits inside a try block that catches and prints any
 * exception, so analytics tracking and the instrumentation exit still run afterwards.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.ActiveUser;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

@NBSInstrumented
class ActiveUserItemClickListener implements AdapterView.OnItemClickListener {
    final NewBookHelpListFragment fragment;

    ActiveUserItemClickListener(NewBookHelpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        try {
            // When the first-page activity has set userTouched, this click is consumed without
            // navigating and the flag is reset, so only the next tap acts.
            if (this.fragment.getActivity() instanceof NewBookHelpFirstPageActivity2
                    && ((NewBookHelpFirstPageActivity2) this.fragment.getActivity()).userTouched) {
                ((NewBookHelpFirstPageActivity2) this.fragment.getActivity()).userTouched = false;
            } else if (position == 5) {
                // Grid position 5 is not a user: it opens the active-user ranking page in a web
                // screen, titled with the weekly active users string.
                this.fragment.startActivity(WebIntentFactory.createWebIntent(this.fragment.getContext(),
                        "本周活跃用户", AppConstants.bookShortageRankUrl));
            } else {
                // +1 因为第一个被封面占了
                ActiveUser user = this.fragment.activeUsers.get(position + 1);
                // A null entry or an entry without a user is skipped silently instead of opening
                // an empty profile.
                if (user != null && user.getUser() != null) {
                    NewBookHelpListFragment.openUserProfile(this.fragment, user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        NBSActionInstrumentation.onItemClickExit();
    }
}
