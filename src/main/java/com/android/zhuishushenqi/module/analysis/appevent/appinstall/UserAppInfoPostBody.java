package com.android.zhuishushenqi.module.analysis.appevent.appinstall;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of POST /app/list: the device, the signed-in user (empty when signed out) and the apps
 * installed on the device.
 */
public class UserAppInfoPostBody {
    private String deviceId;
    private String userId;
    private List<AppItem> apps = new ArrayList<>();

    public UserAppInfoPostBody(String deviceId, String userId) {
        this.deviceId = deviceId;
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public List<AppItem> getApps() {
        return apps;
    }

    public static class AppItem {
        private String packageName;
        private String appName;
        private String versionName;

        public AppItem(String packageName, String appName, String versionName) {
            this.packageName = packageName;
            this.appName = appName;
            this.versionName = versionName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getAppName() {
            return appName;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
