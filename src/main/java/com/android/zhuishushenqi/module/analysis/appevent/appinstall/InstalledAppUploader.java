package com.android.zhuishushenqi.module.analysis.appevent.appinstall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.zhuishushenqi.config.RetrofitProvider;
import com.android.zhuishushenqi.deviceinfo.DeviceInfo;
import com.android.zhuishushenqi.httpcore.api.analysis.AppInfoCollectApis;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.info.AppInfoHolder;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads the installed packages and sends them to the analysis host (POST /app/list); also reads
 * bundled asset files as text.
 */
public class InstalledAppUploader {
    static final String KEY_LAST_UPLOAD_DAY = "app_list_upload_day";

    /**
     * The installed packages, or an empty list when the package manager refuses.
     */
    public static List<PackageInfo> getInstalledPackages(PackageManager pm) {
        try {
            List<PackageInfo> list = pm.getInstalledPackages(0);
            return list != null ? list : new ArrayList<PackageInfo>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<PackageInfo>();
        }
    }

    /**
     * The asset's content as UTF-8 text, or null when it cannot be read.
     */
    public static String readAssetFile(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the given packages, or every installed package when packages is null, and records the
     * day of the upload for AppListUploader.
     */
    public static void uploadInstalledApps(List<PackageInfo> packages) {
        Context context = AppInfoHolder.getInstance().getContext();
        PackageManager pm = context.getPackageManager();
        if (packages == null) {
            packages = getInstalledPackages(pm);
        }
        String userId = AppHelper.getAccount() != null ? AppHelper.getUserId() : "";
        UserAppInfoPostBody body = new UserAppInfoPostBody(DeviceInfo.getDeviceId(), userId);
        for (PackageInfo info : packages) {
            String label = info.applicationInfo != null ? String.valueOf(info.applicationInfo.loadLabel(pm)) : info.packageName;
            body.getApps().add(new UserAppInfoPostBody.AppItem(info.packageName, label, info.versionName));
        }
        context.getSharedPreferences(AppListUploader.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(KEY_LAST_UPLOAD_DAY, AppListUploader.today()).apply();
        RetrofitProvider.getRetrofit(AppInfoCollectApis.HOST, false).create(AppInfoCollectApis.class)
                .postAppList(body)
                .subscribeOn(Schedulers.io())
                .subscribe(root -> LogUtil.debug("InstalledAppUploader", "app list sent: " + body.getApps().size()),
                        error -> LogUtil.debug("InstalledAppUploader", "app list not sent: " + error));
    }
}
