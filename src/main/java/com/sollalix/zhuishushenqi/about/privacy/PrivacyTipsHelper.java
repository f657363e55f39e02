package com.sollalix.zhuishushenqi.about.privacy;

import android.app.Activity;

import com.android.zhuishushenqi.module.homebookcity.event.PersonalRecommendSwitchChangeEvent;
import com.android.zhuishushenqi.widget.PopupDialog;
import com.sollalix.zhuishushenqi.about.privacy.widget.OpenTipsPopupView;
import com.sollalix.zhuishushenqi.event.BusHolder;

import app.prefs.AppPrefs;

/**
 * The answers of the personalised recommendation tips: the screen that asked, and turning the
 * recommendation back on.
 */
public class PrivacyTipsHelper {

    /**
     * Tells the privacy tips which screen asked, so its list can be redrawn after a change.
     */
    public static class ActivityCallback implements RevokeCallback {
        final Activity activity;

        public ActivityCallback(Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * Confirming turns personal recommendation on again, refreshes the permission list and asks
     * the book city to refresh; cancel changes nothing.
     */
    static class OpenTipsListener implements OpenTipsPopupView.OpenResultListener {
        final PopupDialog dialog;
        final RevokeCallback callback;

        OpenTipsListener(PopupDialog dialog, RevokeCallback callback) {
            this.dialog = dialog;
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            dialog.dismiss();
        }

        @Override
        public void onConfirm() {
            dialog.dismiss();
            AppPrefs.getSessionPrefs().putBoolean(PermissionUtils.KEY_PERSONAL_RECOMMEND, true);
            if (callback instanceof ActivityCallback
                    && ((ActivityCallback) callback).activity instanceof PrivacyPermissionActivity) {
                ((PrivacyPermissionActivity) ((ActivityCallback) callback).activity).refreshPermissionList();
            }
            BusHolder.getBus().post(new PersonalRecommendSwitchChangeEvent());
        }
    }
}
