package com.android.zhuishushenqi.common;

/**
 * The application's settings as AppInfo hands them out.
 */
public class AppSettings {
}
