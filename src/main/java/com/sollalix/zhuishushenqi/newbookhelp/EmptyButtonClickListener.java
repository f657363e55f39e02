/*
 * Handles the button on MyBookHelpFragment's empty state by opening a screen chosen by the
 * fragment's tab, with performance and analytics hooks around the click.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
 class EmptyButtonClickListener implements View.OnClickListener {
    final MyBookHelpFragment fragment;

    EmptyButtonClickListener(MyBookHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // tabIndex is read from the fragment at click time, so the tab the fragment was created
        // for decides which screen opens.
        Intent intent;
        // Tab 0 opens AddQuestionActivity; any other index, for example 1 or 2, opens
        // ZssqBookHelpActivity.
        if (this.fragment.tabIndex == 0) {
            // Both branches use the fragment's activity as the context, so the fragment must be
            // attached when the button is tapped.
            intent = new Intent(this.fragment.getActivity(), AddQuestionActivity.class);
            this.fragment.getActivity().startActivity(intent);
            this.fragment.getActivity();
            int i = AppConstants.flag;
        } else {
            intent = new Intent(this.fragment.getActivity(), ZssqBookHelpActivity.class);
            this.fragment.getActivity().startActivity(intent);
            this.fragment.getActivity();
            int j = AppConstants.flag;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
