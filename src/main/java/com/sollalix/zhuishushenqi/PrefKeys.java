package com.sollalix.zhuishushenqi;

/**
 * Names of app preference keys shared between classes.
 */
public class PrefKeys {
    /**
     * When the online parameters were last fetched.
     */
    public static final String onlineParamTimeStampKey = "online_param_time_stamp";
}
