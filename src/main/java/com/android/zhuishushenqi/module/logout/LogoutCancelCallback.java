/*
 * Fills LogoutCancelActivity's time notice, avatar, user id and nickname from a LogoutInfoModel
 * response by writing straight into that activity's view fields, so those fields must be set
 * before the response arrives. A failed request leaves the screen as it was.
 */
package com.android.zhuishushenqi.module.logout;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.LogoutInfoModel;
import com.zhuishushenqi.R;

import app.util.AppUtils;

class LogoutCancelCallback implements HttpCallback {
    final LogoutCancelActivity activity;

    LogoutCancelCallback(LogoutCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        LogoutInfoModel logoutInfoModel = (LogoutInfoModel) o;
        // All three checks must pass before any view is touched. A null model, a result that is
        // not ok, or a missing result bean leaves every field showing its layout default.
        if (logoutInfoModel != null && logoutInfoModel.isOk() && logoutInfoModel.getResult() != null) {
            LogoutInfoModel.ResultBean result = logoutInfoModel.getResult();
            this.activity.timeText.setText(AppUtils.newBuilder("您的账号已提交注销申请，将在").append(result.getDate()).append("之前完成审核，您可在此页面选择是否放弃注销。").toString());
            this.activity.avatarView.setImageUrl(result.getFullAvatar(), R.drawable.avatar_default);
            this.activity.userIdText.setText(result.getUserId());
            this.activity.userNameText.setText(result.getNickname());
        }
    }

    @Override
    public void onFailure(HttpError httpError) {
    }
}
