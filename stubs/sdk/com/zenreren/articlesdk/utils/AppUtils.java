// Stand-in for the article SDK's app helpers (the SDK is not served): the host application and installed-app checks.
package com.zenreren.articlesdk.utils;

import android.app.Application;
import android.content.pm.PackageManager;

import app.info.AppInfoHolder;

public class AppUtils {
    public static Application getApplication() {
        return (Application) AppInfoHolder.getInstance().getContext().getApplicationContext();
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
