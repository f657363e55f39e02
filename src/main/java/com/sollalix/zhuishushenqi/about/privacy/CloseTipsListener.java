/*
 * Handles the two results of the close-tips popup. Cancel only dismisses the dialog. Confirm
 * dismisses it, sets the personal-recommend session preference to false, refreshes the permission
 * list when the callback's activity is a PrivacyPermissionActivity, and posts a
 * PersonalRecommendSwitchChangeEvent on the bus.
 */
package com.sollalix.zhuishushenqi.about.privacy;

import android.app.Activity;

import com.android.zhuishushenqi.widget.PopupDialog;
import app.prefs.AppPrefs;
import com.android.zhuishushenqi.module.homebookcity.event.PersonalRecommendSwitchChangeEvent;
import com.sollalix.zhuishushenqi.about.privacy.widget.CloseTipsPopupView;
import com.sollalix.zhuishushenqi.event.BusHolder;

/**
 * @Description 关闭提示弹窗回调
 */
class CloseTipsListener implements CloseTipsPopupView.CloseResultListener {

    final PopupDialog dialog;

    final RevokeCallback listener;

    CloseTipsListener(PopupDialog dialog, RevokeCallback callback) {
        this.dialog = dialog;
        this.listener = callback;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // The preference is written before the list refresh and the bus post, so anything they
        // read from it already sees false.
        AppPrefs.getSessionPrefs().putBoolean("sp_privacy_personal_recommend", false);
        if (listener!=null){
            // A non-null callback must be a PrivacyTipsHelper.ActivityCallback, because it is cast
            // to read its activity.
            final Activity activity = ((PrivacyTipsHelper.ActivityCallback) listener).activity;
            if (activity instanceof PrivacyPermissionActivity){
                ((PrivacyPermissionActivity)activity).refreshPermissionList();
            }
        }
        BusHolder.getBus().post(new PersonalRecommendSwitchChangeEvent());
    }
}
