package com.sollalix.zhuishushenqi.ui.prefs;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.util.AppHelper;

public class UserPrefs extends BasePrefs {
    private static UserPrefs instance;
    private static String instanceUserId;

    private UserPrefs(String preName) {
        super(preName);
    }

    /**
     * The file name is the user id, or "-1" when there is none. It follows the current user, and
     * later calls for the same user reuse that instance.
     */
    public static UserPrefs getInstance() {
        String userid = AppHelper.getUserId();
        if (TextUtils.isEmpty(userid)) {
            userid = "-1";
        }
        if (instance == null || !userid.equals(instanceUserId)) {
            instance = new UserPrefs(userid);
            instanceUserId = userid;
        }
        return instance;
    }
}
