package com.sollalix.zhuishushenqi.ui.prefs;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.util.AppHelper;

public class UserPrefs extends BasePrefs {
    private static UserPrefs instance;

    private UserPrefs(String preName) {
        super(preName);
    }

    /**
     * The file name is the user id, or "-1" when there is none. It is fixed by the first call, and
     * later calls reuse that instance.
     */
    public static UserPrefs getInstance() {
        String userid = AppHelper.getUserId();
        if (TextUtils.isEmpty(userid)) {
            userid = "-1";
        }
        if (instance == null) {
            instance = new UserPrefs(userid);
        }
        return instance;
    }
}
