package com.sollalix.zhuishushenqi.ui.host.prefs;

import com.sollalix.zhuishushenqi.ui.prefs.BasePrefs;

/**
 * Lazily created store backed by the "zssq_global" file, shared by all users of the device.
 */
public class GlobalPrefs extends BasePrefs {
    private static GlobalPrefs instance;

    private GlobalPrefs(String preName) {
        super(preName);
    }

    public static GlobalPrefs getInstance() {
        if (instance == null) {
            instance = new GlobalPrefs("zssq_global");
        }
        return instance;
    }
}
