/*
 * Collects device, network and error details into static fields and turns them into one JSON
 * string for an error report. initErrorLogSystemParam fills the device-side fields, the setters
 * fill the error-side fields, and initPostParam copies all of them into an ErrorLogModel and
 * serializes it. Every field is static, so the values are shared across the whole process. They
 * also persist between reports until overwritten, so a setter not called for a new error leaves
 * the previous error's value in place.
 */
package com.sollalix.zhuishushenqi.errorlog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.device.DeviceInfoProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

@NBSInstrumented
public class ErrorLogParam {
    /**
     * Timestamp text captured once per init call; every report built afterwards reuses it until
     * init runs again.
     */
    private static String currentDateTime = null;
    private static String phoneIp = null;
    private static String deviceID = null;
    private static String userID = null;
    private static String phoneVersion = null;
    private static String netType = null;
    private static String phoneSystemVersion = null;
    private static String phoneSystemDisplay = null;
    private static String bookName = null;

    public static void initErrorLogSystemParam(Context context, Activity activity) {
        // The pattern gives second resolution, using the device's default time zone and locale.
        currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        // Each device value falls back to the text "-1" when its source returns null, the same
        // convention the setters use.
        if (DeviceInfoProvider.getInstance().getIpAddress() != null) {
            phoneIp = DeviceInfoProvider.getInstance().getIpAddress();
        } else {
            phoneIp = "-1";
        }
        DeviceInfoProvider.getInstance().getNetworkType(context);
        netType = DeviceInfoProvider.getInstance().getNetworkType(context);

        if (Build.MODEL != null) {
            phoneVersion = Build.MODEL;
        } else {
            phoneVersion = "-1";
        }

        if (android.os.Build.VERSION.RELEASE != null) {
            phoneSystemVersion = android.os.Build.VERSION.RELEASE;
        } else {
            phoneSystemVersion = "-1";
        }

        if (DeviceInfoProvider.getInstance().getDisplayInfo(activity) != null) {
            phoneSystemDisplay = DeviceInfoProvider.getInstance().getDisplayInfo(activity);
        } else {
            phoneSystemDisplay = "-1";
        }

        DeviceInfoProvider.getInstance().getClass();
        try {
            AppHelper.getDeviceIdSafe(context);
        } catch (Exception e) {

        }
        DeviceInfoProvider.getInstance().getClass();

        try {
            AppHelper.getDeviceIdSafe(context);
        } catch (Exception e) {

        }
        deviceID = "";
    }

    /**
     * Every setter stores "-1" in place of null, so once it has run its field is never null; a
     * setter never called leaves its field null in the model.
     */
    public static void setUserID(String userID) {
        if (userID != null) {
            ErrorLogParam.userID = userID;
        } else {
            ErrorLogParam.userID = "-1";
        }
    }

    private static String Errorreason = null;

    public static void setErrorreason(String Errorreason) {
        if (Errorreason != null) {
            ErrorLogParam.Errorreason = Errorreason;
        } else {
            ErrorLogParam.Errorreason = "-1";
        }
    }

    private static String bookId = null;

    public static void setBookId(String bookId) {
        if (bookId != null) {
            ErrorLogParam.bookId = bookId;
        } else {
            ErrorLogParam.bookId = "-1";
        }
    }

    private static String partId = null;

    public static void setPartId(String partId) {
        if (partId != null) {
            ErrorLogParam.partId = partId;
        } else {
            ErrorLogParam.partId = "-1";
        }
    }

    private static String pageId = null;

    public static void setPageId(String pageId) {
        if (pageId != null) {
            ErrorLogParam.pageId = pageId;
        } else {
            ErrorLogParam.pageId = "-1";
        }
    }

    private static String errorType = null;

    public static void setErrorType(String errorType) {
        if (errorType != null) {
            ErrorLogParam.errorType = errorType;
        } else {
            ErrorLogParam.errorType = "-1";
        }
    }

    private static String url = null;

    public static void setUrl(String url) {
        if (url != null) {
            ErrorLogParam.url = url;
        } else {
            ErrorLogParam.url = "-1";
        }
    }

    public static void setBookName(String bookName) {
        if (bookName != null) {
            ErrorLogParam.bookName = bookName;
        } else {
            ErrorLogParam.bookName = "-1";
        }
    }

    /**
     * 使用本类必须要在post数据之前调用initErrorLogSystemParam方法，初始化参数
     */
    public static String initPostParam() {
        // A fresh Gson is built per call, so nothing is cached between reports.
        Gson gson_upload = new Gson();
        // The argument order must match ErrorLogModel's constructor exactly; all arguments are
        // Strings, so a swapped pair still compiles and silently mislabels fields.
        ErrorLogModel errorLogModel =
                new ErrorLogModel(currentDateTime, phoneIp, Errorreason,
                        deviceID, userID, phoneVersion, netType, phoneSystemVersion,
                        bookId, partId, pageId, url, errorType, phoneSystemDisplay, bookName);
        return NBSGsonInstrumentation.toJson(gson_upload, errorLogModel);
    }
}
