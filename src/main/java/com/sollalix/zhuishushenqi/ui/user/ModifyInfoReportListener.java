/*
 * Adapts the report dialog's item callback to the activity's gender confirmation: position 0
 * passes true, and every other position passes false.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;

class ModifyInfoReportListener implements ReportDialogBuilder.OnReportListener{
    final ModifyUserInfoActivity activity;
    ModifyInfoReportListener(ModifyUserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReport(View view, int position)
    {
    	ModifyUserInfoActivity.confirmGender(activity, position == 0);
    }
}
