/*
 * Status-bar color callbacks. WebStatusBarHelper records through setStatusBarColor and repaints
 * through changeStatusColor.
 */
package com.android.zhuishushenqi.web.statusbar;

public interface StatusBarColorCallback {
    void setStatusBarColor(int statusBarColor);

    void changeStatusColor(int statusBarColor);
}
