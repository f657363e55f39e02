/*
 * Static helpers that screens call for account state, device identifiers, ad gating, event
 * logging, display and text formatting, and a few background API calls. Account reads go through
 * getAccount, which caches one Account built from UserPropertyHelper properties, and the login
 * checks, token getters and logout paths all rely on it. Device ids come from several sources with
 * fallbacks that end in getOrCreateGuideUserId, a timestamp kept in SessionPrefs, and that id also
 * feeds buildEventId and getSessionId. recordEvent and recordEventWithParams share the
 * AppState.eventRecords buffer and flush it the same way. Three private ApiAsyncTask subclasses
 * buy chapters in batches or fetch a user task, and the purchase tasks merge returned chapter keys
 * into a per-book file cache.
 */
package com.sollalix.zhuishushenqi.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.zhuishushenqi.deviceinfo.DeviceInfo;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookRecordV3Helper;
import com.android.zhuishushenqi.model.db.dbmodel.BookRecordV3;
import com.android.zhuishushenqi.module.analysis.appevent.appinstall.InstalledAppUploader;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.task.redpacket.logic.TaskHelper;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.ReaderCache;
import com.sollalix.zhuishushenqi.adunlock.EventTracker;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.BindPhoneSuccessEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.AppEventActionBean;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.LikeCate;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserTask;
import com.sollalix.zhuishushenqi.permission.PermissionUtils;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonBatchUIActivity;
import com.sollalix.zhuishushenqi.reader.page.layout.base.TextHelper;
import com.sollalix.zhuishushenqi.report.builder.HttpReportTarget;
import com.sollalix.zhuishushenqi.report.builder.ReportTarget;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.util.i0.BuildProp;
import com.peltario.epubreader.DensityUtil;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class AppHelper {

    public static boolean enabled;
    /**
     * Last Account built by getAccount. It is reused only while its token is non-null.
     * clearAccount sets it to null so the next read rebuilds it from the stored user properties.
     */
    private static Account cachedAccount;
    /**
     * Memo for getCachedEncodedDeviceId. It stays empty until a non-empty guide id has been
     * encoded, so every call before that tries again.
     */
    private static String encodedDeviceId = "";
    /**
     * Filled by loadMonthlyAccountState from preferences. It is read and written without
     * synchronization.
     */
    static boolean monthlyAccountFlag;
    /**
     * Stored monthly time read by loadMonthlyAccountState, which compares it with the current time
     * in seconds, not milliseconds.
     */
    static long monthlyAccountTime;
    /**
     * Volatile so the double-checked locking in getDeviceIdentifier hands a fully built UUID to
     * other threads. It stays null until the first call that passes a non-null context.
     */
    protected static volatile UUID deviceUuid;

    /**
     * Null when nobody is logged in or the cached account has no User.
     */
    public static String getNickname() {
        Account account = getAccount();
        if (account != null) {
            User user = account.getUser();
            return user != null ? user.getNickname() : null;
        } else {
            return null;
        }
    }

    /**
     * Returns false as soon as a positive "remove_ad_duration" is stored. Otherwise it returns
     * false only when the current channel appears in the comma-separated "hide_all_ads_channel"
     * config. Example: config "a,b" with channel "b" gives false, and channel "c" gives true.
     * Matching is exact, so a config of "a, b" does not match channel "b".
     */
    public static boolean shouldShowAds(Context context) {
        if (ToastUtil.getLong(context, "remove_ad_duration", 0L) <= 0L) {
            int configState = AppConstants.flag;
            String channel = ChannelHelper.getChannel();
            String hiddenChannels = AppConstants.getConfigValue(context, "hide_all_ads_channel");

            // ads are hidden for every channel listed in the online config
            boolean hidden = false;
            if (hiddenChannels != null && hiddenChannels.length() > 0) {
                // split(",") keeps any spaces around the items, and equals is case-sensitive.
                for (String item : hiddenChannels.split(",")) {
                    if (item.equals(channel)) {
                        hidden = true;
                        break;
                    }
                }
            }

            if (!hidden) {
                return true;
            }
        }
        return false;
    }

    /**
     * AppState.channel serves as an in-memory copy of the stored value. If the stored value is
     * empty, the preference is read again on every call.
     */
    public static String getOaid() {
        String oaid = AppState.channel;
        if (TextUtils.isEmpty(oaid)) {
            oaid = SessionPrefs.getInstance().getString("device_identifier_OAID", "");
            AppState.channel = oaid;
        }
        return oaid;
    }

    /**
     * Returns the logged-in account. If there is none, shows a login prompt toast, starts the
     * login activity and returns null, so callers should stop when they get null. A null activity
     * returns null and shows nothing.
     */
    public static Account requireLoginFromActivity(Activity activity) {
        if (activity == null) {
            return null;
        } else {
            Account account;
            if ((account = getAccount()) != null) {
                return account;
            }
            ToastUtil.showToast(activity, "请登录后再操作");
            activity.startActivity(ZssqLoginActivity.createIntent(activity));
            return null;
        }
    }


    /**
     * With both storage permissions granted, the id is read from or saved to a hidden file on
     * external storage, so it can outlive app data. Without them, getImei is used.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId2(Context context) {
        String result = "";
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
            try {
                // The telephony id is read only below Android Q. From Q on, result starts as "",
                // so only the file or the guide id can supply a value.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    result = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                }
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Android/system/core/error.txt";
                File file = new File(path);
                // When the file exists, its first non-empty line wins. If that line is empty, the
                // guide id is written only when the telephony id is empty or equals the fixed
                // literal. Otherwise the telephony id is returned and the file stays empty.
                if (file.exists()) {
                    FileReader fileReader = new FileReader(file);
                    BufferedReader bufferedReader = new BufferedReader(fileReader);
                    String firstLine = bufferedReader.readLine();
                    if (!TextUtils.isEmpty(firstLine)) {
                        result = firstLine;
                    } else {
                        if (TextUtils.isEmpty(result) || "000000000000000".equals(result)) {
                            result = AppHelper.getOrCreateGuideUserId();
                            FileWriter fileWriter = new FileWriter(file);
                            fileWriter.write(result);
                            fileWriter.close();
                        }
                    }
                    bufferedReader.close();
                    fileReader.close();
                } else {
                    // When the file is missing, the parent folders and the file are created and
                    // the chosen id is written, whether it is the telephony id or the guide id.
                    if (TextUtils.isEmpty(result) || "000000000000000".equals(result)) {
                        result = AppHelper.getOrCreateGuideUserId();
                    }
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                    FileWriter fileWriter = new FileWriter(file);
                    fileWriter.write(result);
                    fileWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        return AppHelper.getImei(context);
    }

    /**
     * Same as requireLoginFromActivity but uses a short toast, for any Context. Starting an
     * activity from a non-Activity context may need FLAG_ACTIVITY_NEW_TASK, which
     * ZssqLoginActivity.createIntent must supply.
     */
    public static Account requireLoginFromContext(Context context) {
        if (context == null) {
            return null;
        } else {
            Account account;
            if ((account = getAccount()) != null) {
                return account;
            }
            ToastUtil.showToast(context, "请登录后再操作", Toast.LENGTH_SHORT);
            context.startActivity(ZssqLoginActivity.createIntent(context));
            return null;
        }
    }

    /**
     * Reads the stored "width@#height" preference and picks whichever of 8:16, 9:16 or 10:16 has
     * the nearest width/height ratio. Example: "1080@#2340" gives 0.4615, with distances 0.0385,
     * 0.101 and 0.163, so the result is "8:16". A missing value or a missing "@#" throws and falls
     * back to the default. The default uses a full-width colon, unlike the computed results.
     */
    public static String getScreenRatio() {
        String ratio = "9" + "：" + "16";
        try {
            String[] sizes = ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "screen_width_height_size_proportion", "").split("@#");
            // Double division does not throw on a zero height. It yields Infinity, all three
            // distances become Infinity, and the first equality check returns "8:16".
            double w = Double.valueOf(sizes[0]) / Double.valueOf(sizes[1]);
            if (0.5 == w) {
                return "8" + ":" + "16";
            } else if (0.5625 == w) {
                return "9" + ":" + "16";
            } else if (0.625 == w) {
                return "10" + ":" + "16";
            } else {
                double smallOne = Math.abs(0.5 - w);
                double midOne = Math.abs(0.5625 - w);
                double bigOne = Math.abs(0.625 - w);

                double value;
                // Both branches end with the smallest of the three distances. If smallOne >
                // midOne, small cannot be the minimum, so only mid and big are compared.
                if (smallOne > midOne) {
                    value = Math.min(midOne, bigOne);
                } else {
                    value = Math.min(smallOne, bigOne);
                }

                //现在变成了需要找出小、中、大三个数中最接近的值，即小、中、大三个数中最小的一个
                if (smallOne == value) {
                    return "8" + ":" + "16";
                } else if (midOne == value) {
                    return "9" + ":" + "16";
                } else if (bigOne == value) {
                    return "10" + ":" + "16";
                } else {
                    return ratio;
                }
            }
        } catch (Exception e) {

        }

        return ratio;
    }

    /**
     * Reads the platform's hidden status_bar_height dimension through reflection. If the class,
     * field or resource cannot be reached, 72 px is returned. A null context returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        } else {
            int height = 72;

            try {
                Class clazz;
                Object instance = (clazz = Class.forName("com.android.internal.R$dimen")).newInstance();
                int resId = Integer.parseInt(clazz.getField("status_bar_height").get(instance).toString());
                height = context.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return height;
        }
    }


    /**
     * The screen width in pixels as text, or "" when the display cannot be read.
     */
    public static String getScreenWidth(Activity activity) {
        String mScreenWidth = "";
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            mScreenWidth = dm.widthPixels + "";
        } catch (Exception e) {
        }
        return mScreenWidth;
    }

    /**
     * 获取当前屏幕高度
     */
    public static String getScreenHeight(Activity activity) {
        // Leaves "" when the activity is null or its window cannot be read.
        String mScreenHeight = "";
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            mScreenHeight = dm.heightPixels + "";
        } catch (Exception e) {
        }
        return mScreenHeight;
    }

    /**
     * 获取当前屏幕高度像素
     */
    public static String getScreenHeightPixels(Activity activity) {
        // Returns the same value as getScreenHeight, from the same DisplayMetrics field.
        String mScreenHeight = "";
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            mScreenHeight = dm.heightPixels + "";
        } catch (Exception e) {
        }
        return mScreenHeight;
    }


    /**
     * resid is a theme attribute, not a color resource. If the attribute is not set in the theme,
     * 0 (fully transparent) is returned. The TypedArray is recycled only after the value has been
     * read.
     */
    public static int getThemeColor(Context context, int resid) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{resid});
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }

    /**
     * Returns 0 when the theme does not set the attribute to a resource.
     */
    public static int getThemeResourceId(Context context, int resid) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{resid});
        int finalResourceId = ta.getResourceId(0, 0);
        ta.recycle();
        return finalResourceId;
    }

    /**
     * Empty string when logged out; getToken returns null instead.
     */
    public static String getTokenOrEmpty() {
        Account account = getAccount();
        return account != null ? account.getToken() : "";
    }

    public static String getToken() {
        Account account = getAccount();
        return account != null ? account.getToken() : null;
    }

    /**
     * The block count is cast to long before the multiply, so a large volume does not overflow
     * int. Example: 1,000,000 blocks of 4096 bytes gives 4,096,000,000.
     */
    public static long getTotalStorageSize(File file) {
        StatFs statFs = new StatFs(file.getPath());
        long blockSize = (long) statFs.getBlockSize();
        return (long) statFs.getBlockCount() * blockSize;
    }

    /**
     * Builds a persistent device UUID once per process and returns it with underscores instead of
     * dashes, such as "aaaaaaaa_bbbb_cccc_dddd_eeeeeeeeeeee". It is cached in deviceUuid and
     * stored in its own preference file under "device_id".
     */
    public static String getDeviceIdentifier(Context context) {
        if (deviceUuid == null && context != null) {
            synchronized (AppHelper.class) {
                if (deviceUuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    String storedId = prefs.getString("device_id", (String) null);
                    if (storedId != null) {
                        deviceUuid = UUID.fromString(storedId);
                    } else {
                        // A name-based UUID is derived from android_id unless android_id equals
                        // the fixed literal. In that case the IMEI is used below Android Q, and a
                        // random UUID is used when neither value is available.
                        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");

                        try {
                            if (!"9774d56d682e549c".equals(androidId)) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                String imei = "";
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                }

                                if (imei != null) {
                                    deviceUuid = UUID.nameUUIDFromBytes(imei.getBytes("utf8"));
                                } else {
                                    deviceUuid = UUID.randomUUID();
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }

                        // commit writes synchronously, so the id is on disk before the lock is
                        // released and another process start reads the same value.
                        prefs.edit().putString("device_id", deviceUuid.toString()).commit();
                    }
                }
            }
        }

        // With a null context and no cached UUID, a fresh random UUID is used. It is neither
        // cached nor stored, so each such call returns a different id.
        UUID uuid;
        if ((uuid = deviceUuid) == null) {
            uuid = UUID.randomUUID();
        }

        String result = "";
        if (uuid != null) {
            try {
                String[] parts = uuid.toString().split("-");
                StringBuilder builder = new StringBuilder();

                for (int i = 0; i < parts.length; ++i) {
                    builder.append(parts[i]).append("_");
                }

                result = builder.deleteCharAt(builder.length() - 1).toString();
            } catch (Throwable e) {
            }
        }

        return result;
    }

    /**
     * Counts only the blocks available to the app, not every free block, and multiplies in long
     * like getTotalStorageSize.
     */
    public static long getAvailableStorageSize(File file) {
        StatFs statFs = new StatFs(file.getPath());
        long blockSize = (long) statFs.getBlockSize();
        return (long) statFs.getAvailableBlocks() * blockSize;
    }

    /**
     * Null when logged out or when the cached account has no User.
     */
    public static String getUserId() {
        Account account = getAccount();
        if (account != null) {
            User user = account.getUser();
            if (user != null) {
                return user.getId();
            }
        }

        return null;
    }

    /**
     * Returns 0 when the package lookup fails. The lock serializes lookups across threads.
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = null;
        synchronized (AppHelper.class) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    public static String getShortVersionName() {
        AppInfoHolder.getInstance().getContext();
        String versionName = getVersionName();
        String[] parts = versionName.split("\\.");
        return parts.length > 2 ? parts[0] + "." + parts[1] + parts[2] : versionName;
    }

    public static String getVersionName() {
        return AppInfoHolder.getInstance().getVersionName();
    }

    /**
     * Returns true in debug builds and whenever the config switch is not "0". Only then is the SIM
     * state read, and SIM_STATE_UNKNOWN (0) or SIM_STATE_ABSENT (1) gives false.
     */
    public static boolean hasSim(Context context) {
        boolean hasSim = true;
        if (!AppInfoHolder.getInstance().isDebug() && "0".equals(AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "adver_goable_sim_switch"))) {
            int simState;
            hasSim = (simState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState()) == 0 || simState == 1 ? false : true;
        }

        return hasSim;
    }

    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Compares only the top activity of the first task that getRunningTasks returns with the given
     * fully qualified class name.
     */
    public static boolean isActivityRunning(Context context, String className) {
        List runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return runningTasks.size() > 0 && className.equals(((ActivityManager.RunningTaskInfo) runningTasks.get(0)).topActivity.getClassName());
    }

    /**
     * False when ReaderCache has no chapter id list yet.
     */
    public static boolean isInCachedList(String id) {
        List ids;
        return (ids = ReaderCache.getInstance().getChapterIds()) != null && ids.contains(id);
    }

    /**
     * Case-insensitive substring check on Build.MODEL, and false when the model is null.
     */
    public static boolean isTl00hDevice() {
        return Build.MODEL == null ? false : Build.MODEL.toUpperCase().contains("TL00H");
    }

    /**
     * Resolves the component for clazz, then scans up to 100 running tasks for one whose base
     * activity is that component. It logs each base activity class on the way. It returns false
     * when the activity cannot be resolved, the ActivityManager is missing or no task matches.
     */
    public static boolean isActivityInTasks(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        ComponentName name = intent.resolveActivity(context.getPackageManager());
        if (name != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
            if (runningTaskInfos == null || runningTaskInfos.size() <= 0) {
                return false;
            }

            Iterator<ActivityManager.RunningTaskInfo> iterator = runningTaskInfos.iterator();

            while (true) {
                while (true) {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    ActivityManager.RunningTaskInfo info = iterator.next();
                    if (info == null) continue;
                    LogUtil.error("GeTuiIntentProxy", AppUtils.newBuilder("ff:").append(info.baseActivity.getClassName()).toString());

                    if (name.equals(info.baseActivity)) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true when the ROM check matches, when Build.MANUFACTURER is null, or when the
     * manufacturer contains the literal in any letter case.
     */
    public static boolean isHuawei() {
        String manufacturer;
        if (ToastUtil.isRom("EMUI")) {
            return true;
        } else {
            return (manufacturer = Build.MANUFACTURER) == null ? true : manufacturer.toUpperCase().contains("HUAWEI");
        }
    }

    /**
     * True only when the online config value is exactly "1".
     */
    public static boolean isAliLijianEnabled() {
        return "1".equals(AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "ali_lijian_flag_switch"));
    }

    /**
     * getAccount returns only accounts with a non-null token, so this gives the same answer as
     * hasAccount.
     */
    public static boolean isLoggedIn() {
        return getAccount() != null && getAccount().getToken() != null;
    }

    public static boolean hasAccount() {
        return getAccount() != null;
    }

    /**
     * Logs an event with up to eight string parameters read from params under the keys "param1" to
     * "param8". A null map or a non-String value throws, and the catch drops the event. The user
     * id becomes "0000" when logged out.
     */
    public static void recordEventWithParams(String category, String action, String value, Map params) {
        try {
            String param1 = (String) params.get("param1");
            String param2 = (String) params.get("param2");
            String param3 = (String) params.get("param3");
            String param4 = (String) params.get("param4");
            String param5 = (String) params.get("param5");
            String param6 = (String) params.get("param6");
            String param7 = (String) params.get("param7");
            String param8 = (String) params.get("param8");
            String event_catmerupNetworkType = BookExposureManager.getInstance().getNetworkType();
            String event_catmerupDeviceId = BookExposureManager.getInstance().getDeviceId();
            String eventTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            BookExposureManager.getInstance().getUserId();

            String event_catmerupSessionId = BookExposureManager.getInstance().getSessionId();

            String event_userId = "0000";
            if (AppHelper.getAccount() != null) {
                event_userId = AppHelper.getUserId();
            }
            String event_catmerupScreenSize = BookExposureManager.getInstance().getScreenSize();
            String event_lastLoginType = BookExposureManager.getInstance().getLastLoginType();
            // When flushing, the batch call receives the session id in the position where
            // recordEvent passes the device id, and the device id where recordEvent passes the
            // IMEI.
            AppEventActionBean.Event_Record data = AppEventActionBean.initParam(event_userId, action, eventTime, category, value, param1, param2, param3, param4, param5, param6, param7, param8);
            // records are buffered and sent in batches of 30
            if (AppState.eventRecords.size() >= 30 || AppState.eventsEnabled) {
                AppState.eventRecords.add(data);
                AppEventActionBean.initAppEventActionParam(AppState.eventRecords, "2", event_catmerupSessionId, DeviceInfo.getClientId(), event_catmerupDeviceId, "" + UserLocation.getLongitude(), "" + UserLocation.getLatitude(), event_catmerupNetworkType, event_catmerupScreenSize, event_lastLoginType);
                AppState.eventRecords.clear();
                EventTracker.getInstance().flush();
                AppState.eventsEnabled = false;
            } else {
                AppState.eventRecords.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any of three ro.* build properties exists. It returns false if the property file
     * cannot be read.
     */
    public static boolean isMiui() {
        try {
            BuildProp prop = BuildProp.load();
            return prop.getProp("ro.miui.ui.version.code", null) != null ||
                    prop.getProp("ro.miui.ui.version.name", null) != null ||
                    prop.getProp("ro.miui.internal.storage", null) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Wraps the category, action, a fresh buildEventId value and the varargs in one record and
     * adds it to AppState.eventRecords, the buffer recordEventWithParams also fills. Flushing
     * follows the same rule there.
     */
    public static void recordEvent(String ecent_category, String event_actionName, String... params) {
        try {
            String eventId = buildEventId();
            AppEventActionBean.Event_Record data = new AppEventActionBean.Event_Record(ecent_category, event_actionName, eventId, params);
            // records are buffered and sent in batches of 30
            if (AppState.eventRecords.size() >= 30 || AppState.eventsEnabled) {
                AppState.eventRecords.add(data);
                // By position the call passes device id, client id, IMEI, longitude, latitude,
                // network type, screen size and login label.
                String event_catmerupDeviceId = DeviceInfo.getDeviceId();
                String event_catmerupImei = DeviceInfo.getImei();
                String event_catmerupScreenSize = DeviceInfo.getScreenSize();
                // Stored login types 0 to 4 map to fixed text labels. Any other value, including
                // the default -1, is sent as "-1".
                int loginType = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "last_login_type", -1);
                String event_lastLoginType = "-1";
                if (loginType == 0) {
                    event_lastLoginType = "QQ登录";
                } else if (loginType == 1) {
                    event_lastLoginType = "微信登录";
                } else if (loginType == 2) {
                    event_lastLoginType = "微博登录";
                } else if (loginType == 3) {
                    event_lastLoginType = "小米登录";
                } else if (loginType == 4) {
                    event_lastLoginType = "手机登录";
                }

                String event_catmerupNetworkType = DeviceInfo.getNetworkType();
                String event_catmerupClientId = DeviceInfo.getClientId();
                AppEventActionBean.initAppEventActionParam(AppState.eventRecords, "2", event_catmerupDeviceId, event_catmerupClientId, event_catmerupImei, "" + UserLocation.getLongitude(), "" + UserLocation.getLatitude(), event_catmerupNetworkType, event_catmerupScreenSize, event_lastLoginType);
                AppState.eventRecords.clear();
                EventTracker.getInstance().flush();
                AppState.eventsEnabled = false;
            } else {
                AppState.eventRecords.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the monthly flag and time into the static fields and returns true only when the flag
     * is set and the stored time, in seconds, is still ahead of the current time. Example: stored
     * 2,000,000,000 and now 1,900,000,000 gives a negative difference, so true.
     */
    public static boolean loadMonthlyAccountState(Context context) {
        monthlyAccountFlag = ToastUtil.getBoolean(context, "user_account_monthly", false);
        monthlyAccountTime = ToastUtil.getLong(context, "user_account_monthly_time", 0L);
        return monthlyAccountFlag && System.currentTimeMillis() / 1000L - monthlyAccountTime < 0L;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The package: URI opens
     * this app's detail page in system settings.
     */
    public static void openAppSettings(Context context) {
        Intent intent;
        (intent = new Intent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), (String) null));
        context.startActivity(intent);
    }


    /**
     * Defaults to false when the preference was never written.
     */
    public static boolean isBandwidthSaveEnabled(Context context) {
        return ToastUtil.getBoolean(context, "save_bandwidth", false);
    }

    /**
     * Base64编码的deviceId
     */

    public static String getEncodedDeviceId() {
        // getDeviceIdSafe returns AppConstants.userAgent when it is set, otherwise the guide id.
        // The fallback inside the try runs only when that result is empty.
        final String deviceId = getDeviceIdSafe(AppInfoHolder.getInstance().getContext());
        try {
            String finalDeviceId = deviceId;
            if (TextUtils.isEmpty(deviceId)) {
                finalDeviceId = AppHelper.getOrCreateGuideUserId();
            }
            if (!TextUtils.isEmpty(finalDeviceId)) {
                // Base64.DEFAULT output ends with a line break. It is returned untrimmed here,
                // unlike in getCachedEncodedDeviceId. Bytes use the platform default charset.
                return android.util.Base64.encodeToString(finalDeviceId.getBytes(), android.util.Base64.DEFAULT);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * False when logged out, when userId is null, or when the stored user id is null, since the
     * resulting exception is caught.
     */
    public static boolean isCurrentUser(String userId) {
        try {
            return getAccount() != null && getAccount().getUser() != null ? userId != null && getAccount().getUser().getId().equals(userId) : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only drops the in-memory copy. The stored user properties stay, so the next getAccount call
     * rebuilds the same account unless they were cleared.
     */
    public static void clearAccount() {
        cachedAccount = null;
    }

    /**
     * Counts read records not marked deleted and treats 300 or more as full.
     */
    public static boolean isReadRecordFull() {
        return BookReadRecordHelper.getInstance().getAllNotDeleted().size() >= 300;
    }

    /**
     * Packs the arguments into the String[] that BatchPayTask reads by position, with index 1
     * holding the book id. The two ints become decimal strings.
     */
    public static void startBatchPayTask(Context context, String first, String bookId, String third, int fourth, int fifth) {
        (new AppHelper.BatchPayTask(context)).start(new String[]{first, bookId, third, AppUtils.concatIntString(fourth, ""), AppUtils.concatIntString(fifth, "")});
    }

    public static boolean isShelfSortEnabled(Context context) {
        try {
            // Preference value 1, which is also the default, means enabled. Any other value
            // disables it, and a read failure counts as enabled.
            int sort = ToastUtil.getInt(context, "key_shelf_sort", 1);
            boolean enabled = true;
            if (sort != 1) {
                enabled = false;
            }

            return enabled;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Always one decimal place, such as 3.14159 giving "3.1" and 0.04 giving "0.0". DecimalFormat
     * rounds half-even by default, so 0.25 gives "0.2".
     */
    public static String formatOneDecimal(float value) {
        try {
            return new DecimalFormat("##0.0").format((double) value).toString();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * A null task counts as finished, so callers may start a new one. A cancelled task also counts
     * as finished even before its status reaches FINISHED.
     */
    public static boolean isTaskFinished(AsyncTask task) {
        if (task == null) {
            return true;
        } else {
            return task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled();
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * scale) + 0.5f);
    }

    /**
     * Requires a logged-in user id as well as the stored "is_new_user" flag and overtime check.
     * isNewUserFromPrefs does the same check without the login requirement.
     */
    public static boolean isNewUser() {
        boolean isNewUser = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "is_new_user", false);
        long newUserOvertime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(), "new_user_overtime", 0L);
        if (getUserId() == null)
            return false;
        return isNewUser && AppUtils.elapsedSince(1000L, newUserOvertime) < 0L;
    }

    /**
     * An empty user id makes no request. The third request argument is null.
     */
    public static void fetchUserTaskIfValid(String userId, String token) {
        if (TextUtils.isEmpty(userId)) return;
        new UserTaskFetcher().start(new String[]{userId, token, null});
    }

    /**
     * Same check as isNewUser, but with the given context and no user id requirement.
     */
    public static boolean isNewUserFromPrefs(Context context) {
        boolean isNewUser = ToastUtil.getBoolean(context, "is_new_user", false);
        long newUserOvertime = ToastUtil.getLong(context, "new_user_overtime", 0L);

        return isNewUser && AppUtils.elapsedSince(1000L, newUserOvertime) < 0L;
    }


    /**
     * Starts UserTaskFetcher. Whatever the request returns, its onPostExecute posts
     * BindPhoneSuccessEvent.
     */
    public static void fetchUserTask(String userId, String token, String extra) {
        new AppHelper.UserTaskFetcher().start(new String[]{userId, token, extra});
    }

    /**
     * If a specific shopping app package is installed, the VIEW intent is sent to that app's
     * detail activity. Otherwise the system picks a handler for the URL. Any failure, such as no
     * handler or a missing activity, is only logged.
     */
    public static void openShopLink(Activity activity, String url) {
        try {
            List<PackageInfo> pinfo = InstalledAppUploader.getInstalledPackages(activity.getPackageManager());
            boolean isInstallTaobao = false;
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    if (pinfo.get(i).packageName.equals("com.taobao.taobao")) {
                        isInstallTaobao = true;
                        break;
                    }
                }
            }
            if (isInstallTaobao) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the order list into a bracketed text list. Example: ["3","4","5"] becomes "[3,4,5]",
     * and an empty list becomes "[]". downloadNumber carries the list size, and freeChapterCount
     * is passed through unchanged.
     */
    public static void startCartoonBatch(Context context, String bookId, String tocId, String chapterName, ArrayList<String> orders, int freeChapterCount) {
        StringBuilder builder = AppUtils.newBuilder("[");

        for (int i = 0; i < orders.size(); ++i) {
            if (i == orders.size() - 1) {
                builder.append(orders.get(i));
            } else {
                builder.append(orders.get(i) + ",");
            }
        }

        String orderText = builder.append("]").toString();
        Intent intent;
        (intent = new Intent(context, CartoonBatchUIActivity.class)).putExtra("chapterName", chapterName);
        intent.putExtra("bookId", bookId);
        intent.putExtra("tocID", tocId);
        intent.putExtra("orders", orderText);
        intent.putExtra("type", true);
        intent.putExtra("freeChapterCount", freeChapterCount);
        intent.putExtra("downloadNumber", orders.size());
        context.startActivity(intent);
    }

    /**
     * The reward ad is shown only to users who are not new, have ads enabled and are logged in.
     */
    public static boolean shouldShowRewardAd() {
        cn.jzvd.Utils.getActivityCallback();
        return !isNewUser() && shouldShowAds(AppInfoHolder.getInstance().getContext()) && hasAccount();
    }

    /**
     * Form-style UTF-8 encoding, so a space becomes "+". Example: "a b&c" gives "a+b%26c". Returns
     * null for null input.
     */
    public static String urlEncode(String str) {
        if (str == null) {
            return null;
        }

        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Because && binds tighter than ||, debug builds return true. Otherwise a SIM must be present
     * and shouldShowAds must allow ads.
     */
    public static boolean shouldShowAdsNow(Context context) {
        return AppInfoHolder.getInstance().isDebug() || hasSim(AppInfoHolder.getInstance().getContext()) && shouldShowAds(context);
    }

    /**
     * Rounds to a whole number, half-even, so 2.5 gives "2". When that rounds to "0", the raw
     * value is returned instead, so 0.4 gives "0.4" and 0.0 gives "0.0".
     */
    public static String formatDoubleNoDecimal(double value) {
        try {
            String text = (new DecimalFormat("##0")).format(value);
            if (text.equals("0")) {
                text = "" + value;
            }

            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The server logout runs on its own thread with the token captured first, and the local
     * preferences are cleared without waiting for it. cachedAccount is left alone here, so
     * getAccount keeps returning the cached account until clearAccount runs. Unlike
     * logoutWithLoginScreen, this posts no LogoutEvent.
     */
    public static void logout(Context context) {
        if (getAccount() != null && getAccount().getToken() != null) {
            String token;
            if ((token = getAccount().getToken()) != null) {
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ApiServiceHolder.getInstance().getApiService().logout(token);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                })).start();
            }

        }

        UserPropertyHelper.getInstance().clear();
        ToastUtil.putString(context, "pref_new_unimp_notif_time", "0");
        ToastUtil.putString(context, "pref_new_imp_notif_time", "0");
        ToastUtil.putLong(context, "remove_ad_duration", 0L);
        ToastUtil.putBoolean(context, "user_account_monthly", false);
        ToastUtil.putLong(context, "user_account_monthly_time", 0L);
    }

    /**
     * Same rule as formatDoubleNoDecimal. The "0" fallback prints the float itself, so 0.3f gives
     * "0.3" and not the widened double text.
     */
    public static String formatFloatNoDecimal(float value) {
        try {
            String text = (new DecimalFormat("##0")).format((double) value);
            if (text.equals("0")) {
                text = "" + value;
            }

            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same packing as startBatchPayTask plus a sixth string at index 5, which BatchPayLegacyTask
     * passes on as its last API argument.
     */
    public static void startBatchPayLegacyTask(Context context, String first, String bookId, String third, int fourth, int fifth, String sixth) {
        (new AppHelper.BatchPayLegacyTask(context)).start(new String[]{first, bookId, third, AppUtils.concatIntString(fourth, ""), AppUtils.concatIntString(fifth, ""), sixth});
    }

    /**
     * Returns the cached account while it has a token. Otherwise it rebuilds one from user
     * properties, and only when both "user.id" and "account.token" are present. The result,
     * possibly null, is stored in cachedAccount, so a missing login is looked up again on every
     * call.
     */
    public static Account getAccount() {
        Account account;
        if (cachedAccount != null && cachedAccount.getToken() != null) {
            account = cachedAccount;
        } else {
            UserPropertyHelper helper = UserPropertyHelper.getInstance();
            String userId = helper.getProperty("user.id");
            String token = helper.getProperty("account.token");
            account = null;
            boolean isBindPhone = false;

            try {
                isBindPhone = Boolean.parseBoolean(helper.getProperty("account.isBindPhone"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (userId != null && token != null) {
                account = new Account();
                User user;
                (user = new User()).setId(userId);
                user.setNickname(helper.getProperty("user.name"));
                user.setAvatar(helper.getProperty("user.avatar"));
                user.setLv(TextHelper.parseIntSafe(helper.getProperty("user.lv")));
                user.setGender(helper.getProperty("user.gender"));
                user.setType(helper.getProperty("user.type"));

                // The optional fields share one try, so the first failure skips the rest. Example:
                // a missing or non-numeric "user.mobile" leaves blockManager and bookManager
                // unset, while the account is still returned.
                try {
                    user.setLikeCate(NBSGsonInstrumentation.fromJson(new Gson(), helper.getProperty("user.likeCate"), LikeCate.class));
                    user.setMobile(Long.parseLong(helper.getProperty("user.mobile")));
                    user.setBlockManager(helper.getProperty("user.blockManager").split(","));
                    user.setBookManager(helper.getProperty("user.bookManager"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                account.setOk(true);
                account.setToken(token);
                account.setUser(user);
                account.setBindMobile(isBindPhone);
            }

            cachedAccount = account;
            if (account != null && account.getToken() != null) {
                account = cachedAccount;
            } else {
                account = null;
            }
        }

        return account;
    }

    /**
     * Returns false for other manufacturers, for a "harmony" OS brand, and for a major version
     * below 10. Version text that cannot be parsed also gives false. Every other major version of
     * 10 or higher returns true through one of the branches. Example: "9.1.0" gives false, while
     * "10.0.1" reaches the last branch and gives true.
     */
    public static boolean isOldHuaweiOs() {
        try {
            if (!Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                return false;
            } else {
                boolean isUgrade = false;

                try {
                    Class cls = Class.forName("com.huawei.system.BuildEx");
                    String osBrand = cls.getMethod("getOsBrand").invoke(cls).toString();
                    if ("harmony".equalsIgnoreCase(osBrand)) {
                        return isUgrade;
                    }
                } catch (Throwable e) {
                }

                String[] ver = CommonHelper.getEmuiVersion().split("\\.");
                if (ver[0] != null && Integer.parseInt(ver[0]) < 10) {
                    return isUgrade;
                } else if (ver[0] != null && Integer.parseInt(ver[0]) > 10) {
                    return true;
                } else if (ver.length > 1 && ver[1] != null && Integer.parseInt(ver[1]) > 0) {
                    return true;
                } else if (ver.length > 2 && ver[2] != null && Integer.parseInt(ver[1]) == 0 && Integer.parseInt(ver[2]) > 1) {
                    return true;
                } else {
                    if (ver.length > 3 && ver[3] != null && Integer.parseInt(ver[1]) == 0 && Integer.parseInt(ver[2]) == 1) {
                        Integer.parseInt(ver[3]);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * On first use it stores the current time in milliseconds as text under "SP_GUIDE_USER_ID",
     * and returns that stored value afterwards. It stays stable until the session preferences are
     * cleared.
     */
    public static String getOrCreateGuideUserId() {
        String guideUserId = SessionPrefs.getInstance().getString("SP_GUIDE_USER_ID");
        if (!TextUtils.isEmpty(guideUserId)) {
            LogUtil.error("getAndroidId==>>>", guideUserId);
            return guideUserId;
        } else {
            String androidId = String.valueOf(System.currentTimeMillis());
            SessionPrefs.getInstance().putString("SP_GUIDE_USER_ID", androidId);
            LogUtil.error("getAndroidId==>>>", androidId);
            return androidId;
        }
    }

    /**
     * Joins a 14-digit yyyyMMddHHmmss time, a random number from 1,000,000 to 9,999,999 and the
     * device id from getDeviceIdSafe. Any "-" and ":" are then removed, and the ends are trimmed.
     */
    public static String buildEventId() {
        String time = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(System.currentTimeMillis()));
        String random = AppUtils.appendIntString(new StringBuilder(), (int) ((Math.random() * 9.0D + 1.0D) * 1000000.0D), "");
        Context context = AppInfoHolder.getInstance().getContext();
        return AppUtils.newBuilderTwo(time, random).append(getDeviceIdSafe(context)).toString().replaceAll("-", "").replaceAll(":", "").trim();
    }

    /**
     * Holds one id per process. getSessionId fills it under the class lock.
     */
    private static String sessionId;

    /**
     * One id for this run of the app, made by buildEventId on first use.
     */
    public static synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = buildEventId();
        }
        return sessionId;
    }

    /**
     * Unlike getEncodedDeviceId, this always encodes the guide id and never
     * AppConstants.userAgent. It trims the trailing line break and caches the result.
     */
    public static String getCachedEncodedDeviceId() {
        if (TextUtils.isEmpty(encodedDeviceId)) {
            String guideUserId = getOrCreateGuideUserId();
            if (!TextUtils.isEmpty(guideUserId)) {
                encodedDeviceId = android.util.Base64.encodeToString(guideUserId.getBytes(), android.util.Base64.DEFAULT).trim();
            }
        }

        return encodedDeviceId;
    }


    /**
     * Time stamp followed by two random numbers, each from 100,000,000 to 999,999,999. Both stay
     * below Integer.MAX_VALUE because Math.random() is below 1, so the factor stays below 10.
     */
    public static String buildRandomOrderNo() {
        String time = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(System.currentTimeMillis()));
        return AppUtils.concatThree(time,
                AppUtils.appendIntString(new StringBuilder(), (int) ((Math.random() * 9.0D + 1.0D) * 1.0E8D), ""),
                AppUtils.appendIntString(new StringBuilder(), (int) ((Math.random() * 9.0D + 1.0D) * 1.0E8D), ""));
    }

    /**
     * AppConstants.userAgent takes priority over the guide id whenever it is non-empty.
     */
    public static String getStoredDeviceId() {
        try {
            String userAgent = AppConstants.userAgent;
            if (!TextUtils.isEmpty(userAgent))
                return userAgent;
            return getOrCreateGuideUserId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the login screen only when the context is an Activity. It clears user properties,
     * posts LogoutEvent so subscribers can react, and resets the same preferences as logout, using
     * the application context. No server logout call is made.
     */
    public static void logoutWithLoginScreen(Context context) {
        if (context instanceof Activity) {
            ZssqLoginActivity.start((Activity) context);
        }

        UserPropertyHelper.getInstance().clear();
        BusHolder.getBus().post(new LogoutEvent());
        ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "pref_new_unimp_notif_time", "0");
        ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "pref_new_imp_notif_time", "0");
        ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "remove_ad_duration", 0L);
        ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "user_account_monthly", false);
        ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "user_account_monthly_time", 0L);
    }

    /**
     * The context argument is not used. The fallback is reached only if getStoredDeviceId throws
     * past its own catch.
     */
    public static String getDeviceIdSafe(Context context) {
        try {
            return AppHelper.getStoredDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return AppHelper.getOrCreateGuideUserId();
        }
    }

    /**
     * start and end are character offsets into text. sizeDp is converted to pixels because
     * AbsoluteSizeSpan(int) takes pixels.
     */
    public static void applyAbsoluteSizeSpan(TextView tv, String text, int start, int end, int sizeDp) {
        SpannableString spannable = new SpannableString(text);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(dpToPx(AppInfoHolder.getInstance().getContext(), (float) sizeDp));
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
    }


    /**
     * Adds up file sizes under dir recursively. A null listing, for a non-directory or an
     * unreadable folder, counts as 0, and so does a file that cannot be opened. Each size comes
     * from FileInputStream.available().
     */
    public static long getDirectorySize(File dir) throws Exception {
        File[] files;
        if ((files = dir.listFiles()) == null) {
            return 0L;
        } else {
            long total = 0L;

            for (int i = 0; i < files.length; ++i) {
                if (files[i].isDirectory()) {
                    total += getDirectorySize(files[i]);
                } else {
                    FileInputStream stream = null;
                    long size = 0L;

                    try {
                        File file;
                        if ((file = files[i]).exists()) {
                            stream = new FileInputStream(file);
                            size = (long) stream.available();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        size = 0L;
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    total += size;
                }
            }

            return total;
        }
    }

    /**
     * True when less than popupView's height plus 50 px remains between view's top edge and
     * the screen bottom. Example: screen 2000, view top at 1800, popupView 160 tall gives
     * 200 < 210, so true.
     */
    public static boolean isNotEnoughSpaceBelow(View view, View popupView) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int screenHeight = DensityUtil.getScreenHeight(view.getContext());
        // measure(0, 0) passes UNSPECIFIED specs, so popupView reports its natural height
        // even before layout.
        popupView.measure(0, 0);
        int height = popupView.getMeasuredHeight();
        int remainingHeight = screenHeight - location[1];

        return remainingHeight < height + 50;
    }

    /**
     * Marks every match of every pattern in red, pattern by pattern. An invalid pattern throws and
     * stops the loop, and spans already set stay in the returned text.
     */
    public static SpannableString highlightRegex(String content, String[] regex) {
        SpannableString returnValue = new SpannableString(content);
        try {
            for (int i = 0; i < regex.length; i++) {
                Pattern pattern = Pattern.compile(regex[i]);
                Matcher matcher = pattern.matcher(returnValue);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    returnValue.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }


    /**
     * Focus is requested first because the input method only shows for a focused view.
     */
    public static void showSoftInput2(Context context, View view) {
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    /**
     * Same as highlightRegex but with the caller's color.
     */
    public static SpannableString highlightRegexWithColor(String content, String[] regex, int color) {
        SpannableString returnValue = new SpannableString(content);
        try {
            for (int i = 0; i < regex.length; i++) {
                Pattern pattern = Pattern.compile(regex[i]);
                Matcher matcher = pattern.matcher(returnValue);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    returnValue.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }


    /**
     * Does nothing when the property is blank. Otherwise it fills the field, focuses it and puts
     * the cursor after the last character.
     */
    public static void fillEditTextFromProperty(EditText editText, String key) {
        String value;
        if (!TextHelper.isBlank(value = UserPropertyHelper.getInstance().getProperty(key))) {
            editText.setText(value);
            editText.requestFocus();
            editText.setSelection(value.length());
        }

    }

    /**
     * Returns "" when READ_PHONE_STATE is missing, on Android Q and later, or on failure, so
     * callers get an empty string and not null.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = null;
        try {
            if (PermissionUtils.checkPermissions(context, Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei == null ? "" : imei;
    }

    /**
     * Opens url with a VIEW intent. Only if that succeeds and url is exactly this app's market
     * details link does it post completion of the "rw-support" task. With no handler, errorMessage
     * is shown as a toast when it is not null.
     */
    public static void openMarketOrUrl(Activity activity, String url, String errorMessage) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        try {
            activity.startActivity(intent);
            String marketUrl = "market://details?id=" + activity.getPackageName();
            if (marketUrl.equals(url)) {
                TaskHelper.INSTANCE.postCompleteTask2("rw-support");
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (errorMessage != null) {
                ToastUtil.showToast(activity, errorMessage);
            }
        }

    }

    /**
     * Returns null when there is no connected network or the network is neither mobile nor Wi-Fi.
     * On mobile it returns the first non-loopback IPv4 address across all interfaces, or null if
     * there is none.
     */
    public static String getLocalIpAddress(Context context) {
        int ipAddress;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) {
                return null;
            }
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

                while (en.hasMoreElements()) {
                    Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();

                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }

                return null;
            }

            if (ni.getType() != ConnectivityManager.TYPE_WIFI) {
                return null;
            }
            ipAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        } catch (SocketException e) {
            e.printStackTrace();
            return null;
        }

        try {
            return (ipAddress & 255) + "." + (ipAddress >> 8 & 255) + "." + (ipAddress >> 16 & 255) + "." + (ipAddress >> 24 & 255);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Changes nothing when no record exists for bookId. Failures are only logged.
     */
    public static void updateBookRecordUpdated(String bookId, Date date) {
        try {
            BookRecordV3 record = BookRecordV3Helper.getInstance().get(bookId);
            if (record != null) {
                record.setRecordUpdated(date);
                BookRecordV3Helper.getInstance().update(record);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats as "available/total" with the platform's file size units, using the same block math
     * as the two storage size methods.
     */
    public static String getStorageUsageText(Activity activity, File file) {
        StatFs statFs;
        long blockSize = (long) (statFs = new StatFs(file.getPath())).getBlockSize();
        long totalSize = (long) statFs.getBlockCount() * blockSize;
        long availableSize = (long) statFs.getAvailableBlocks() * blockSize;
        String totalText = Formatter.formatFileSize(activity, totalSize);
        return AppUtils.concatThree(Formatter.formatFileSize(activity, availableSize), "/", totalText);
    }

    /**
     * Reads a per-user preference whose key is the user id followed by the suffix.
     */
    public static boolean hasBoundPhone() {
        if (!hasAccount()) {
            return false;
        } else {
            return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), String.valueOf(getUserId() + "bool_user_has_bindPhone"), false);
        }
    }

    /**
     * Buys a batch of chapters in the background. Positions 0 to 4 of the string array go straight
     * to batchPayChapters, with a report target carrying the book id. On the UI thread, returned
     * chapter keys are merged into the book's order-to-key cache.
     */
    private static class BatchPayTask extends ApiAsyncTask {
        private String bookId;

        public BatchPayTask(Context context) {
            super(context);
        }

        @Override
        protected Object doInBackground(Object[] obj) {
            String[] params = (String[]) obj;
            BatchPayResponse batchPayResponses = null;
            try {
                this.bookId = params[1];
                BookInfo bookInfo = new BookInfo();
                bookInfo.setId(this.bookId);

                ApiService service = ApiServiceHolder.getInstance().getApiService();
                ReportTarget[] targets = new ReportTarget[1];
                HttpReportTarget target = new HttpReportTarget();
                target.withBookInfo(bookInfo);
                targets[0] = target;
                // Any exception leaves the response null, and onPostExecute then does nothing
                // beyond the base class call.
                batchPayResponses = service.batchPayChapters(
                        params[0],
                        params[1],
                        params[2],
                        params[3],
                        params[4],
                        targets);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return batchPayResponses;
        }

        @Override
        protected void onPostExecute(Object obj) {
            BatchPayResponse resp = (BatchPayResponse) obj;
            super.onPostExecute(resp);
            if (resp != null && resp.isOk()) {

                // Merges only non-blank keys, and an order already in the map keeps its existing
                // key. Example: a cached order 5 stays unchanged even if the response brings a new
                // key for 5. The map is then written back under the book id.
                if (resp.getChapters() != null && resp.getChapters().size() > 0 && !TextUtils.isEmpty(this.bookId)) {
                    try {
                        Map orderKeyMap = FileCacheUtils.loadPdfIndex(this.bookId);
                        if (orderKeyMap == null) {
                            orderKeyMap = new HashMap();
                        }

                        for (int i = 0; i < resp.getChapters().size(); ++i) {
                            if (!TextHelper.isBlank(resp.getChapters().get(i).getKey())
                                    && !orderKeyMap.containsKey(resp.getChapters().get(i).getOrder())) {
                                orderKeyMap.put(
                                        resp.getChapters().get(i).getOrder(),
                                        resp.getChapters().get(i).getKey());
                            }
                        }

                        FileCacheUtils.writeSerialized(orderKeyMap, AppConstants.monthTxtOrderKeyDir, this.bookId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resp != null && "COPYRIGHT_EXPIRED".equals(resp.getCode())) {
                ToastUtil.showToast(resp.getMsg());
            }
        }
    }


    /**
     * Same purchase flow as BatchPayTask, but it calls batchPayWithExtra with six strings and
     * sends no report target.
     */
    private static class BatchPayLegacyTask extends ApiAsyncTask {

        private String bookId;

        public BatchPayLegacyTask(Context context) {
            super(context);
        }

        @Override
        protected Object doInBackground(Object... obj) {
            String[] str = (String[]) obj;
            BatchPayResponse result = null;
            try {
                bookId = str[1];
                BookInfo bookInfo = new BookInfo();
                bookInfo.setId(bookId);

                result = ApiServiceHolder.getInstance().getApiService().batchPayWithExtra(str[0], str[1], str[2], str[3], str[4], str[5]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object objs) {
            final BatchPayResponse result = (BatchPayResponse) objs;
            super.onPostExecute(result);
            if (result != null && result.isOk()) {
                if (result.getChapters() != null && result.getChapters().size() > 0) {
                    // Unlike BatchPayTask, this merge has no try block, so an exception from the
                    // cache calls propagates out of onPostExecute.
                    if (!TextUtils.isEmpty(bookId)) {
                        Map orderKeyMap = FileCacheUtils.loadPdfIndex(bookId);
                        if (orderKeyMap == null) {
                            orderKeyMap = new HashMap();
                        }

                        for (int i = 0; i < result.getChapters().size(); i++) {
                            BatchPayResponse.ChaptersBean chapter = result.getChapters().get(i);
                            if (!TextHelper.isBlank(chapter.getKey())) {
                                if (!orderKeyMap.containsKey(chapter.getOrder())) {
                                    orderKeyMap.put(chapter.getOrder(), chapter.getKey());
                                }
                            }
                        }
                        FileCacheUtils.writeSerialized(orderKeyMap, AppConstants.monthTxtOrderKeyDir, bookId);
                    }
                }
            } else if (result != null && "COPYRIGHT_EXPIRED".equals(result.getCode())) {
                ToastUtil.showToast(result.getMsg());
            }
        }


    }

    /**
     * Fetches the user task with the user id, token and extra value at positions 0 to 2. The
     * result goes to the base class unchanged.
     */
    private static class UserTaskFetcher extends ApiAsyncTask {

        private UserTaskFetcher() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String[] args = (String[]) params;
            UserTask task = null;
            try {
                task = ApiServiceHolder.getInstance().getApiService().getUserTask(args[0], args[1], args[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return task;
        }

        @Override
        protected void onPostExecute(Object result) {
            UserTask task = (UserTask) result;
            try {
                // The event is posted even when the request failed and task is null, so
                // subscribers get it after every fetch.
                BusHolder.getBus().post(new BindPhoneSuccessEvent());
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(task);
        }
    }
}
