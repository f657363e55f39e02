// Stand-in for the bxm ad SDK: no ad network is reachable, so every load reports no fill.
package com.bxm.sdk.ad;

public class BxmAdSDK {

    private static final BxmAdManager MANAGER = new BxmAdManager();

    public static BxmAdManager getBxmAdManager() {
        return MANAGER;
    }
}
