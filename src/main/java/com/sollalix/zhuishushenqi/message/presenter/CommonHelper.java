/*
 * Static helpers used around the app: a comment post over the shared HTTP manager, RSA signature
 * checks, cached view lookup, cache paths for speech files, manifest metadata reads, payment and
 * account entry points, a log for failed chapter decryption and a query-string parser. The methods
 * share no state of their own. The only state they keep is the per-root cache that findViewCached
 * stores in a view's tag. Several catch exceptions and return a fallback value instead of
 * throwing.
 */
package com.sollalix.zhuishushenqi.message.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.android.zhuishushenqi.module.logout.ApplyLogoutVerificationActivity;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.alipay.Base64Decoder;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiAccountManager;
import com.sollalix.zhuishushenqi.pay.huaweipay.ZSHuaweiClient;
import com.sollalix.zhuishushenqi.plugin.core.PlatformFactory;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.plugin.social.wechat.WeChatManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import app.info.AppInfoHolder;
import app.util.AppUtils;

public final class CommonHelper {

    public static boolean isWechatInstalled() {
        IWXAPI wxApi = WeChatManager.getInstance().getApi();
        // True only when the API handle exists, the app reports as installed and its supported API
        // level is at least the fixed minimum. The checks short-circuit, so a null handle never
        // reaches the later calls.
        return wxApi != null && wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * Posts asynchronously: execute2 hands the request to the shared HttpManager, and the callback
     * receives a PostCommentResult on the main thread.
     */
    public static void postBookComment(String cmtId, String content, String replyId, HttpCallback<PostCommentResult> callback) {
        HashMap<String, String> map;
        HttpRequestBody.RequestBuilder request =
                AppUtils.createRequestBody(AppUtils.appendTwoStrings(new StringBuilder(), ApiService.COMMUNITY_HOST, "/bookAid/comment"));
        request.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        // The comment id is sent under the key "answer", next to the content and the token.
        map = AppUtils.newMapTwoPairs("answer", cmtId, "content", content);
        map.put("token", AppHelper.getTokenOrEmpty());
        // replyTo is included only for a non-empty reply id, so null and "" both leave the key out
        // of the request.
        if (!TextUtils.isEmpty(replyId)) {
            map.put("replyTo", replyId);
        }
        request.setParams(map);
        request.setResponseClass(PostCommentResult.class);
        request.setMethod(HttpRequestMethod.POST);
        request.setCallback(callback);
        HttpRequestBody body = request.build();
        HttpManager.getInstance().execute2(body);
    }

    public static String getBookCacheKey(String bookId) {
        return AppUtils.concatTwo("book-", bookId);
    }
    public static Intent buildReaderIntent(Context context, Class c, ReaderIntentBookInfo readerIntentBookInfo) {
        Bundle bundle = new Bundle();
        // The serialized book info is stored under the key "ReaderIntentBookInfo", and the target
        // activity must read it back with that same key.
        bundle.putSerializable("ReaderIntentBookInfo", readerIntentBookInfo);
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, c);
        builder.putExtras(bundle);
        return builder.build();
    }

    /**
     * Returns true only when sign verifies as a SHA1withRSA signature over content's UTF-8 bytes,
     * checked with the X.509-encoded public key. Any exception from decoding, key parsing, a null
     * input or verification is caught and turns into false.
     */
    public static boolean verifySignature(String content, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64Decoder.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(pubKey);
            signature.update(content.getBytes("utf-8"));
            return signature.verify(Base64Decoder.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Looks up a child view once and keeps it in a SparseArray stored as the root's tag.
    public static <T extends View> T findViewCached(View root, int rsid) {
        // The root's tag must hold nothing but this cache; any other tag object makes this cast
        // throw a ClassCastException.
        SparseArray<View> viewSparseArray = (SparseArray<View>) root.getTag();
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray();
            root.setTag(viewSparseArray);
        }
        View view = viewSparseArray.get(rsid);
        // A null result is stored too, but get then returns null again, so a missing id is looked
        // up afresh on every call.
        if (view == null) {
            view = root.findViewById(rsid);
            viewSparseArray.put(rsid, view);
        }
        return (T) view;
    }

    public static String getTtsSpeakerPath() {
        String ttsSpeakerPath;
        // From API level R (30) upward the cache root is requested with false, and below it with
        // true. getTtsOfflinePath uses the same split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ttsSpeakerPath = FileCacheUtils.getCacheRoot(false) +"/MineNoShenQiShiYuan/TTS/currentSpeakers/";
        } else {
            ttsSpeakerPath = FileCacheUtils.getCacheRoot(true) +"/MineNoShenQiShiYuan/TTS/currentSpeakers/";
        }
        return ttsSpeakerPath;
    }

