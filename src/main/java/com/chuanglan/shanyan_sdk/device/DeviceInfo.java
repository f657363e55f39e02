/*
 * Static helpers that read device, network and SIM details, sign request parameters, pack report
 * records into positional JSON arrays and persist simple values in a private preferences file.
 * Most methods catch their own exceptions and return a fixed fallback value instead of throwing.
 * getOperatorName reads the "cmccfn" flag through getSharedPreference, then resolves the operator
 * either from AuthnHelper's network type or through getOperatorFromImsi and getSimOperatorCode.
 * signParams feeds hmacSha1, which Base64-encodes with Base64Encoder, and showToast hands a
 * ToastRunnable to the main thread. The only shared state is the ROM cache filled by getRomVersion
 * and the Handler kept by showToast.
 */
package com.chuanglan.shanyan_sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.chuanglan.shanyan_sdk.report.CellRecord;
import com.chuanglan.shanyan_sdk.report.ReportData;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Cached by getRomVersion; null until the first detection finishes, then never reset.
     */
    private static String romVersion;

    /**
     * ROM name chosen alongside romVersion in getRomVersion.
     */
    private static String romName;

    /**
     * Main-looper Handler that showToast uses to post from background threads; it is rebuilt on
     * each call.
     */
    private static Handler mainHandler;

    /**
     * Returns the current time as epoch-millisecond digits, taken from the Date header of an HTTPS
     * response with 3-second connect and read timeouts, and falls back to the local clock.
     */
    public static String getNetworkTime() {
        String timeString = "";
        HttpsURLConnection connection = null;
        Date date = null;

        try {
            // This changes the default time zone of the whole process on every call; the returned
            // millisecond value does not depend on the zone.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            connection = (HttpsURLConnection) NBSInstrumentation.openConnection(new URL(com.sollalix.zhuishushenqi.api.ApiService.toBackend("https://www.baidu.com")).openConnection());
            connection.setReadTimeout(3000);
            connection.setConnectTimeout(3000);
            connection.connect();
            // getDate returns 0 when the response has no Date header, and the local clock is then
            // used.
            long time = connection.getDate();
            date = (time > 0) ? new Date(time) : new Date();
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            date = new Date();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        timeString = String.valueOf(date.getTime());
        return timeString;
    }

    public static void showToast(final Context context, final String desc) {
        mainHandler = new Handler(Looper.getMainLooper());
        final Runnable runnable = new ToastRunnable(context, desc);
        // On the main thread the toast is shown at once; from any other thread it is posted to the
        // main looper, because a Toast needs a looper thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static boolean isSupported(Context context, Object[] objects) {
        try {
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            return false;
        }
    }

    /**
     * Chooses the MAC source by API level: level 23 reads the sysfs file, level 24 and later
     * enumerate network interfaces, and earlier levels or any exception return the fixed fallback
     * address.
     */
    public static String getMacAddress(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return getWifiMacFromFile();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return getWifiMacFromInterfaces();
                }
            }
            return "02:00:00:00:00:00";
        } catch (Exception e) {
            return "02:00:00:00:00:00";
        }
    }

    /**
     * Returns the SIM serial number, or "1" when the telephony service is missing, the serial is
     * blank per LocalBookHelper.isNotBlank, or the call throws (for example a SecurityException
     * without phone-state permission).
     */
    @SuppressLint("MissingPermission")
    public static String getSimSerial(Context context) {
        try {
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneMgr != null) {
                return LocalBookHelper.isNotBlank(phoneMgr.getSimSerialNumber()) ? phoneMgr.getSimSerialNumber() : "1";
            } else {
                return "1";
            }
        } catch (Exception e) {
            e.toString();
        }
        return "1";
    }

    /**
     * Returns one of three operator labels or "Unknown_Operator", taking the operator type from
     * AuthnHelper only when the stored flag allows it.
     */
    public static String getOperatorName(Context mContext) {
        try {
            AuthnHelper authnHelper = AuthnHelper.getInstance(mContext);
            JSONObject networkType = authnHelper.getNetworkType(mContext);
            String operatorType = "";
            operatorType = networkType.optString("operatorType");
            // The flag defaults to "0"; only the exact value "1", together with a non-blank
            // operator type, selects the network-type path, and otherwise the SIM operator code
            // decides.
            String flag = (String) DeviceInfo.getSharedPreference(mContext, "cmccfn", "0");
            if (LocalBookHelper.isNotBlank(operatorType) && "1".contentEquals(flag)) {
                String operator = "";
                // Codes "1" to "3" map to the same three labels that getOperatorFromImsi produces;
                // any other non-blank code gives "Unknown_Operator".
                switch (operatorType) {
                    case "1":
                        operator = "CMCC";
                        break;
                    case "2":
                        operator = "CUCC";
                        break;
                    case "3":
                        operator = "CTCC";
                        break;
                    default:
                        operator = "Unknown_Operator";
                        break;
                }
                return operator;
            } else {
                return getOperatorFromImsi(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return "Unknown_Operator";
    }

    /**
     * Maps the five-digit MCC+MNC code from getSimOperatorCode to one of three labels; the values
     * "-1" and "-2", an empty code and unlisted codes all reach the default branch.
     */
    public static String getOperatorFromImsi(Context mContext) {
        try {
            String operator = "";
            String imsi = DeviceInfo.getSimOperatorCode(mContext);
            switch (imsi) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                case "46013":
                    operator = "CMCC";
                    break;
                case "46001":
                case "46006":
                case "46009":
                case "46010":
                    operator = "CUCC";
                    break;
                case "46003":
                case "46005":
                case "46011":
                case "46012":
                    operator = "CTCC";
                    break;
                default:
                    operator = "Unknown_Operator";
                    break;
            }
            return operator;
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return "Unknown_Operator";
    }

    // Detects the ROM from its system properties and caches its name and version.
    public static String getRomVersion() {
        // Later calls return the cached value without running any getprop commands.
        if (romVersion == null) {
            String name = romName;
            if (name == null) {
                // Each test assigns the property to romVersion before checking it, so the first
                // non-empty property in this order supplies the version, and a null from
                // getSystemProperty falls through to the next test.
                if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
                    romName = "MIUI";
                } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
                    romName = "EMUI";
                } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
                    romName = "OPPO";
                } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
                    romName = "VIVO";
                } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
                    romName = "SMARTISAN";
                } else if ((romVersion = Build.DISPLAY).toUpperCase().contains("FLYME")) {
                    romName = "FLYME";
                } else {
                    romVersion = "unknown";
                    romName = Build.MANUFACTURER.toUpperCase();
                }
                name = romName;
            }
            name.equals("");
        }
        return romVersion;
    }

    /**
     * dp转换成px
     */
    public static int dpToPx(Context context, float value) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28, where the cast alone would give 27.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * MD5签名算法
     */
    public static String md5(String input) {
        // Input that LocalBookHelper.isBlank rejects returns "" without hashing.
        if (LocalBookHelper.isBlank(input)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII input depends
            // on that charset.
            byte[] buffer = md5.digest(input.getBytes());
            String hexStr = "";
            String temp = "";
            for (byte aBuffer : buffer) {
                // Masking with 0xFF keeps bytes above 0x7F positive, and single-digit results get
                // a leading zero, so 0x0A becomes "0a" and the 16-byte digest always gives 32
                // lowercase hex characters.
                temp = Integer.toHexString(aBuffer & 0xFF);
                if (temp.length() == 1) {
                    hexStr = hexStr + "0" + temp;
                } else {
                    hexStr = hexStr + temp;
                }
            }
            return hexStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Computes HMAC-SHA1 over the UTF-8 bytes of value and key and Base64-encodes the 20-byte
     * digest. Six full groups plus two leftover bytes give 28 characters ending in one "=", with
     * no space because fewer than 15 groups are written. Returns null if any step throws, for
     * example on a null key.
     */
    private static String hmacSha1(String value, String key) {
        String type = "HmacSHA1";
        try {
            SecretKeySpec secret = new SecretKeySpec(key.getBytes("UTF-8"), type);
            Mac mac = Mac.getInstance(type);
            mac.init(secret);
            byte[] digest = mac.doFinal(value.getBytes("UTF-8"));
            String baseString = Base64Encoder.encode(digest);
            if (baseString != null) {
                return new String(baseString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 参数签名方法
     *
     * @param parameters 参数集合
     * @param secretKey  密钥
     * @return String
     */
    public static String signParams(Map<String, Object> parameters, String secretKey) {
        Set<String> keySet = parameters.keySet();
        // The TreeSet sorts keys in natural String order, so the signed text does not depend on
        // the map's iteration order; a null key throws here.
        TreeSet<String> treeSet = new TreeSet<>(keySet);
        StringBuilder strBuilder = new StringBuilder();
        Iterator<String> keyIterator = treeSet.iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            // The "sign" entry is skipped so an existing signature is not signed. Keys and values
            // are joined with no separator, and a null value appends "null": {b=2, a=1, sign=x}
            // gives "a1b2".
            if (!key.equals("sign")) {
                strBuilder.append(key).append(parameters.get(key));
            }
        }
        return hmacSha1(strBuilder.toString(), secretKey);
    }

    /**
     * Turns each CellRecord into an inner array of 23 values with no field names, so position is
     * the only thing that identifies each value; the outer array keeps the list order.
     */
    public static JSONArray packRecords(List<CellRecord> recordList) {
        JSONArray appJsonArray = new JSONArray();
        for (int i = 0; i < recordList.size(); i++) {
            CellRecord cellRecord = recordList.get(i);
            JSONArray cellJsonArray = new JSONArray();

            try {
                cellJsonArray.put(cellRecord.radio);
                cellJsonArray.put(cellRecord.mcc);
                cellJsonArray.put(cellRecord.mnc);
                cellJsonArray.put(cellRecord.lac);
                cellJsonArray.put(cellRecord.cid);
                cellJsonArray.put(cellRecord.signal);
                cellJsonArray.put(cellRecord.pci);
                cellJsonArray.put(cellRecord.asu);
                cellJsonArray.put(cellRecord.dbm);
                cellJsonArray.put(cellRecord.eutran);
                cellJsonArray.put(cellRecord.rda);
                cellJsonArray.put(cellRecord.ta);
                cellJsonArray.put(cellRecord.bid);
                cellJsonArray.put(cellRecord.nid);
                // sid, alevel and speed are converted with String.valueOf, while the other fields
                // are put without conversion.
                cellJsonArray.put(String.valueOf(cellRecord.sid));
                cellJsonArray.put(String.valueOf(cellRecord.alevel));
                cellJsonArray.put(cellRecord.latitude);
                cellJsonArray.put(cellRecord.longitude);
                cellJsonArray.put(cellRecord.direction);
                cellJsonArray.put(cellRecord.distance);
                cellJsonArray.put(cellRecord.locationtime);
                cellJsonArray.put(String.valueOf(cellRecord.speed));
                cellJsonArray.put(cellRecord.extra);

                appJsonArray.put(cellJsonArray);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appJsonArray;
    }

    /**
     * Writes to the private "share_data" file that getSharedPreference reads, choosing the typed
     * setter from the runtime type of ev. Any other type is stored as its toString text, and a
     * null ev throws inside the try, so nothing is stored.
     */
    public static void putSharedPreference(Context context, String key, Object ev) {
        try {
            SharedPreferences preference = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            if (ev instanceof String) {
                editor.putString(key, (String) ev);
            } else if (ev instanceof Integer) {
                editor.putInt(key, (Integer) ev);
            } else if (ev instanceof Boolean) {
                editor.putBoolean(key, (Boolean) ev);
            } else if (ev instanceof Float) {
                editor.putFloat(key, (Float) ev);
            } else if (ev instanceof Long) {
                editor.putLong(key, (Long) ev);
            } else {
                editor.putString(key, ev.toString());
            }
            // The put calls alone do not persist anything; the editor is handed to SpHelper.apply
            // afterwards.
            SpHelper.apply(editor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String randomUuid() {
        // A random UUID with the hyphens removed gives 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getDeviceIdentifier(Context context) {
        try {
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads one system property by running the getprop command and returning the first line of its
     * output. Returns null on IOException or when the output has no line; callers such as
     * getRomVersion test the result with TextUtils.isEmpty.
     */
    public static String getSystemProperty(String propName) {
        InputStream input = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = p.getInputStream();
            inputStreamReader = new InputStreamReader(input);
            reader = new BufferedReader(inputStreamReader, 1024);
            return reader.readLine();
        } catch (IOException ignored) {
            // The property is reported as missing.
        } finally {
            // The readers are closed from the outermost to the innermost, each in its own try, so
            // a failure on one does not skip the others.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns the MCC+MNC code from getSimOperator when the SIM is ready, and "-2" when the
     * telephony service is missing or the SIM state is not READY. A null operator becomes "-1",
     * which starts the subscriber-ID fallback; an empty string is returned unchanged.
     */
    public static String getSimOperatorCode(Context mContext) {
        TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi;
        if (mTelephonyManager != null && mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            imsi = mTelephonyManager.getSimOperator();
            if (imsi == null) {
                imsi = "-1";
            }
            if (imsi.equals("-1")) {
                String subscriberId = mTelephonyManager.getSubscriberId();
                if (subscriberId != null && !subscriberId.equals("")) {
                    // The subscriber ID begins with the MCC+MNC, so its first five digits are
                    // matched against the known codes: an ID starting with 46001 gives "46001",
                    // and an unmatched ID leaves "-1". Nothing here catches the SecurityException
                    // that getSubscriberId can throw without permission.
                    if (subscriberId.startsWith("46000")) {
                        imsi = "46000";
                    } else if (subscriberId.startsWith("46002")) {
                        imsi = "46002";
                    } else if (subscriberId.startsWith("46004")) {
                        imsi = "46004";
                    } else if (subscriberId.startsWith("46007")) {
                        imsi = "46007";
                    } else if (subscriberId.startsWith("46001")) {
                        imsi = "46001";
                    } else if (subscriberId.startsWith("46006")) {
                        imsi = "46006";
                    } else if (subscriberId.startsWith("46009")) {
                        imsi = "46009";
                    } else if (subscriberId.startsWith("46003")) {
                        imsi = "46003";
                    } else if (subscriberId.startsWith("46005")) {
                        imsi = "46005";
                    } else if (subscriberId.startsWith("46011")) {
                        imsi = "46011";
                    } else if (subscriberId.startsWith("46008")) {
                        imsi = "46008";
                    } else if (subscriberId.startsWith("46010")) {
                        imsi = "46010";
                    } else if (subscriberId.startsWith("46012")) {
                        imsi = "46012";
                    } else if (subscriberId.startsWith("46013")) {
                        imsi = "46013";
                    }
                }
            }
        } else {
            imsi = "-2";
        }
        return imsi;
    }

    /**
     * Uses the same positional scheme as packRecords, with eight values per ReportData record; a
     * record whose put throws is left out.
     */
    public static JSONArray packSimpleRecords(List<ReportData> recordList) {

        JSONArray appJsonArray = new JSONArray();
        int size = recordList.size();
        for (int i = 0; i < size; i++) {
            ReportData recordData = recordList.get(i);
            JSONArray recordJsonArray = new JSONArray();
            try {
                recordJsonArray.put(recordData.did);
                recordJsonArray.put(recordData.uuid);
                recordJsonArray.put(recordData.tag);
                recordJsonArray.put(recordData.token);
                recordJsonArray.put(recordData.signature);
                recordJsonArray.put(recordData.version);
                recordJsonArray.put(recordData.model);
                recordJsonArray.put(recordData.brand);
                appJsonArray.put(recordJsonArray);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return appJsonArray;
    }

    /**
     * Returns the first line of the wlan0 address file in sysfs; on IOException, for example when
     * the file is missing or unreadable, it returns the fixed fallback address.
     */
    private static String getWifiMacFromFile() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            File fl = new File("/sys/class/net/wlan0/address");
            fileReader = new FileReader(fl);
            bufferedReader = new BufferedReader(fileReader);
            return bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != fileReader) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Finds the interface named wlan0, ignoring case, and formats its hardware address as
     * uppercase hex pairs joined by colons. Returns "" when wlan0 has no hardware address, and the
     * fixed fallback when no wlan0 exists or the enumeration throws.
     */
    private static String getWifiMacFromInterfaces() {
        String macSerial;
        try {
            // If getNetworkInterfaces returns null, Collections.list throws and the catch below
            // returns the fallback.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    } else {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // %02X formats a Byte as unsigned, so the bytes {0x0A, (byte) 0xFF}
                            // give "0A:FF:" before the trailing colon is removed below.
                            res1.append(String.format("%02X:", b));
                        }
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        macSerial = res1.toString();
                        return macSerial;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Reads key from "share_data", using the runtime type of the default ev to pick the getter,
     * and returns ev when the key is absent. Returns null when ev is null or of another type, or
     * when the stored value has a different type, because the getter's ClassCastException is
     * caught.
     */
    public static Object getSharedPreference(Context context, String key, Object ev) {
        try {
            SharedPreferences preference = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            if (ev instanceof String) {
                return preference.getString(key, (String) ev);
            } else if (ev instanceof Integer) {
                return preference.getInt(key, (Integer) ev);
            } else if (ev instanceof Boolean) {
                return preference.getBoolean(key, (Boolean) ev);
            } else if (ev instanceof Float) {
                return preference.getFloat(key, (Float) ev);
            } else if (ev instanceof Long) {
                return preference.getLong(key, (Long) ev);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
