/*
 * Builds and parses the JSON exchanged with the ad server. requestBidding and postJson pass
 * requests to AdHttpClient, wrapping the caller's BidCallback in an adapter, and buildDeviceInfo
 * collects the device fields that the bid body sends. parseAds, parseFirstAd and parseTasks turn
 * replies into AdInfo and AdMaterial objects through the readInt, readString and readStringArray
 * helpers. Those helpers log the problem and return -1, "" or an empty array when a key is missing
 * or has the wrong type, so one bad field does not stop the rest of an object from being parsed.
 */
package com.melnonex.sdk.bidding;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bxm.sdk.ad.BxmAdParam;
import com.bxm.sdk.ad.util.BxmLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiddingApi {
    /**
     * Maps one element of the reply's "ads" array into a new AdInfo. Missing fields keep the
     * helpers' defaults, and the result is never null.
     */
    private static AdInfo parseAd(JSONObject ad) {
        AdInfo adInfo = new AdInfo();

        // 顶级参数解析
        int action = readInt(ad, "action");
        // The "action" value becomes the render type, or -1 if it is absent.
        adInfo.setRenderType(action);
        // The app fields and the "appTracker" URL lists are read only when action is 2. For any
        // other action these setters are not called.
        if (action == 2) {
            adInfo.setDescription(readString(ad, "apk_name"));
            readString(ad, "apk_name");
            adInfo.setSourceName(readString(ad, "app_ver"));

            // A missing or non-object "appTracker" is logged and skips all three lists, while the
            // fields set just above stay set.
            try {
                JSONObject tru = ad.getJSONObject("appTracker");
                adInfo.setClickUrls(readStringArray(tru, "ds_urls"));
                adInfo.setCloseUrls(readStringArray(tru, "df_urls"));
                adInfo.setDeepLinkUrls(readStringArray(tru, "sf_urls"));
            } catch (JSONException e) {
                BxmLog.warn(e);
            }
        }

        // These fields are read for every action. For example, an ad with no "imp_trackers" gets
        // an empty exposure array, not null.
        adInfo.setTemplateType(readInt(ad, "template"));
        adInfo.setLinkUrl(readString(ad, "target_url"));
        adInfo.setTitle(readString(ad, "deeplink_url"));
        adInfo.setExposureUrls(readStringArray(ad, "imp_trackers"));
        adInfo.setImageUrls(readStringArray(ad, "click_trackers"));

        // 嵌套的native JSON解析
        try {
            // Asset data comes from native.assets. If either level is missing, no asset field is
            // set, but the ad is still returned.
            JSONObject nativeObj = ad.getJSONObject("native");
            JSONArray assets = nativeObj.getJSONArray("assets");
            parseAssets(adInfo, assets);
        } catch (JSONException e) {
            BxmLog.warn(e);
        }

        return adInfo;
    }

    /**
     * Parses the entries of the top-level "ads" array in order. The list is empty if the string
     * isn't JSON or has no "ads" array. If an entry is not an object, the list keeps only the ads
     * parsed before it.
     */
    public static List<AdInfo> parseAds(String jsonString) {
        List<AdInfo> adInfoList = new ArrayList<>();
        try {
            JSONObject mainJson = new JSONObject(jsonString);
            JSONArray adsArray = mainJson.getJSONArray("ads");
            for (int i = 0; i < adsArray.length(); i++) {
                JSONObject ad = adsArray.getJSONObject(i);
                adInfoList.add(parseAd(ad));
            }
        } catch (JSONException e) {
            BxmLog.warn(e);
        }
        return adInfoList;
    }

    /**
     * Returns the value as an int, or -1 when the key is absent or the value can't be converted.
     * org.json's getInt also accepts numeric strings, so "7" gives 7.
     */
    private static int readInt(JSONObject object, String key) {
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            BxmLog.warn(e);
        }
        return -1;
    }

    /**
     * getString coerces values that aren't strings, so a number 5 gives "5". A missing key gives
     * "".
     */
    private static String readString(JSONObject object, String key) {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            BxmLog.warn(e);
        }
        return "";
    }

    /**
     * Keeps only string elements and drops all others, so ["a",1,"b"] gives {"a","b"}. A missing
     * key, or a value that isn't an array, gives an empty array, never null.
     */
    private static String[] readStringArray(JSONObject object, String key) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                Object url = jsonArray.get(i);
                if (url instanceof String) {
                    list.add((String) url);
                }
            }
        } catch (JSONException e) {
            BxmLog.warn(e);
        }
        String[] arr = new String[list.size()];
        return list.toArray(arr);
    }

    /**
     * Each asset is handled inside its own try block, so a malformed asset is logged and skipped
     * without losing the others. Types the switch doesn't list are ignored. A later asset of the
     * same type overwrites an earlier one, except type 7, which adds a tag each time.
     */
    private static void parseAssets(AdInfo adInfo, JSONArray assets) {
        for (int i = 0; i < assets.length(); i++) {
            try {
                JSONObject asset = assets.getJSONObject(i);
                int type = asset.getInt("type");
                switch (type) {
                    // Types 1, 2 and 3 each read asset.text.text, and each stores it in a
                    // different field.
                    case 1:
                        JSONObject text = asset.getJSONObject("text");
                        adInfo.setButtonText(text.getString("text"));
                        break;
                    case 2:
                        JSONObject text1 = asset.getJSONObject("text");
                        adInfo.setSourceIcon(text1.getString("text"));
                        break;
                    case 3:
                        JSONObject text2 = asset.getJSONObject("text");
                        adInfo.setButtonLabel(text2.getString("text"));
                        break;
                    // Types 6 and 7 both read asset.img.url.
                    case 6:
                        JSONObject img = asset.getJSONObject("img");
                        adInfo.setSlotId(img.getString("url"));
                        break;
                    case 7:
                        JSONObject tag = asset.getJSONObject("img");
                        adInfo.addTag(tag.getString("url"));
                        break;
                    // Types 11 and 12 are handled the same way. If the v_monitor object is
                    // missing, a JSONException skips all the tracker lists, but the URL stored
                    // just before it is kept.
                    case 11:
                    case 12:
                        JSONObject video = asset.getJSONObject("video");
                        adInfo.setIconUrl(readString(video, "url"));
                        readString(video, "end_card_url");
                        readString(video, "cover_url");


                        JSONObject vMonitor = video.getJSONObject("v_monitor");
                        adInfo.setEndUrls(readStringArray(vMonitor, "v_start_urls"));
                        adInfo.setStartUrls(readStringArray(vMonitor, "v_end_urls"));
                        adInfo.setPauseUrls(readStringArray(vMonitor, "v_half_urls"));
                        adInfo.setOpenUrls(readStringArray(vMonitor, "v_quarter_urls"));
                        adInfo.setThreeQuarterUrls(readStringArray(vMonitor, "v_three_quarter_urls"));
                        adInfo.setErrorUrls(readStringArray(vMonitor, "v_suspend_urls"));
                        adInfo.setViewUrls(readStringArray(vMonitor, "v_proceed_urls"));
                        adInfo.setDownloadUrls(readStringArray(vMonitor, "v_mute_urls"));
                        readStringArray(vMonitor, "v_skip_urls");
                        adInfo.setInstallUrls(readStringArray(vMonitor, "v_close_urls"));
                        double random = Math.random();
                        
                        break;
                }
            } catch (JSONException e) {
                BxmLog.warn(e);
            }
        }
    }

    /**
     * Collects OS, hardware, identifier, user agent, network and screen fields into one object,
     * with orientation always sent as 1. Any exception stops the filling at that point and returns
     * the fields added so far. For example, a failure reading the display metrics leaves out the
     * "screen" object.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        try {
            // 基础设备信息
            deviceInfo.put("os", "android");
            deviceInfo.put("os_version", Build.VERSION.RELEASE);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("make", Build.MANUFACTURER);
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("android_id", getAndroidId(context));
            deviceInfo.put("ua", getUserAgent(context));
            deviceInfo.put("imei", getImei(context));
            deviceInfo.put("orientation", 1);
            deviceInfo.put("connection_type", getNetworkType(context));

            // 屏幕信息
            JSONObject screen = new JSONObject();
            // Pixel size and density are read from the display metrics of the given context's
            // resources.
            Integer screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            Integer screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            Integer densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            screen.put("w", screenWidth);
            screen.put("h", screenHeight);
            screen.put("dpi", densityDpi);
            deviceInfo.put("screen", screen);

        } catch (Exception e) {
            BxmLog.error(e);
        }
        return deviceInfo;
    }

    /**
     * 参与竞价
     */
    public static void requestBidding(Context ctx, BxmAdParam param, BidCallback callback) {
        // The bid always goes to this fixed endpoint. Only the application context is passed on,
        // so the background task never holds on to a shorter-lived context such as an Activity.
        String api = "https://adx.example/bidding/sdk";
        AdHttpClient.sendBiddingRequest(ctx.getApplicationContext(), api, param, new BiddingCallbackAdapter(callback));
    }


    /**
     * 以 POST 方式异步发送 JSON
     */
    public static void postJson(String apiBid, String json, BidCallback callback) {
        // The caller chooses the endpoint and the body. Any non-empty HTTP 200 reply counts as
        // success, and no "result" field is checked.
        AdHttpClient.sendRequestAsync("POST", apiBid, json, new PostCallbackAdapter(callback));
    }

    /**
     * Expects the reply to be a JSON array of task objects. Each task becomes an AdMaterial with
     * taskId as its name, acquireTrackers as its URLs and taskType as its status (-1 if missing).
     * A JSONException ends the loop and returns the tasks built so far.
     */
    public static List<AdMaterial> parseTasks(String jsonStr) {
        List<AdMaterial> result = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject task = (JSONObject) jsonArray.get(i);
                AdMaterial adMaterial = new AdMaterial();

                String name = readString(task, "taskId");
                adMaterial.setName(name);

                int view_clk_max = readInt(task, "viewClkMax");

                String[] acquireUrls = readStringArray(task, "acquireTrackers");
                adMaterial.setUrls(acquireUrls);
                String[] dlUrls = readStringArray(task, "clickTrackers");
                String[] installUrls = readStringArray(task, "viewTrackers");
                int taskType = readInt(task, "taskType");
                if (taskType == 2) {
                    String link = readString(task, "wakeDeepUrl");
                    String pkn = readString(task, "wakePkn");

                    int wake_back_max = readInt(task, "wakeBackMax");
                    String[] readyUrls = readStringArray(task, "readyTrackers");
                    String[] wakeUrls = readStringArray(task, "wakeTrackers");
                    String[] succeedUrls = readStringArray(task, "succeedTrackers");
                }

                adMaterial.setStatus(taskType);
                result.add(adMaterial);
            }

        } catch (JSONException e) {
            BxmLog.error(e);
        }
        return result;
    }

    /**
     * Returns null when the reply has no parsable "ads" array or the array is empty. Otherwise
     * only element 0 is parsed, so a reply with three ads yields the first one.
     */
    public static AdInfo parseFirstAd(String responseJson) {
        AdInfo adInfo = null;
        try {
            JSONObject mainJson = new JSONObject(responseJson);
            JSONArray adsArray = mainJson.getJSONArray("ads");
            if (adsArray.length() != 0) {
                adInfo = parseAd(adsArray.getJSONObject(0));
            }
        } catch (JSONException e) {
            BxmLog.warn(e);
        }
        return adInfo;
    }


    /**
     * Returns the reply's "msg" text. It returns the default no-ad message instead when the reply
     * isn't JSON, has no "msg", or has an empty one.
     */
    public static String parseErrorMessage(String responseJson) {
        String msg = "";
        try {
            JSONObject mainJson = new JSONObject(responseJson);
            msg = mainJson.getString("msg");
        } catch (JSONException e) {
            BxmLog.warn(e);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "无广告数据";
        }
        return msg;
    }


    /**
     * Falls back to the http.agent system property when the WebView default user agent can't be
     * read.
     */
    public static String getUserAgent(Context context) {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }

        StringBuffer sb = new StringBuffer();
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Returns the telephony device ID. It returns "" when the ID is null or empty, or when the
     * call throws, for example without the required permission.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService
                    (Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        } catch (Exception ignore) {
        }

        return "";
    }

    /**
     * Returns "" only when the lookup throws. Otherwise it returns whatever the settings query
     * yields.
     */
    public static String getAndroidId(Context context) {
        String id;
        try {
            id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = "";
        }
        return id;
    }

    /**
     * Classifies the active network as "wifi", "2g", "3g", "4g" or "5g". It returns "" when there
     * is no connection, when the network is neither Wi-Fi nor mobile, when the subtype is unknown,
     * or when the lookup throws.
     */
    private static String getNetworkType(Context context) {
        String netType = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService
                            (Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return "";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subType = networkInfo.getSubtypeName();
                int subTypeId = networkInfo.getSubtype();
                switch (subTypeId) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        netType = "5g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = "3g";
                        break;
                    default:
                        // Subtypes not listed above fall back to the subtype name, so a name such
                        // as "WCDMA" still counts as 3g.
                        if (subType.equalsIgnoreCase("TD-SCDMA") || subType.equalsIgnoreCase("WCDMA") ||
                                subType.equalsIgnoreCase("CDMA2000")) {
                            netType = "3g";
                        }
                        break;
                }
            }
        } catch (Exception ignore) {
        }

        return netType;
    }
}
