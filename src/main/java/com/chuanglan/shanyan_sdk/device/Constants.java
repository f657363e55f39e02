/*
 * Holds DEFAULT_CODE, a static int set to zero in a static initializer.
 */
package com.chuanglan.shanyan_sdk.device;


public class Constants {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }
}
