package com.android.zhuishushenqi.common;

/**
 * The user's profile as AppInfo hands it out.
 */
public class UserProfile {
}
