/*
 * Reacts to selection changes in the tag adapter by setting the start-read button background and,
 * at the limit, warning the user. A count of zero uses one drawable and any other count uses the
 * other. canShowWarning makes the first arrival at maxSelect silent, so only a later callback
 * still at maxSelect shows the 最多选择 toast.
 */
package com.sollalix.zhuishushenqi.ui.newuserwelfare.activity;

import app.util.AppUtils;

import com.sollalix.zhuishushenqi.model.UserPreferenceTagBean;
import com.sollalix.zhuishushenqi.ui.UserPreferenceTagAdapter;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;

class TagSelectionListener implements UserPreferenceTagAdapter.OnSelectionChangedListener {
    final NewUserChoosePreferenceActivity activity;

    TagSelectionListener(NewUserChoosePreferenceActivity newUserChoosePreferenceActivity) {
        this.activity = newUserChoosePreferenceActivity;
    }

    @Override
    public void onSelectionChanged(ArrayList<UserPreferenceTagBean> arrayList) {
        int size = arrayList.size();
        // A count of zero leaves canShowWarning unchanged.
        if (size <= 0) {
            this.activity.startReadButton.setBackgroundResource(R.drawable.tel_login_bg_red_24);
        } else if (size != this.activity.maxSelect) {
            this.activity.startReadButton.setBackgroundResource(R.drawable.tel_login_bg_red_100);
            this.activity.canShowWarning = true;
        } else {
            this.activity.startReadButton.setBackgroundResource(R.drawable.tel_login_bg_red_100);
            // The first time the limit is reached no warning is shown
            if (this.activity.canShowWarning) {
                this.activity.canShowWarning = false;
                return;
            }
            ToastUtil.showToast(AppUtils.newBuilder("最多选择").append(this.activity.maxSelect).append("个").toString());
        }
    }
}
