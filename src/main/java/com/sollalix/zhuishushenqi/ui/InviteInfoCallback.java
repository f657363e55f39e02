/*
 * Handles the reply to the user's invite-info request on the settings screen by showing the
 * invite-code entry view in that activity, on success and on failure alike.
 */
package com.sollalix.zhuishushenqi.ui;

import android.text.TextUtils;
import android.view.View;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserShituInfoBean;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;
import com.zhuishushenqi.R;

class InviteInfoCallback implements CoinRequest.Callback {
    /**
     * Used only to look up the invite-code view by id.
     */
    final SettingsActivity activity;

    InviteInfoCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result takes the first branch, because the null check comes before any call on
        // it.
        UserShituInfoBean userShituInfoBean = (UserShituInfoBean) result;
        // Every branch, and the failure path, sets VISIBLE. The invite-code entry is shown
        // whatever the reply.
        if (userShituInfoBean == null || !userShituInfoBean.isOk() || userShituInfoBean.getInfo() == null) {
            this.activity.findViewById(R.id.settings_enter_invite_code).setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(userShituInfoBean.getInfo().getPromoter())) {
            this.activity.findViewById(R.id.settings_enter_invite_code).setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(R.id.settings_enter_invite_code).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(HttpError httpError) {
        // A failed request leaves the entry visible, the same as every success path.
        this.activity.findViewById(R.id.settings_enter_invite_code).setVisibility(View.VISIBLE);
    }
}