    // Reads the EMUI version property via reflection and returns the part after the first "_".
    public static String getEmuiVersion() {
        String emuiProperty = null;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            // The hidden class is reached by reflection, and the receiver passed to invoke is
            // ignored because get is static. Any reflection failure leaves the property value
            // null.
            emuiProperty = (String) clz.getDeclaredMethod("get", String.class).invoke(clz, "ro.build.version.emui");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        String[] arr = new String[0];
        // Only the second "_"-separated part is returned: "a_b_c" yields "b". A value with no "_",
        // or a property that could not be read, yields "".
        if (emuiProperty != null) {
            arr = emuiProperty.split("_");
        }
        if (arr != null && arr.length > 1) {
            return arr[1];
        }
        return "";
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                // String.valueOf turns a missing key into the text "null". Actual null comes back
                // only when the app has no metadata bundle or the package lookup fails.
                return String.valueOf(bundle.get(key));
            }
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    public static String getTtsOfflinePath() {
        String ttsOfflinePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ttsOfflinePath = FileCacheUtils.getCacheRoot(false) + "/MineNoShenQiShiYuan/TTS/Offline/";
        } else {
            ttsOfflinePath = FileCacheUtils.getCacheRoot(true) + "/MineNoShenQiShiYuan/TTS/Offline/";
        }
        return ttsOfflinePath;
    }

    public static SharePlatform getPlugin(String name) {
        return PlatformFactory.getInstance().getPlatform(name);
    }

    public static String getQqAppId(Context context) {
        // Both id getters read manifest metadata, so a missing entry gives the text "null" here as
        // well.
        return getMetaData(context, "QQ_APP_ID");
    }

    public static String getWxAppId(Context context) {
        return getMetaData(context, "WX_APP_ID");
    }

    public static boolean isActivityAlive(Activity activity) {
        // Null-safe: a null activity counts as not alive, as does one that is finishing or already
        // destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isHuaweiPayAvailable() {
        return ZSHuaweiClient.checkConditions(AppInfoHolder.getInstance().getContext());
    }

    /** Opens the phone and SMS code check of the account cancellation. */
    public static void startVerification(Activity activity) {
        // The activity must be non-null; the explicit intent carries no extras.
        activity.startActivity(new Intent(activity, ApplyLogoutVerificationActivity.class));
    }

    public static void startHuaweiPay(Activity activity) {
        // When the payment conditions fail, this returns without any signal, so callers cannot
        // tell that sign-in was skipped.
        if (!isHuaweiPayAvailable()) {
            return;
        }
        HuaweiAccountManager.getInstance(activity).silentSignIn();
    }

    // Writes a log file describing a failed chapter decryption; any failure is ignored.
    public static void logDecryptFailure(int chapterIdx, Chapter chapter, String msg) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(msg);
            builder.append("=====");
            // The extra detail names a null chapter or empty content; when neither holds, the log
            // holds only msg and the separator.
            if (chapter == null) {
                builder.append("chapter为空");
            } else if (TextUtils.isEmpty(chapter.getContent())) {
                builder.append("chapter.getContent()为空");
            }
            // The file name includes the chapter label for chapterIdx, so failures for different
            // chapters are written to different files.
            FileCacheUtils.appendLogFile("新txt解密失败" + ReaderManager.getInstance().getChapterLabel(chapterIdx) + ".txt", builder.toString());
        } catch (Exception e2) {

        }
    }

    public static void saveTtsStartTime() {
        // Stores the current wall-clock time, in milliseconds since the epoch, under
        // "tts_start_time".
        long start = new Date().getTime();
        ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "tts_start_time", start );
    }

    // Splits "key=value" pairs separated by the given pattern into a JSON object.
    public static JSONObject parseQuery(String query, String split) {

        JSONObject result = new JSONObject();

        try {
            // split is a regular expression, so the caller must escape characters such as "|" or
            // ".". A null query throws here and yields an empty object.
            String[] account_array = query.split(split);
            for(int i=0; i<account_array.length; i++){
                String[] index = account_array[i].split("=");
                // The value is everything after the key and its first "=", so "a=1=2" maps a to
                // "1=2". A pair with no "=" throws; the catch then ends the loop, and the keys
                // parsed so far are kept.
                result.put(index[0], account_array[i].substring(index[0].length()+1));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
