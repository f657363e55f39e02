package com.sollalix.zhuishushenqi.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.info.AppInfoHolder;

/**
 * The signed-in account as flat properties ("user.id", "account.token", "user.name"...), kept in
 * their own preferences file. AppHelper.getAccount rebuilds the account from these keys, so every
 * change here also drops AppHelper's cached account.
 */
public class UserPropertyHelper {
    private static final String PREFS_NAME = "user_property";

    private static volatile UserPropertyHelper instance;

    public static UserPropertyHelper getInstance() {
        if (instance == null) {
            synchronized (UserPropertyHelper.class) {
                if (instance == null) {
                    instance = new UserPropertyHelper();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppInfoHolder.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null when the key was never written.
     */
    public String getProperty(String key) {
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
        AppHelper.clearAccount();
    }

    public void remove(String... keys) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
        AppHelper.clearAccount();
    }

    /**
     * Stores the account under the keys AppHelper.getAccount reads back.
     */
    public void saveAccount(Account account) {
        if (account == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString("account.token", account.getToken());
        editor.putString("account.isBindPhone", String.valueOf(account.isBindMobile()));
        User user = account.getUser();
        if (user != null) {
            editor.putString("user.id", user.getId());
            editor.putString("user.name", user.getNickname());
            editor.putString("user.avatar", user.getAvatar());
            editor.putString("user.lv", String.valueOf(user.getLv()));
            editor.putString("user.gender", user.getGender());
            editor.putString("user.type", user.getType());
            if (user.getLikeCate() != null) {
                editor.putString("user.likeCate", new Gson().toJson(user.getLikeCate()));
            }
            editor.putString("user.mobile", String.valueOf(user.getMobile()));
            // Always written, as getAccount splits it: no blocks managed is an empty list.
            editor.putString("user.blockManager", user.getBlockManager() == null ? "" : TextUtils.join(",", user.getBlockManager()));
        }
        editor.apply();
        AppHelper.clearAccount();
    }

    /**
     * Signs out locally: every stored property is removed.
     */
    public void clear() {
        prefs().edit().clear().apply();
        AppHelper.clearAccount();
    }
}
