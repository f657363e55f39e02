// Stand-in for the bxm ad SDK: hands out ad loaders that report no fill.
package com.bxm.sdk.ad;

import android.content.Context;

public class BxmAdManager {

    BxmAdManager() {
    }

    public BxmAdNative createAdNative(Context context) {
        return new BxmAdNative();
    }
}
