package com.sollalix.zhuishushenqi.cps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.zhuishushenqi.deviceinfo.DeviceInfo;
import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.CpsChannelInfo;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import app.info.AppInfoHolder;

import java.util.HashMap;

/**
 * The channels of this install. The release channel comes from the manifest meta-data
 * "UMENG_CHANNEL"; a single-book package carries its own channel in the APK signing block (read
 * through Walle); a CPS (paid delivery) install learns its delivery channel from the server when the
 * device is registered, and that answer is kept in the session prefs.
 */
public class ChannelHelper {
    private static final String META_CHANNEL = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";
    private static final String PREF_CHANNEL_INFO = "cps_channel_info";

    private static String channel;
    private static CpsChannelInfo channelInfo;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Result of fetchChannelInfo, called on the main thread.
     */
    public interface ChannelCallback {
        void onNoChannel();

        void onChannelLoaded(CpsChannelInfo channelInfo);
    }

    /**
     * Result of uploadDeviceInfo, called on the main thread: the info the server answered with
     * (null when it had none), then onComplete once the upload has ended either way.
     */
    public interface ShareTask {
        void onChannelInfo(CpsChannelInfo channelInfo);

        void onComplete();
    }

    /**
     * Registers the device and reads back its channel info. With jump set, a promoted scene in the
     * answer becomes the launch scene of the promoter session (CpsJumpRunnable).
     */
    static class ChannelTask implements HttpCallback<CpsChannelInfo> {
        final boolean jump;
        final ShareTask callback;

        ChannelTask(boolean jump, ShareTask callback) {
            this.jump = jump;
            this.callback = callback;
        }

        void start() {
            HashMap<String, String> params = new HashMap<>();
            params.put("packageName", AppInfoHolder.getInstance().getContext().getPackageName());
            params.put("channel", getChannel());
            params.put("apkChannel", getApkChannel());
            params.put("uuid", DeviceInfo.getUuid());
            params.put("imei", DeviceInfo.getImei());
            params.put("model", DeviceInfo.getModel());
            params.put("osVersion", DeviceInfo.getOsVersion());
            if (AppHelper.hasAccount()) {
                params.put("token", AppHelper.getTokenOrEmpty());
            }
            HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
            builder.setUrl(ApiService.getApiHost() + "/channel/cps/device");
            builder.setParams(params);
            builder.setMethod(HttpRequestMethod.POST);
            builder.setUiThread(HttpRequestBody.HttpUiThread.ISBACKGROUND);
            builder.setResponseClass(CpsChannelInfo.class);
            builder.setCallback(this);
            HttpManager.getInstance().execute2(builder.build());
        }

        @Override
        public void onSuccess(CpsChannelInfo info) {
            if (info != null && info.isOk()) {
                saveChannelInfo(info);
            } else {
                info = null;
            }
            if (jump && info != null) {
                mainHandler.post(new CpsJumpRunnable(this, info));
            }
            finish(info);
        }

        @Override
        public void onFailure(HttpError error) {
            finish(null);
        }

        private void finish(CpsChannelInfo info) {
            if (callback != null) {
                mainHandler.post(new CpsCallbackRunnable(callback, info));
                mainHandler.post(new CpsCompleteRunnable(callback));
            }
        }
    }

    /**
     * The release channel of this build.
     */
    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            String value = null;
            try {
                Context context = AppInfoHolder.getInstance().getContext();
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (ai.metaData != null && ai.metaData.get(META_CHANNEL) != null) {
                    value = String.valueOf(ai.metaData.get(META_CHANNEL));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
        }
        return channel;
    }

