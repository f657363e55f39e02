/*
 * Reacts to a choice in the shelf sort list on the settings screen: it stores the new position on
 * the activity, updates the label, saves it under "key_shelf_sort" and posts a book sync.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.util.AppUtils;

class SettingsSortListener
        implements OptionListDialog.OnReportListener {
    final SettingsActivity activity;

    SettingsSortListener(SettingsActivity receiver) {
        this.activity = receiver;
    }

    @Override
    public void onReport(View view, int position) {
        // Choosing the option that is already selected does nothing, so no save or sync is posted.
        if (this.activity.shelfSort != position) {
            this.activity.shelfSort = position;
            this.activity.shelfSortText.setText(this.activity.shelfSortLabels[position]);
            ToastUtil.putInt(this.activity, "key_shelf_sort", this.activity.shelfSort);
            AppUtils.postBookSync(BusHolder.getBus());
        }
    }
}
