/*
 * Collects static one-line helpers that build strings, maps, bundles and request builders, forward
 * messages to logging and analytics helpers, and push values into Android views. The class holds
 * no fields. Several methods append to a caller's StringBuilder and return its whole contents, so
 * any text the builder already held is part of the result.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jzvd.Utils;

import app.info.AppInfoHolder;

import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.arcsoft.hpay100.HPaySdkActivity;
import com.huawei.hms.support.log.HMSLog;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.NBSAgent;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.util.GDTLogger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.open.utils.Util;
import com.tencent.smtt.utils.TbsLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.commonsdk.debug.UMLogUtils;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.model.Vote;
import com.sollalix.zhuishushenqi.util.AppHelper;

import com.squareup.otto.Bus;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Builds the message by concatenation, so a null prefix or suffix appears as "null", then logs
     * it at info level on the given AgentLog.
     */
    public static void callWithConcat(String prefix, String suffix, AgentLog receiver) {
        receiver.info(prefix + suffix);
    }

    /**
     * Appends to the caller's builder and returns nothing; the char goes in as a character, not as
     * its numeric code.
     */
    public static void appendCharBetween(StringBuilder sb, String left, char c, String right) {
        sb.append(left);
        sb.append(c);
        sb.append(right);
    }

    /**
     * Formats first, so a format and argument mismatch throws before the builder changes. The
     * return is the builder's whole contents, not only the new part.
     */
    public static String appendFormatted(String format, Object[] args, StringBuilder sb) {
        sb.append(String.format(format, args));
        return sb.toString();
    }

    /**
     * The context lookup result is discarded. The event is sent with an id taken from
     * AppHelper.buildEventId at call time, plus the caller's parameter and map.
     */
    public static void reportEvent(String eventId, String param, Map map) {
        AppInfoHolder.getInstance().getContext();
        AppHelper.recordEventWithParams(eventId, AppHelper.buildEventId(), param, map);
    }

    /**
     * Chains three calls, so a null account or user throws NullPointerException instead of
     * returning null.
     */
    public static String getUserId() {
        return AppHelper.getAccount().getUser().getId();
    }

    /**
     * Integer math that truncates toward zero, and the product can overflow. For example, a=3,
     * b=5, total=4, base=10 gives 15/4 = 3, so 10 - 3 = 7. A total of zero throws
     * ArithmeticException.
     */
    public static int computeRatio(int a, int b, int total, int base) {
        return base - (a * b) / total;
    }

    /**
     * Subtracts before dividing: (10 - 3) / 2 + 1 gives 3 + 1 = 4, since 7 / 2 truncates to 3.
     */
    public static int divideInt(int a, int b, int divisor, int offset) {
        return (a - b) / divisor + offset;
    }

    public static void setInterpolator(SmartRefreshLayout ptrFrameLayout) {
        ptrFrameLayout.setReboundInterpolator(new DecelerateInterpolator());
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    /**
     * Scales the difference, then shifts it: (5 - 1) * 0.5 + 2 gives 4.
     */
    public static float lerpFloat(float a, float b, float factor, float origin) {
        return ((a - b) * factor) + origin;
    }

    /**
     * Float division never throws; a zero divisor yields infinity or NaN, which then flows into
     * the sum.
     */
    public static float divideFloat(float a, float b, float divisor, float offset) {
        return ((a - b) / divisor) + offset;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String appendAgentInfo(StringBuilder sb, String postfix) {
        sb.append(NBSAgent.getAgentInfo());
        sb.append(postfix);
        return sb.toString();
    }

    /**
     * Overwrites any value already stored under key in the caller's map. The returned string comes
     * from AppHelper.buildEventId and does not depend on channel.
     */
    public static String putAndGetChannel(HashMap map, String key, String channel) {
        map.put(key, channel);
        AppInfoHolder.getInstance().getContext();
        return AppHelper.buildEventId();
    }

    /**
     * Appends the values alternately, so 3, "x", 4, "y" adds "3x4y".
     */
    public static void appendFiveMixed(StringBuilder sb, int n1, String s1, int n2, String s2) {
        sb.append(n1);
        sb.append(s1);
        sb.append(n2);
        sb.append(s2);
    }

    /**
     * Concatenation calls toString on the Uri, or writes "null" for a null one; the File, long,
     * Class and Object variants below behave the same way.
     */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFile(String prefix, File file) {
        return prefix + file;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * Appends the boolean as text: true and ',' add "true,".
     */
    public static String appendBoolChar(StringBuilder sb, boolean flag, char c) {
        sb.append(flag);
        sb.append(c);
        return sb.toString();
    }

    public static String concatStrInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static void postPayState(boolean isEnabled, Bus eventBus) {
        eventBus.post(new ToggleEvent(isEnabled));
    }

    /**
     * The file name is the last parameter but the first argument to writeText; the text written is
     * first followed by second.
     */
    public static void saveLocalBookText(String first, String second, String fileName) {
        LocalBookHelper.writeText(fileName,
                new StringBuilder(first).append(second).toString());
    }

    /**
     * Packs the three values into a UiError and reports it through the listener's error callback.
     */
    public static void notifyError(int code, String msg, String detail, IUiListener listener) {
        listener.onError(new UiError(code, msg, detail));
    }

    /**
     * For example, "p", 1, "-", 2, "!" yields "p1-2!".
     */
    public static String concatFiveMixed(String prefix, int n1, String s1, int n2, String s2) {
        return prefix + n1 + s1 + n2 + s2;
    }

    public static String appendIntChar(StringBuilder sb, int value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Starts the activity before the two tracking calls. If startActivity throws, for instance
     * when no activity matches the intent, neither tracking call runs.
     */
    public static void startActivityTracked(Context ctx, Intent intent, View trackedView) {
        ctx.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(trackedView);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The ad event enters the message through its toString, and the result is logged at error
     * level.
     */
    public static void logAdEvent(String msg, ADEvent adEvent, String detail) {
        GDTLogger.e(new StringBuilder(msg).append(adEvent).append(detail).toString());
    }

    public static String concatIntStr(String prefix, int n, String s) {
        return prefix + n + s;
    }

    /**
     * Joins prefix and throwable text, with null values shown as "null", and passes the result to
     * NBSAgent.log.
     */
    public static void reportThrowable(String prefix, Throwable t) {
        NBSAgent.log("" + prefix + t);
    }

    public static String concatClass(String prefix, Class<?> clazz) {
        return prefix + clazz;
    }

    /**
     * The tag is the last parameter; the message is msg followed by the number.
     */
    public static void logInfo(String msg, int n, String s) {
        HMSLog.i(s, msg + n);
    }

    public static String concatMixed(String prefix, int n1, String s1, int n2) {
        return prefix + n1 + s1 + n2;
    }

    /**
     * Mutates the caller's builder, then shows everything the builder holds, not only the appended
     * part.
     */
    public static void setTextBuilder(StringBuilder sb, int n, String s, TextView tv) {
        sb.append(n);
        sb.append(s);
        tv.setText(sb.toString());
    }

    /**
     * Sets the vote's content on the view; the returned sum of a and b is unrelated to that text.
     */
    public static int setVoteContent(Vote v, TextView tv, int a, int b) {
        tv.setText(v.getContent());
        return a + b;
    }

    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * The color is a packed ARGB int, wrapped in a new ColorDrawable on each call.
     */
    public static void setPopupBackground(int color, PopupWindow popup) {
        popup.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Logs at error level with the last argument as tag and the throwable joined to the message
     * through its toString; logException does the same for an Exception.
     */
    public static void logThrowable(String msg, Throwable t, String s) {
        Log.e(s, msg + t);
    }

    public static void logException(String msg, Exception e, String tag) {
        Log.e(tag, msg + e);
    }

    /**
     * Converts using the context stored in AppInfoHolder, which must be set before this runs.
     */
    public static int dpToPx(float dp) {
        return Utils.dpToPx(
                AppInfoHolder.getInstance().getContext(), dp);
    }

    /**
     * Compiles the pattern on every call and requires the whole string to match, so "a+" matches
     * "aaa" but not "aab". An invalid pattern throws PatternSyntaxException.
     */
    public static boolean regexMatches(String pattern, String s) {
        return Pattern.compile(pattern).matcher(s).matches();
    }

    /**
     * Adds before appending: 2 and 3 append "5", not "23", and a large sum wraps around.
     */
    public static String appendSumString(int a, int b, StringBuilder sb, String suffix) {
        sb.append(a + b);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Builds the URL in the caller's builder, including any earlier contents. It then loads the
     * URL in webView and passes the same string, with sensorsView, to the tracking helper.
     */
    public static void appendAndLoadUrl(StringBuilder sb, String a, String b, WebView webView, WebView sensorsView) {
        sb.append(a);
        sb.append(b);
        String url = sb.toString();
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(sensorsView, url);
    }

    /**
     * Resolves the id from a resource name and type through the application context, then looks up
     * the view in the activity.
     */
    public static View findViewByName(HPaySdkActivity activity, String idName, String type) {
        return activity.findViewById(
                LocalBookHelper.getResourceId(
                        activity.getApplicationContext(), type, idName));
    }

    public static String concatFragment(String prefix, Fragment fragment, String label) {
        return prefix + fragment + label;
    }

    /**
     * Logs at info level with s as tag; the boolean becomes "true" or "false".
     */
    public static void logBoolean(String msg, boolean flag, String s) {
        TbsLog.i(s, msg + flag);
    }

    public static void logBuilder(StringBuilder sb, int n, String tag) {
        sb.append(n);
        Log.d(tag, sb.toString());
    }

    /**
     * Has the same body as appendFourStrings below.
     */
    public static String appendFourToBuilder(
            StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int n, String s) {
        sb.append(n);
        sb.append(s);
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static void postBookSync(Bus eventBus) {
        eventBus.post(new BookSyncEvent());
    }

    public static String appendMakeUrl(String url, StringBuilder sb) {
        sb.append(UMLogUtils.makeUrl(url));
        return sb.toString();
    }

    /**
     * Trims leading and trailing whitespace and control characters, so "  a b " becomes "a b".
     */
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * If both keys are equal, the second value overwrites the first.
     */
    public static Bundle bundleOfPairs(String k1, String v1, String k2, String v2) {
        Bundle b = new Bundle();
        b.putString(k1, v1);
        b.putString(k2, v2);
        return b;
    }

    /**
     * The chars go in as characters: "a", 'b', 'c' adds "abc".
     */
    public static String appendTwoChars(StringBuilder sb, String s, char c1, char c2) {
        sb.append(s);
        sb.append(c1);
        sb.append(c2);
        return sb.toString();
    }

    /**
     * Encodes the UTF-8 bytes as Base64 with the given flags into tmp, then copies all of tmp into
     * dst, including anything tmp held before.
     */
    public static void appendEncodedBytes(String raw, int flags, StringBuilder tmp, StringBuffer dst) {
        byte[] bytes = Util.getBytesUTF8(raw);
        tmp.append(Base64.encodeToString(bytes, flags));
        dst.append(tmp.toString());
    }

    public static String concatObject(String prefix, Object obj) {
        return prefix + obj;
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * Has the same body as appendThreeToBuilder below.
     */
    public static String appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendThreeToBuilder(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Divides the current time in milliseconds before subtracting, so start must be in the same
     * unit. With divisor 1000 the result is in seconds: 5000 ms with start 2 gives 5 - 2 = 3.
     */
    public static long elapsedSince(long divisor, long start) {
        return System.currentTimeMillis() / divisor - start;
    }

    /**
     * The list enters the builder through its toString, such as "[a, b]".
     */
    public static String appendListChar(StringBuilder sb, List<?> list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    /**
     * The end index is the length plus offset, so offset is normally zero or negative. For
     * example, "abcdef" with start 1 and offset -2 gives substring(1, 4) = "bcd"; out-of-range
     * indexes throw.
     */
    public static String substringFrom(String s, int offset, int start) {
        return s.substring(start, offset + s.length());
    }

    public static String appendApiHost(StringBuilder sb, String postfix) {
        sb.append(ApiService.getApiHost());
        sb.append(postfix);
        return sb.toString();
    }

    /**
     * Concatenates the int and suffix as text, so 3 and "x" show "3x".
     */
    public static void setTextSum(int a, String suffix, TextView tv) {
        tv.setText(a + suffix);
    }

    /**
     * Leaves a and b in sb, copies sb's full contents into sb2, and returns a new builder holding
     * only next.
     */
    public static StringBuilder appendAndSwap(
            StringBuilder sb, String a, String b, StringBuilder sb2, String next) {
        sb.append(a);
        sb.append(b);
        sb2.append(sb.toString());
        return new StringBuilder().append(next);
    }

    /**
     * Unlike appendAndNewStr, this passes next to the constructor, which throws
     * NullPointerException for a null next instead of starting with "null".
     */
    public static StringBuilder appendAndNew(StringBuilder sb, String a, StringBuilder sb2, String next) {
        sb.append(a);
        sb2.append(sb.toString());
        return new StringBuilder(next);
    }

    public static StringBuilder appendAndNewStr(
            StringBuilder sb, String a, StringBuilder sb2, String next) {
        sb.append(a);
        sb2.append(sb.toString());
        return new StringBuilder().append(next);
    }

    /**
     * The capacity only sizes the initial table, and the map grows past it as needed. A repeated
     * key keeps the second value.
     */
    public static HashMap newHashMapSized(int capacity, String k1, String v1, String k2, String v2) {
        HashMap m = new HashMap(capacity);
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }

    /**
     * Indexes from the end with a negative offset: -1 gives the last item, while zero or more
     * throws IndexOutOfBoundsException.
     */
    public static <T> T listItemPlus(List<T> list, int offset) {
        return list.get(list.size() + offset);
    }

    public static HttpRequestBody.RequestBuilder createRequestBody(String url) {
        HttpRequestBody.RequestBuilder b = new HttpRequestBody.RequestBuilder();
        b.setUrl(url);
        return b;
    }

    /**
     * Counts back from the end: offset 1 gives the last item, while offset 0 throws
     * IndexOutOfBoundsException.
     */
    public static <T> T listItemMinus(List<T> list, int offset) {
        return list.get(list.size() - offset);
    }

    public static HashMap newMap(String key, String value) {
        HashMap m = new HashMap();
        m.put(key, value);
        return m;
    }

    public static HashMap newMapTwoPairs(String k1, String v1, String k2, String v2) {
        HashMap m = new HashMap();
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }

    public static HttpRequestBody.RequestBuilder createRequestBodyClass(String url, Class<?> clazz) {
        HttpRequestBody.RequestBuilder b = new HttpRequestBody.RequestBuilder();
        b.setUrl(url);
        b.setResponseClass(clazz);
        return b;
    }

    /**
     * Each single map call locks on the wrapper, but iterating still needs an explicit
     * synchronized block on the returned map.
     */
    public static Map newSyncMap() {
        return Collections.synchronizedMap(new HashMap());
    }

    public static String concatStrIntPlain(String prefix, int n) {
        return prefix + n;
    }

    /**
     * Concatenation starts from the int, so 4 and "x" give "4x".
     */
    public static String concatIntString(int n, String s) {
        return n + s;
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderIntStr(String prefix, int n, String suffix) {
        return new StringBuilder().append(prefix).append(n).append(suffix);
    }

    public static StringBuilder newBuilderMixed(
            String prefix, int n1, String s1, int n2, String s2) {
        return new StringBuilder().append(prefix).append(n1).append(s1).append(n2).append(s2);
    }

    public static StringBuilder newBuilderLong(String prefix, long v, String suffix) {
        return new StringBuilder().append(prefix).append(v).append(suffix);
    }

    public static StringBuilder newBuilderTwo(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }

    /**
     * Starts from full and appends prefix then suffix; a null full throws NullPointerException in
     * the constructor.
     */
    public static StringBuilder newBuilderCopy(String full, String prefix, String suffix) {
        return new StringBuilder(full).append(prefix).append(suffix);
    }

    public static StringBuilder newBuilderThree(String p1, String p2, String p3) {
        return new StringBuilder().append(p1).append(p2).append(p3);
    }

    public static StringBuilder newBuilderFive(
            String p1, String p2, String p3, String p4, String p5) {
        return new StringBuilder().append(p1).append(p2).append(p3).append(p4).append(p5);
    }

    /**
     * Returns true for a directory as well as for a regular file.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
