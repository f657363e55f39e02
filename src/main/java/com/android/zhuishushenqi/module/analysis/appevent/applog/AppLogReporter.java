package com.android.zhuishushenqi.module.analysis.appevent.applog;

import com.android.zhuishushenqi.deviceinfo.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports app open (1) and close (7) actions of the current session to the app-log receiver
 * through AppEventUploader.
 */
public class AppLogReporter {

    /**
     * The log content of this session: the device, the signed-in user and the time of the call.
     */
    public static String getCurrentSession() {
        JSONObject session = new JSONObject();
        try {
            session.put("uuid", DeviceInfo.getUuid());
            session.put("userId", DeviceInfo.getUserId());
            session.put("channel", DeviceInfo.getChannel());
            session.put("model", DeviceInfo.getModel());
            session.put("osVersion", DeviceInfo.getOsVersion());
            session.put("timestamp", DeviceInfo.getTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return session.toString();
    }

    public static void report(int action, String content) {
        AppEventUploader.sendAppEvent(content, action);
    }
}
