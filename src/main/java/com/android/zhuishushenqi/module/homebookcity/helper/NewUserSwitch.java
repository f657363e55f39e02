/*
 * Caches an on/off flag backed by the int preference "key_new_user_switch". A cached value of -1
 * means it has not been read yet, so isEnabled reads the preference once (default 0) and answers
 * true only for 1. setEnabled updates both the cache and the stored value.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

/**
 * 新用户判断开关
 */
public class NewUserSwitch {

    private static NewUserSwitch instance;

    private int switchState = -1;

    private NewUserSwitch() {

    }

    public static NewUserSwitch getInstance() {
        if (instance == null) {
            synchronized (UserProfileCache.class) {
                if (instance == null) {
                    instance = new NewUserSwitch();
                }
            }
        }
        return instance;
    }


    public boolean isEnabled() {
        if (switchState == -1) {
            switchState = SessionPrefs.getInstance().getInt("key_new_user_switch", 0);
        }
        // Any stored value other than 1 counts as off.
        return switchState == 1;
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            switchState = 1;
            SessionPrefs.getInstance().putInt("key_new_user_switch", 1);
        } else {
            switchState = 0;
            SessionPrefs.getInstance().putInt("key_new_user_switch", 0);
        }
    }
}
