/*
 * Mutable position and size values that WindowBannerHost copies into window layout parameters.
 */
package com.android.zhuishushenqi.floatingbanner;

public class BannerParams {
    public int gravity;
    public int x;
    public int y;
    public int width;
    public int height;
}
