/*
 * Sends analytics events about permission prompts, identifying each permission by a short category
 * code. reportPermissionEvent sends the code and a stage; reportPermissionResult adds a numeric
 * result under a separate event ID. Both stop silently when getPermissionCode returns an empty
 * code.
 */
package com.sollalix.zhuishushenqi.permission;

import android.Manifest;
import android.text.TextUtils;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

public class PermissionReporter {


    public static void reportPermissionEvent(String permission, String stage){
        String permissionName = getPermissionCode(permission);
        String permissionStage = stage;

        String eventId = "f08";
        // An empty code marks a permission outside the known categories, and such events are
        // dropped.
        if(TextUtils.isEmpty(eventId) || TextUtils.isEmpty(permissionName)){
            return;
        }
        String label = null;

        // The category code and stage are passed as param1 and param2.
        HashMap<String, String> extra = AppUtils.newHashMapSized(4, "param1", permissionName, "param2", permissionStage);
        AppUtils.reportEvent(eventId, label, extra);
    }

    public static void reportPermissionResult(String permission, String stage, int result) {
        String permissionName = getPermissionCode(permission);
        String permissionStage = stage;
        // The result is sent as text, e.g. 1 becomes "1" under param3.
        String permissionResult = String.valueOf(result);
        if (TextUtils.isEmpty(permissionName)) {
            return;
        }

        HashMap<String, String> extra = AppUtils.newHashMapSized(4, "param1", permissionName, "param2", permissionStage);
        extra.put("param3", permissionResult);
        AppInfoHolder.getInstance().getContext();
        String eventId = "f081";
        AppHelper.recordEventWithParams(eventId, AppHelper.buildEventId(), null, extra);
    }



    /**
     * Both storage permissions share "2" and both location permissions share "3", so reports can't
     * tell read from write or fine from coarse. For example, READ_EXTERNAL_STORAGE gives "2".
     */
    private static String getPermissionCode(String permission){
        if(TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permission)){
            //电话权限
            return "1";
        }
        if(TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission) || TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, permission)){
            //存储（读写）权限
            return "2";
        }
        if(TextUtils.equals(Manifest.permission.ACCESS_FINE_LOCATION, permission) || TextUtils.equals(Manifest.permission.ACCESS_COARSE_LOCATION, permission)){
            //定位权限
            return "3";
        }
        if(TextUtils.equals(Manifest.permission.READ_CONTACTS, permission)){
            //读取通讯录权限
            return "5";
        }
        //未知权限，无法上报
        return "";

    }


}
