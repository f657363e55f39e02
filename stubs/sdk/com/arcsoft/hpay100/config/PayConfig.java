// Stand-in for the hpay carrier-billing SDK's merchant settings (billing): no merchant is configured here, so every
// value is empty and no carrier payment can succeed.
package com.arcsoft.hpay100.config;

import android.content.Context;

public class PayConfig {

    public static String v01 = "";
    public static String v02 = "";
    public static String v03 = "";
    public static String v04 = "";
    public static String v05 = "";
    public static String v07 = "";
    public static String v08 = "";

    public static String getV06(Context context) {
        return "";
    }
}
