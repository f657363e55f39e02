/*
 * Adds identity headers to every request: device-id headers, a per-URL user agent, and an app-name
 * header chosen by whether the URL contains user/bookshelf. The default agent is built once from
 * the package version, OS release, device fields, SIM operator and extra properties, then cleaned
 * for header use. pickUserAgent swaps in fixed browser strings when the URL contains one of four
 * keywords from UserAgentKeys.
 */
package com.android.zhuishushenqi.hostswitch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.info.AppInfoHolder;
import com.android.zhuishushenqi.config.UserAgentKeys;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadersInterceptor implements Interceptor {

    /**
     * Raw agent text before encoding. It stays null until getUserAgent gets past its format step.
     */
    private String cachedUserAgent;
    /**
     * Computed in the field initializer, so constructing the interceptor calls getUserAgent and
     * needs AppInfoHolder's context already set.
     */
    private String defaultUserAgent =
            encodeHeaderValue(getUserAgent().trim());

    /**
     * Uppercases only the first character: "samsung" gives "Samsung", "x" gives "X", and "" stays
     * "". Null becomes the placeholder "not-found".
     */
    private String capitalizeWord(String str) {
        if (str == null) {
            return "not-found";
        }
        switch (str.length()) {
            case 0:
                return str;
            case 1:
                return str.toUpperCase();
            default:
                return Character.toUpperCase(str.charAt(0)) + str.substring(1);
        }
    }

    /**
     * Keywords are tested in order, so a URL containing both keywords[0] and keywords[2] gets the
     * first string. The keywords array needs at least four entries. A URL matching none gets the
     * encoded default.
     */
    private String pickUserAgent(String url) {
        String[] keywords = UserAgentKeys.keywords;
        if (url.contains(keywords[0])) {
            return "Mozilla/5.0 (iPad; CPU OS 7_1_2 like Mac OS X) AppleWebKit/537.51.2 (KHTML, like Gecko) Version/6.0 MQQBrowser/4.3 Mobile/11D257 Safari/7534.48.3";
        } else if (url.contains(keywords[1])) {
            return "Mozilla/5.0 (Linux; U; Android 4.4.4; zh-cn; MI 3 Build/KTU84P) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30 SogouMSE,SogouMobileBrowser/3.6.2";
        } else if (url.contains(keywords[2])) {
            return "Mozilla/5.0 (iPad; CPU OS 7_1_2 like Mac OS X) AppleWebKit/537.51.2 (KHTML, like Gecko) Version/7.0 Mobile/11D257 Safari/9537.53";
        } else if (url.contains(keywords[3])) {
            return "Mozilla/5.0 (Linux; U; Android 4.4.4; zh-CN; MI 3 Build/KTU84P) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 UCBrowser/9.9.7.500 U3/0.8.0 Mobile Safari/534.30";

        } else {
            // Rebuilds the default only when it is empty, so a usable value is computed just once.
            if (TextUtils.isEmpty(defaultUserAgent)) {
                defaultUserAgent = encodeHeaderValue(getUserAgent().trim());
            }
            return defaultUserAgent;
        }
    }

    /**
     * Removes newlines and characters in the range U+4E00 to U+9FA5. If every remaining char is
     * printable ASCII (0x20 to 0x7E), it returns the trimmed text. Otherwise it URL-encodes the
     * whole untrimmed string, because OkHttp rejects control and non-ASCII header characters.
     * Example: "Abc é" becomes "Abc+%C3%A9". Null input or any exception yields the text "null".
     */
    private static String encodeHeaderValue(String input) {
        if (input == null) {
            return "null";
        }
        try {
            input = input.replace("\n", "");
            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher m = p.matcher(input);
            input = m.replaceAll("");
            for (int i = 0, length = input.length(); i < length; i++) {
                char c = input.charAt(i);
                if (c <= 0x1f || c >= 0x7f) {
                    return URLEncoder.encode(input, "UTF-8");
                }
            }
            return input.trim();
        } catch (Exception e) {
            return "null";
        }
    }


    /**
     * Builds the agent as name/version (Android release; Manufacturer Device / Brand Model;
     * Operator) followed by a bracketed list of extras. The result is cached after the first
     * build, which runs under a class lock. A missing package info or SIM name shows "not-found".
     */
    public String getUserAgent() {
        if (cachedUserAgent == null) {
            synchronized (HeadersInterceptor.class) {
                try {
                    Context context = AppInfoHolder.getInstance().getContext();
                    PackageInfo packageInfo;
                    try {
                        packageInfo = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        packageInfo = null;
                    }
                    String versionName = packageInfo != null ? packageInfo.versionName : "not-found";
                    String simOperator = "not-found";
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    try {
                        // Any failure here, including a null TelephonyManager, is swallowed and
                        // leaves "not-found".
                        simOperator = tm.getSimOperatorName();
                    } catch (Exception ex) {

                    }
                    cachedUserAgent = String
                            .format("%s/%s (Android %s; %s %s / %s %s; %s)", "shiyuan", versionName,
                                    Build.VERSION.RELEASE, capitalizeWord(Build.MANUFACTURER),
                                    capitalizeWord(
                                            Build.DEVICE), capitalizeWord(Build.BRAND),
                                    capitalizeWord(
                                            Build.MODEL), capitalizeWord(simOperator));
                    List<String> extra = new ArrayList<>();
                    // preload is true when the app carries FLAG_SYSTEM, meaning it is installed in
                    // the system image.
                    extra.add("preload=" + (
                            (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM)
                                    == ApplicationInfo.FLAG_SYSTEM));
                    extra.add("locale=" + Locale.getDefault());
                    try {
                        ClassLoader ycl = context.getClassLoader();
                        // SystemProperties is a hidden platform class, so it is reached through
                        // reflection. Any failure just leaves out the clientidbase entry.
                        Class SystemProperties = ycl.loadClass("android.os.SystemProperties");
                        Method get = SystemProperties.getMethod("get", String.class);
                        Object ro_carrier = get
                                .invoke(SystemProperties, "ro.com.google.clientidbase");
                        extra.add("clientidbase=" + ro_carrier);
                    } catch (Exception ex) {

                    }
                    // preload and locale are always added, so the bracketed suffix is always
                    // appended once the code gets here.
                    if (extra.size() > 0) {
                        cachedUserAgent += "[" + TextUtils.join(";", extra) + "]";
                    }
                } catch (Exception ex) {
                    // A failure after the format step leaves the agent without its suffix. A
                    // failure before it leaves null, so the next call tries again.
                    ex.printStackTrace();
                }
            }
        }
        return cachedUserAgent;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        String url = original.url().toString();
        // The rebuild keeps the method and body, and header() replaces any earlier value of the
        // same name. X-Device-Id and x-android-id carry the same cached value, while B-Zssq gets a
        // freshly fetched, trimmed value. Both agent headers come from the same URL, so they
        // match.
        Request.Builder builder = new Request.Builder(original)
                .method(original.method(), original.body())
                .header("X-Device-Id", AppHelper.getCachedEncodedDeviceId())
                .header("X-User-Agent", pickUserAgent(url))
                .header("x-android-id", AppHelper.getCachedEncodedDeviceId())
                .header("B-Zssq",
                        AppHelper.getEncodedDeviceId().trim())
                .header("User-Agent", pickUserAgent(url));
        // The test runs on the full URL text, so a match in the query string also counts.
        if (url.contains("user/bookshelf")) {
            builder.header("x-app-name", "minenoFree");
        } else {
            builder.header("x-app-name", "shiyuan");
        }
        Request request = builder.build();
        return chain.proceed(request);
    }

}
