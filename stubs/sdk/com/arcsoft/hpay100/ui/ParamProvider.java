// Stand-in for the hpay carrier-billing SDK's device parameter source: the parameter is unknown here.
package com.arcsoft.hpay100.ui;

import android.content.Context;

public class ParamProvider {

    public static String getU05(Context context) {
        return "";
    }

    public static String getU06(Context context) {
        return "";
    }
}
