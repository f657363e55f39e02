/*
 * Gathers device, user and app identity values, mostly for log uploads. Most getters cache their
 * value in a static field on the first call and fetch again only while that field is null, empty
 * or, for some, "-1". The network type, user id and timestamp are computed anew on each call.
 * Values come from AppHelper, ChannelHelper, Build and the app context held by AppInfoHolder.
 */
package com.android.zhuishushenqi.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceInfo {
    /** The product line the app log is filed under (signed into every upload). */
    public static final String productLine = "1001";
    // 用户客户端唯一id
    private static String uuid;
    // 注册用户id
    public static String clientId;
    // 注册用户token
    public static String clientToken;
    // 用户客户端imei
    private static String imei;
    // 渠道号
    private static String channel;
    // 屏幕分辩率，如720*1280
    private static String screenSize;
    // 手机型号
    private static String model;
    // 系统版本号
    private static String osVersion;
    private static String deviceId;

    /**
     * The pattern gives year-month-day hour:minute:second in 24-hour time, in the default time
     * zone.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 客户端唯一id
     */
    public static String getUuid() {
        if (uuid == null || uuid.isEmpty()) {
            uuid = AppHelper.getOrCreateGuideUserId();
        }
        return uuid;
    }

    /**
     * 获取注册用户id
     */
    public static String getClientId() {
        // "-1" counts as unset, so a placeholder id is looked up again through ChannelHelper on
        // the next call.
        if (clientId == null || clientId.isEmpty() || "-1".equals(clientId)) {
            clientId = ChannelHelper.getClientId();
        }
        return clientId;
    }

    /**
     * 获取注册用户token
     */
    public static String getClientToken() {
        // Follows the same rule as the client id, so a "-1" token is fetched again.
        if (clientToken == null || clientToken.isEmpty() || "-1".equals(clientToken)) {
            clientToken = ChannelHelper.getClientToken();
        }
        return clientToken;
    }

    /**
     * 用户imei
     */
    public static String getImei() {
        // Fetched from AppHelper.getDeviceId2 with the app context and kept while it is non-empty.
        if (imei == null || imei.isEmpty()) {
            imei = AppHelper.getDeviceId2(AppInfoHolder.getInstance().getContext());
        }
        return imei;
    }

    /**
     * 应用渠道
     */
    public static String getChannel() {
        if (channel == null || channel.isEmpty()) {
            channel = "";
        }
        return channel;
    }

    /**
     * 用户上网方式，未保存时为wifi或4G
     */
    public static String getNetworkType() {
        // A network type stored under "mineno_bi_netWork_type" wins. Otherwise a result of 1 from
        // ToastUtil.getNetworkType gives "wifi" and any other value gives "4G". Nothing is cached.
        Context context = AppInfoHolder.getInstance().getContext();
        String networkType = ToastUtil.getString(context, "mineno_bi_netWork_type", "");
        if (TextUtils.isEmpty(networkType)) {
            if (ToastUtil.getNetworkType(context) == 1) {
                return "wifi";
            }
            networkType = "4G";
        }
        return networkType;
    }

    /**
     * 获取屏幕大小
     * 如720*1280
     */
    public static String getScreenSize() {
        // "-1" marks a failed lookup, and because the check treats it as unset, every later call
        // tries the display again.
        if (screenSize == null || "-1".equals(screenSize) || screenSize.isEmpty()) {
            String result = null;
            try {
                DisplayMetrics dm = new DisplayMetrics();
                Display display = ((WindowManager) AppInfoHolder
                        .getInstance().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();//Display 接口
                display.getMetrics(dm);
                // Width, then height, in pixels of the default display; 720 and 1280 give
                // "720*1280".
                result = dm.widthPixels + "*" + dm.heightPixels;
            } catch (Exception ex) {
                screenSize = "-1";
            }
            if (result == null) {
                screenSize = "-1";
            } else {
                screenSize = result;
            }
        }
        return screenSize;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        if (model == null || model.isEmpty()) {
            model = Build.MODEL;
        }
        return model;
    }

    /**
     * 获取系统版本号
     */
    public static String getOsVersion() {
        if (osVersion == null || osVersion.isEmpty()) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }


    /**
     * 获取注册用户的用户id
     */
    public static String getUserId() {
        // Falls back to "0000" when there is no account or the account has no user.
        if (AppHelper.getAccount() != null) {
            User user = AppHelper.getAccount().getUser();
            if (user != null) {
                return user.getId();
            }
        }
        return "0000";
    }

    public static String getDeviceId() {
        if (deviceId == null || deviceId.isEmpty()) {
            Context context = AppInfoHolder.getInstance().getContext();
            deviceId = AppHelper.getStoredDeviceId();
        }
        return deviceId;
    }

    /**
     * 获取时间戳
     */
    public static String getTimestamp() {
        // Formats the current wall-clock time with the shared dateFormat on every call.
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

}
