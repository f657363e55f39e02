package com.android.zhuishushenqi.startup;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.zhuishushenqi.booklist2.NetworkClient;
import com.android.zhuishushenqi.common.AppSettings;
import com.android.zhuishushenqi.common.UserProfile;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;

import app.info.AppInfo;

/**
 * The AppInfo of the running application. MyApplication builds it in attachBaseContext and hands it to
 * AppInfoHolder, which forwards every call here.
 */
public class AppInitializer implements AppInfo {
    private final Application application;
    private final AppSettings appSettings = new AppSettings();
    private final UserProfile userProfile = new UserProfile();
    private NetworkClient networkClient;

    public AppInitializer(Application application) {
        this.application = application;
    }

    @Override
    public boolean isDebug() {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public UserProfile getUserProfile() {
        return userProfile;
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public AppSettings getAppSettings() {
        return appSettings;
    }

    @Override
    public String getChannel() {
        return ChannelHelper.getChannel();
    }

    @Override
    public synchronized NetworkClient getNetworkClient() {
        if (networkClient == null) {
            networkClient = new NetworkClient();
        }
        return networkClient;
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    private PackageInfo packageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
