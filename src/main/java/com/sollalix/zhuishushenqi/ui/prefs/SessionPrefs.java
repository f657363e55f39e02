/*
 * Lazy singleton over the "zssq_session" preferences file. Unlike ShituManager's, getInstance is
 * not synchronized.
 */
package com.sollalix.zhuishushenqi.ui.prefs;

public class SessionPrefs extends BasePrefs {
    private static SessionPrefs instance;

    private SessionPrefs(String preName) {
        super(preName);
    }

    public static SessionPrefs getInstance() {
        if (instance == null) {
            instance = new SessionPrefs("zssq_session");
        }
        return instance;
    }
}
