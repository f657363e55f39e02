/*
 * Lists the non-system apps installed on the device as name and package pairs and turns them into
 * JSON. collectInstalledApps queries PackageManager with no flags, skips packages whose
 * application flags include FLAG_SYSTEM, and fills an AppInfoList. The list's toJsonArray converts
 * each AppInfo with toJson.
 */
package com.melnonex.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已安装应用信息采集
 */
@NBSInstrumented
public class InstalledAppCollector {
    private Context context;

    public InstalledAppCollector(Context context){
        this.context = context;
    }

    public AppInfoList collectInstalledApps(){
        PackageManager manager = context.getPackageManager();
        AppInfoList list = new AppInfoList();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            // The package is dropped when the FLAG_SYSTEM bit is set and kept otherwise.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppInfo appInfo = new AppInfo();
                appInfo.setPackageName(info.packageName);
                // The label is the user-visible app name that PackageManager resolves, not the
                // package name.
                String appName = manager.getApplicationLabel(info.applicationInfo).toString();
                appInfo.setName(appName);
                list.add(appInfo);
            }
        }
        return list;
    }

    /**
     * 应用详情类
     */
    class AppInfo{
        private String name;
        private String packageName;

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        /**
         * Returns null if building the object throws; toJsonArray skips such entries instead of
         * adding a null.
         */
        public JSONObject toJson(){
            try{
            JSONObject object = new JSONObject();
            object.put("name",name);
            object.put("packageName",packageName);
            return object;
            }catch(Exception ingore){}
            return null;
        }
    }

    /**
     * 应用列表类
     */
    class AppInfoList{

        public AppInfoList(){
            apps = new ArrayList<AppInfo>();
        }
        private List<AppInfo> apps;

        /**
         * Entries keep their insertion order, and an empty list yields an empty array.
         */
        public JSONArray toJsonArray(){
            JSONArray array = new JSONArray();
            for(AppInfo item :apps){
                JSONObject object = item.toJson();
                if(object!=null){
                    array.put(object);
                }
            }
            return array;
        }
        public void add(AppInfo appInfo){
            apps.add(appInfo);
        }
    }
}
