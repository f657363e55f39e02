// Stand-in for the shanyan one-tap sign-in SDK's switches: the SDK is neither enabled nor in debug mode here.
package com.chuanglan.shanyan_sdk;

public class SdkConfig {

    public static boolean enabled = false;
    public static boolean debug = false;
}
