/*
 * Search button handler. It trims the search box text and shows a prompt toast when only
 * whitespace was typed; otherwise it runs the activity's search with the trimmed keyword.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class SearchButtonClickListener implements View.OnClickListener {

    final NewBookHelpSearchActivity activity;

    SearchButtonClickListener(NewBookHelpSearchActivity newBookHelpSearchActivity) {
        this.activity = newBookHelpSearchActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Trimming first means input of only spaces, such as "   ", counts as empty and never
        // reaches doSearch.
        if (activity.searchInput.getText().toString().trim().equals("")) {
            ToastUtil.showToast(activity, "请输入要搜索的关键字");
        } else {
            // The text is read and trimmed again here, and false is passed as doSearch's second
            // argument.
            activity.doSearch(activity.searchInput.getText().toString().trim(), false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
