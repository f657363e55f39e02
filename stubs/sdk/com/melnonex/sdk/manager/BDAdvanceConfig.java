// Stand-in for the melnonex ad-mediation core's settings: not in debug mode, no app name configured.
package com.melnonex.sdk.manager;

public class BDAdvanceConfig {

    private static final BDAdvanceConfig INSTANCE = new BDAdvanceConfig();

    public static BDAdvanceConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return false;
    }

    public String getAppName() {
        return "";
    }
}