    /**
     * The channel written into the APK of a single-book package, or "" for an ordinary build.
     */
    public static String getChannel(Context context) {
        String apkChannel = null;
        try {
            apkChannel = com.meituan.android.walle.WalleChannelReader.getChannel(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkChannel == null ? "" : apkChannel;
    }

    /**
     * The channel the APK was shipped with: the single-book channel when there is one, else the
     * release channel.
     */
    public static String getApkChannel() {
        String apkChannel = getChannel(AppInfoHolder.getInstance().getContext());
        return TextUtils.isEmpty(apkChannel) ? getChannel() : apkChannel;
    }

    /**
     * A single-book channel reads "name_type_bookId_typeValue"; the third part is the book to open.
     */
    public static String getBookIdFromChannel(Context context) {
        String apkChannel = getChannel(context);
        if (TextUtils.isEmpty(apkChannel)) {
            return "";
        }
        String[] parts = apkChannel.split("_");
        return parts.length >= 3 ? parts[2] : "";
    }

    public static String getMarketChannel() {
        return getChannel();
    }

    public static String getPayChannel() {
        return getChannel();
    }

    /**
     * CPS builds are released under channels starting with "cps".
     */
    public static boolean isCpsChannel() {
        return getApkChannel().toLowerCase().startsWith("cps");
    }

    public static synchronized CpsChannelInfo getChannelInfo() {
        if (channelInfo == null) {
            String json = SessionPrefs.getInstance().getString(PREF_CHANNEL_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    channelInfo = new Gson().fromJson(json, CpsChannelInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return channelInfo;
    }

    static synchronized void saveChannelInfo(CpsChannelInfo info) {
        channelInfo = info;
        SessionPrefs.getInstance().putString(PREF_CHANNEL_INFO, new Gson().toJson(info));
    }

    public static String getDeliveryChannel() {
        CpsChannelInfo info = getChannelInfo();
        return info == null || info.getChannel() == null ? "" : info.getChannel();
    }

    public static String getChannelId() {
        CpsChannelInfo info = getChannelInfo();
        return info == null || info.getLatestChannelId() == null ? "" : info.getLatestChannelId();
    }

    public static String getChannelName() {
        CpsChannelInfo info = getChannelInfo();
        return info == null || info.getLatestChannelName() == null ? "" : info.getLatestChannelName();
    }

    public static String getSubChannel() {
        CpsChannelInfo info = getChannelInfo();
        return info == null || info.getSubChannel() == null ? "" : info.getSubChannel();
    }

    public static String getPromoterId() {
        CpsChannelInfo info = getChannelInfo();
        return info == null || info.getPromoterId() == null ? "" : info.getPromoterId();
    }

    public static String getRecommendChannel() {
        CpsChannelInfo info = getChannelInfo();
        return info == null || info.getRecommendChannel() == null ? "" : info.getRecommendChannel();
    }

    /**
     * The id the server registered this device under, "-1" until the device is registered.
     */
    public static String getClientId() {
        CpsChannelInfo info = getChannelInfo();
        return info == null || TextUtils.isEmpty(info.getClientId()) ? "-1" : info.getClientId();
    }

    public static String getClientToken() {
        CpsChannelInfo info = getChannelInfo();
        return info == null || TextUtils.isEmpty(info.getClientToken()) ? "-1" : info.getClientToken();
    }

    /**
     * Registers the device with the server; callback may be null.
     */
    public static void uploadDeviceInfo(boolean jump, ShareTask callback) {
        new ChannelTask(jump, callback).start();
    }

    /**
     * Reads the channel info of this install from the server (registering the device) and hands it
     * to the callback; an install the server attributes to no channel gets onNoChannel.
     */
    public static void fetchChannelInfo(boolean jump, final ChannelCallback callback) {
        uploadDeviceInfo(jump, new ShareTask() {
            private CpsChannelInfo result;

            @Override
            public void onChannelInfo(CpsChannelInfo info) {
                this.result = info;
            }

            @Override
            public void onComplete() {
                if (callback == null) {
                    return;
                }
                if (result == null) {
                    callback.onNoChannel();
                } else {
                    callback.onChannelLoaded(result);
                }
            }
        });
    }
}
