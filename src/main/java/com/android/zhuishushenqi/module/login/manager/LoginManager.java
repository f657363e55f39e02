package com.android.zhuishushenqi.module.login.manager;

import android.content.Context;
import android.text.TextUtils;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

/**
 * Login state as the start-up jobs see it. User data is only updated and synced while an account
 * is logged in; user info is the avatar and nickname cached by the start-up user-info fetch.
 */
public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    private LoginManager() {
    }

    public boolean isUpdateDisabled() {
        return !AppHelper.isLoggedIn();
    }

    public boolean isSyncDisabled() {
        return !AppHelper.isLoggedIn();
    }

    public boolean hasUserInfo() {
        return !TextUtils.isEmpty(ToastUtil.getString(getContext(), "user_hear_user_name", ""));
    }

    public boolean hasAccountInfo() {
        Account account = AppHelper.getAccount();
        return account != null && account.getUser() != null;
    }

    /**
     * Blocking; callers run it off the main thread. Caches the same avatar (scale 2) and nickname
     * as the start-up user-info fetch.
     */
    public void refreshUserInfo() {
        String token = AppHelper.getToken();
        if (TextUtils.isEmpty(token)) return;
        try {
            UserInfo userInfo = ApiServiceHolder.getInstance().getApiService().getUserInfo(token);
            ToastUtil.putString(getContext(), "user_hear_icon_url", userInfo.getScaleAvatar(2));
            ToastUtil.putString(getContext(), "user_hear_user_name", userInfo.getNickname());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Context getContext() {
        return AppInfoHolder.getInstance().getContext();
    }
}
