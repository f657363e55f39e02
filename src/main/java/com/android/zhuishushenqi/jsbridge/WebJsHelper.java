/*
 * Bridges H5 pages in a WebView and native screens. It cuts parameters out of jsbridge-style URLs,
 * parses their JSON payloads, and runs native actions such as sharing, managing voice packs, login
 * checks and screen jumps. It answers the page by loading "javascript:" URLs that call a page-side
 * function. The callback name and JSON come from static fields in JsCallbackConfig, read when each
 * message is built, so the page must register its callback before it triggers an action whose
 * result it wants. Sharing goes through the BookActionManager singleton: coinTaskShare shows the
 * loading state and registers a share callback, and shareContent builds the dialog or image and
 * then hides the loading state.
 */
package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.android.zhuishushenqi.apimanager.TopicApiProvider;
import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.android.zhuishushenqi.module.booklist.activity.BookListCommentActivity;
import com.android.zhuishushenqi.module.booklist.activity.EditBookListActivity;
import com.android.zhuishushenqi.module.localbook.LocalBookActivity;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.unreachedbook.UnreachableBookInfoActivity;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.android.zhuishushenqi.web.jsbridge.JsCallbackConfig;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.model.ShareErweimaBean;
import com.sollalix.zhuishushenqi.model.ShareTextBean;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.baseweb.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.model.baseweb.JumpEntity;
import com.sollalix.zhuishushenqi.model.baseweb.ShareEntrty;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.intent.ReaderFlag;
import com.sollalix.zhuishushenqi.reader.random.RandomReader;
import com.sollalix.zhuishushenqi.reader.tts.VoiceStorage;
import com.sollalix.zhuishushenqi.reader.tts.control.VoiceDownloader;
import com.sollalix.zhuishushenqi.reader.tts.state.TtsStateManager;
import com.sollalix.zhuishushenqi.ui.ShareDialogBuilder;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.category.activity.CategoryHomePageActivity;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.ui.coin.task.ShareRequest;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.H5BookExposureBean;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.info.AppInfoHolder;
import image.loader.ImageLoader;
import analytics.ExposureReporter;
import app.analytics.share.ShareReporter;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

/**
 * Stateless holder of static helpers. Every message sent to the page is passed to WebView.loadUrl
 * and then, with the same string, to SensorsDataAutoTrackHelper.loadUrl2, so a new message path
 * should keep both calls.
 */
public class WebJsHelper {

    /**
     * Shares a server-described document in one of two ways, chosen by its doc type. "URL" shows a
     * ShareDialogBuilder dialog. "IMAGE" composes a picture from a background image plus
     * watermarks and hands it to a task chosen by the share type. Any other doc type shares
     * nothing but still reaches the common tail, which hides the loading state and registers a
     * WebShareCallback on BookActionManager. The activity must be non-null for that tail, because
     * toggleShareLoading calls runOnUiThread on it.
     */
    static void shareContent(final ShareContent shareContent, final boolean shareToFriends, final Activity activity, final WebView webView, final CoinTaskShareEntity coinTaskShareEntity) {
        if ("URL".equals(shareContent.getDocType())) {
            final BookActionManager instance = BookActionManager.getInstance();
            instance.getClass();
            final String tips = shareContent.getTips();
            // A null doc skips the dialog entirely, but the loading state is still cleared at the
            // end of the method.
            if (shareContent.getDoc() != null) {
                final String title = shareContent.getDoc().getTitle();
                final String desc = shareContent.getDoc().getDesc();
                final String img = shareContent.getDoc().getImg();
                final String url = shareContent.getDoc().getUrl();
                try {
                    final String group = coinTaskShareEntity.getGroup();
                    final String items = coinTaskShareEntity.getItems();
                    // Group and items come from the coin-task entity and not from the document, so
                    // the dialog is arranged per task group. ShareItemCallback gets the title,
                    // url, description and image that the chosen item will share.
                    new ShareDialogBuilder(activity, tips, group, items, new ShareItemCallback(instance, group, title, url, activity, desc, img, coinTaskShareEntity)).createDialog().show();
                } catch (Exception e5) {
                    // If the dialog cannot be built, the failure is only printed and no dialog
                    // appears. The method still falls through to the common tail.
                    e5.printStackTrace();
                }
            }
        } else if ("IMAGE".equals(shareContent.getDocType())) {
            final BookActionManager instance2 = BookActionManager.getInstance();
            instance2.getClass();
            if (shareContent.getDoc() != null) {
                try {
                    final String bgImgUrl = shareContent.getDoc().getBgImgUrl();
                    final List<ShareContent.DocBean.WatermarksBean> watermarks = shareContent.getDoc().getWatermarks();
                    // The local file name is the last non-empty path segment of the background
                    // URL. For example "a/b/abc123" gives "abc123.jpg" under appRoot plus
                    // sharePathPrefix, and "a/b/" gives "b.jpg", because String.split drops
                    // trailing empty strings.
                    String[] split = bgImgUrl.split("/");
                    final String string = AppConstants.appRoot + AppConstants.sharePathPrefix + split[split.length - 1] + ".jpg";
                    String shareFileUri = string;
                    // From Android 11 (API R) on, a raw file path is replaced by the URI that
                    // BookActionManager builds for the file. On older versions the plain path is
                    // handed to the share tasks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        shareFileUri = instance2.getShareFileUri(activity, new File(shareFileUri));
                    }
                    final String path = shareFileUri;
                    // The background is fetched from the image host prefix joined with the
                    // relative bgImgUrl. The same string is also given to the share tasks.
                    final String s = ApiService.IMG_BASE_URL + bgImgUrl;
                    final ArrayList<ShareTextBean> list = new ArrayList<>();
                    final ArrayList<ShareErweimaBean> list2 = new ArrayList<>();
                    // Collects the bitmaps of "IMAGE" watermarks. AvatarLoadListener receives this
                    // list while the loads run asynchronously, and the background listener below
                    // receives the same list object.
                    final ArrayList list3 = new ArrayList<>();
                    // Each watermark is sorted by content type. "TEXT" becomes a ShareTextBean
                    // carrying position, size and style. "QRCODE_TEXT" becomes a ShareErweimaBean
                    // whose URL is the watermark text. "IMAGE" starts a bitmap load. Any other
                    // content type is ignored.
                    if (watermarks != null && watermarks.size() > 0) {
                        for (final ShareContent.DocBean.WatermarksBean watermarksBean : watermarks) {
                            if ("TEXT".equals(watermarksBean.getContenttype())) {
                                final ShareTextBean shareTextBean = new ShareTextBean();
                                shareTextBean.setContent(watermarksBean.getText());
                                shareTextBean.setScaleX(watermarksBean.getPosition().getScaleX());
                                shareTextBean.setScaleY(watermarksBean.getPosition().getScaleY());
                                shareTextBean.setHeight(watermarksBean.getPosition().getH());
                                shareTextBean.setWidth(watermarksBean.getPosition().getW());
                                shareTextBean.setX(watermarksBean.getPosition().getX());
                                shareTextBean.setY(watermarksBean.getPosition().getY());
                                shareTextBean.setLineSpacing(watermarksBean.getLineSpacing());
                                shareTextBean.setSize(watermarksBean.getSize());
                                shareTextBean.setColor(watermarksBean.getColor());
                                shareTextBean.setBold(watermarksBean.getBold());
                                list.add(shareTextBean);
                            } else if ("QRCODE_TEXT".equals(watermarksBean.getContenttype())) {
                                // A QR entry keeps only its geometry and URL. The text styling
                                // fields used for "TEXT" entries are not copied.
                                final ShareErweimaBean shareErweimaBean = new ShareErweimaBean();
                                shareErweimaBean.setErweimaUrl(watermarksBean.getText());
                                shareErweimaBean.setScaleX(watermarksBean.getPosition().getScaleX());
                                shareErweimaBean.setScaleY(watermarksBean.getPosition().getScaleY());
                                shareErweimaBean.setHeight(watermarksBean.getPosition().getH());
                                shareErweimaBean.setWidth(watermarksBean.getPosition().getW());
                                shareErweimaBean.setX(watermarksBean.getPosition().getX());
                                shareErweimaBean.setY(watermarksBean.getPosition().getY());
                                list2.add(shareErweimaBean);
                            } else if ("IMAGE".equals(watermarksBean.getContenttype())) {
                                // Watermark images use the same host prefix as the background, so
                                // getText holds a relative path here.
                                ImageLoader.getInstance().loadBitmap(ApiService.IMG_BASE_URL + watermarksBean.getText(), new AvatarLoadListener(instance2, activity, watermarksBean, list3));
                            }
                        }
                    }
                    // The layout is inflated without a parent. The background load listener
                    // receives it along with all three watermark lists, so the picture is drawn
                    // once the background bitmap arrives.
                    final View inflate = View.inflate(activity, R.layout.share_image_view, null);
                    ImageLoader.getInstance().loadBitmap(s, new ShareImageLoadListener(instance2, activity, inflate, list, list2, list3, bgImgUrl));
                    // Chooses the share task. A share type of "wechat", or shareToFriends, uses
                    // SessionShareTask. Otherwise "wechatmoment" or the group "income" use
                    // FriendShareTask, "qq" uses TimelineShareTask, and anything else uses
                    // CoinTaskShareRunnable. For example, type "weibo" in group "daily" reaches
                    // CoinTaskShareRunnable, while the same type in group "income" reaches
                    // FriendShareTask.
                    if ("wechat".equals(coinTaskShareEntity.getSharetype()) || shareToFriends) {
                        // A task is posted only while the activity exists and is neither finishing
                        // nor destroyed. Otherwise the image is composed but nothing is shared.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            activity.runOnUiThread(new SessionShareTask(instance2, activity, coinTaskShareEntity, path, s));
                        }
                    } else if (!"wechatmoment".equals(coinTaskShareEntity.getSharetype()) && !"income".equals(coinTaskShareEntity.getGroup())) {
                        if ("qq".equals(coinTaskShareEntity.getSharetype())) {
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                activity.runOnUiThread(new TimelineShareTask(instance2, activity, path, s, coinTaskShareEntity));
                            }
                        } else if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            activity.runOnUiThread(new CoinTaskShareRunnable(instance2, activity, shareContent, coinTaskShareEntity, path, s));
                        }
                    } else if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.runOnUiThread(new FriendShareTask(instance2, activity, coinTaskShareEntity, path, s));
                    }
                } catch (Exception e2) {
                    // Exceptions and other Throwables raised while composing, such as one from a
                    // null bgImgUrl or a missing watermark position, are printed and swallowed.
                    e2.printStackTrace();
                } catch (Throwable exception) {
                    exception.printStackTrace();
                }
            }
        }
        // Pairs with toggleShareLoading(true) in coinTaskShare and runs for every document type.
        toggleShareLoading(false, activity);
        // A new WebShareCallback is registered on each call, bound to this WebView and activity.
        BookActionManager.getInstance().setGroupCallback(new WebShareCallback(webView, activity));
    }

    /**
     * Appends a voice model, parsed from the page's JSON, to the current user's stored voice list.
     * It persists the list, tells the reader through the bus, and echoes the whole list to the
     * page callback. A model with an empty name, unparsable input, or one already in the list
     * changes nothing and sends no callback. Exceptions are printed and swallowed.
     */
    public static void addVoiceModel(final String s, final WebView webView) {
        try {
            final TtsVoiceModel tts = parseJsonObject(s, TtsVoiceModel.class);
            // parseJsonObject returns null for an empty or malformed payload, so this check also
            // covers bad input.
            if (tts != null && !TextUtils.isEmpty(tts.getName())) {
                // getVoiceList adds a default entry to an empty stored list, so the list that gets
                // saved can contain that entry as well as the new one.
                final ArrayList<TtsVoiceModel> voiceList = getVoiceList();
                if (cn.jzvd.Utils.isEmpty(voiceList)) {
                    voiceList.add(tts);
                    VoiceStorage.saveVoiceList(voiceList, TtsStateManager.getUserId());
                    BusHolder.getBus().post(new ReaderFlag());
                    if (webView != null && !TextUtils.isEmpty(JsCallbackConfig.callbackName)) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("javascript:");
                        sb.append(JsCallbackConfig.callbackName);
                        sb.append("(");
                        sb.append(JsonUtils.listToJson(voiceList));
                        sb.append(")");
                        final String string = sb.toString();
                        webView.loadUrl(string);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, string);
                    }
                } else if (!voiceList.contains(tts)) {
                    // Duplicates are detected with contains, which relies on TtsVoiceModel
                    // equality. Saving is keyed by TtsStateManager.getUserId(), so each user keeps
                    // a separate list.
                    voiceList.add(tts);
                    VoiceStorage.saveVoiceList(voiceList, TtsStateManager.getUserId());
                    BusHolder.getBus().post(new ReaderFlag());
                    if (webView != null && !TextUtils.isEmpty(JsCallbackConfig.callbackName)) {
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append("javascript:");
                        sb2.append(JsCallbackConfig.callbackName);
                        sb2.append("(");
                        sb2.append(JsonUtils.listToJson(voiceList));
                        sb2.append(")");
                        final String string2 = sb2.toString();
                        webView.loadUrl(string2);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, string2);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports success to the page and clears JsCallbackConfig.pending. Pending is cleared only
     * when a WebView is given, even if no callback is configured.
     */
    public static void callbackWithResult(String url, WebView webView) {
        if (webView != null) {
            // With stored callback JSON, the result is merged into it as an extra "result" field.
            // Without it, the callback is called with no arguments, and only if a name exists.
            if (!TextUtils.isEmpty(JsCallbackConfig.callbackJson)) {
                final StringBuilder sb = new StringBuilder();
                sb.append("javascript:");
                sb.append(JsCallbackConfig.callbackName);
                sb.append("(");
                // String.replace rewrites every closing brace, so callbackJson must be a flat
                // object with a single "}". For example {"id":1} with url "ok" becomes
                // {"id":1,"result":"ok"}, and the page runs
                // javascript:name({"id":1,"result":"ok"}).
                url = JsCallbackConfig.callbackJson.replace("}", ",\"result\":" + jsonString(url) + "}");
                sb.append(url);
                sb.append(")");
                final String string = sb.toString();
                webView.loadUrl(string);
                SensorsDataAutoTrackHelper.loadUrl2(webView, string);
            } else if (!TextUtils.isEmpty(JsCallbackConfig.callbackName)) {
                // This branch is reached only when callbackJson is empty. The page then gets
                // name() with no data.
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("javascript:");
                sb2.append(JsCallbackConfig.callbackName);
                sb2.append("()");
                final String string2 = sb2.toString();
                webView.loadUrl(string2);
                SensorsDataAutoTrackHelper.loadUrl2(webView, string2);
            }
            JsCallbackConfig.pending = false;
        }
    }

    /**
     * Failure counterpart of callbackWithResult. It uses failCallbackName and failCallbackJson
     * instead, and it leaves JsCallbackConfig.pending untouched.
     */
    public static void callFailCallback(String url, WebView webView) {
        if (webView != null) {
            if (!TextUtils.isEmpty(JsCallbackConfig.failCallbackJson)) {
                final StringBuilder sb = new StringBuilder();
                sb.append("javascript:");
                sb.append(JsCallbackConfig.failCallbackName);
                sb.append("(");
                // The same flat-object rule applies. With failCallbackJson {"code":2} and url "x",
                // the page runs fail({"code":2,"result":"x"}).
                url = JsCallbackConfig.failCallbackJson.replace("}", ",\"result\":" + jsonString(url) + "}");
                sb.append(url);
                sb.append(")");
                final String string = sb.toString();
                webView.loadUrl(string);
                SensorsDataAutoTrackHelper.loadUrl2(webView, string);
            } else if (!TextUtils.isEmpty(JsCallbackConfig.failCallbackName)) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("javascript:");
                sb2.append(JsCallbackConfig.failCallbackName);
                sb2.append("()");
                final String string2 = sb2.toString();
                webView.loadUrl(string2);
                SensorsDataAutoTrackHelper.loadUrl2(webView, string2);
            }
        }
    }

    /**
     * Reports an order result to the page's success callback. It adds both the result string and
     * the order id of zssqWebData. zssqWebData is dereferenced only when callbackJson is
     * non-empty.
     */
    public static void callOrderCallback(final WebView webView, final ZssqWebData zssqWebData, final String s) {
        if (webView != null) {
            if (!TextUtils.isEmpty(JsCallbackConfig.callbackJson)) {
                final StringBuilder sb = new StringBuilder(JsCallbackConfig.callbackJson);
                // Inserts before the last "}" only, so nested objects in callbackJson are kept.
                // The JSON must contain at least one "}", because lastIndexOf returns -1 otherwise
                // and the insert throws. For example {"a":1} with s "ok" and order id 7 becomes
                // {"a":1,"result":"ok","orderId":"7"}, since jsonString quotes the number.
                sb.insert(sb.lastIndexOf("}"), ",\"result\":" + jsonString(s) + ",\"orderId\":" + jsonString(zssqWebData.getOrderId()));
                final StringBuilder sb2 = new StringBuilder("javascript:");
                sb2.append(JsCallbackConfig.callbackName);
                sb2.append("(");
                sb2.append(sb.toString());
                sb2.append(")");
                final String string = sb2.toString();
                webView.loadUrl(string);
                SensorsDataAutoTrackHelper.loadUrl2(webView, string);
            } else {
                // Unlike callbackWithResult, this branch does not check that callbackName is
                // non-empty before building name().
                final StringBuilder sb3 = new StringBuilder();
                sb3.append("javascript:");
                sb3.append(JsCallbackConfig.callbackName);
                sb3.append("()");
                final String string3 = sb3.toString();
                webView.loadUrl(string3);
                SensorsDataAutoTrackHelper.loadUrl2(webView, string3);
            }
        }
    }

    /**
     * Calls the fixed page function refreshCallBack instead of the configured callback name. When
     * stored callback JSON exists it is passed through unchanged.
     */
    public static void callRefreshCallback(WebView webView) {
        if (webView != null) {
            if (!TextUtils.isEmpty(JsCallbackConfig.callbackJson)) {
                final StringBuilder sb = new StringBuilder();
                sb.append("javascript:");
                sb.append("refreshCallBack");
                sb.append("(");
                sb.append(JsCallbackConfig.callbackJson);
                sb.append(")");
                final String string = sb.toString();
                webView.loadUrl(string);
                SensorsDataAutoTrackHelper.loadUrl2(webView, string);
            } else {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("javascript:");
                sb2.append("refreshCallBack");
                sb2.append("()");
                final String string = sb2.toString();
                webView.loadUrl(string);
                SensorsDataAutoTrackHelper.loadUrl2(webView, string);
            }
        }
    }

    /**
     * Turns any value into a quoted, escaped JSON string literal for embedding in JavaScript.
     * String.valueOf turns null into the text "null", so the result is "null" in quotes, not a
     * JSON null. A value such as a"b becomes "a\"b".
     */
    private static String jsonString(final Object value) {
        return new Gson().toJson(String.valueOf(value));
    }

    /**
     * Parses the part of s from the first "{" to the last "}", inclusive, so the surrounding URL
     * text is ignored. For example "param={"name":"x"}&t=1" is parsed as {"name":"x"}. It returns
     * null for an empty string, when no brace is found (indexOf gives -1 and substring throws), or
     * when Gson rejects the text.
     */
    public static <T> T parseJsonObject(final String s, final Class<T> clazz) {
        if (!TextUtils.isEmpty(s)) {
            try {
                return NBSGsonInstrumentation.fromJson(new Gson(), s.substring(s.indexOf("{"), s.lastIndexOf("}") + 1), clazz);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static boolean isActivityInvalid(final Activity activity) {
        return SystemUtils.AppUtils.isActivityAlive(activity); // true while the page can still start screens (callers return when false)
    }

    /**
     * Returns true when an account exists. Otherwise it opens the login screen and returns false
     * without waiting for the login to finish, so the caller's action is dropped and the page must
     * trigger it again.
     */
    public static boolean checkLogin(final Activity activity) {
        if (AppHelper.hasAccount()) {
            return true;
        }
        activity.startActivity(ZssqLoginActivity.createIntent(activity));
        return false;
    }

    /**
     * Starts downloading a voice pack described by the page's JSON and streams progress and
     * results to the page callback. Nothing happens if the activity is gone, the payload does not
     * parse, or no callback name is registered.
     */
    public static void downloadVoice(final Activity activity, final String s, final WebView webView) {
        if (!isActivityInvalid(activity)) {
            return;
        }
        final TtsVoiceModel tts = parseJsonObject(s, TtsVoiceModel.class);
        if (tts != null) {
            // The name is checked before the download starts, so a page without a registered
            // callback cannot trigger a download.
            if (TextUtils.isEmpty(JsCallbackConfig.callbackName)) {
                return;
            }
            // Only the model named "common" records its listen path in SessionPrefs under
            // "common_resource_download_path".
            if ("common".equals(tts.getName())) {
                SessionPrefs.getInstance().putString("common_resource_download_path", tts.getListenPath());
            }
            // The download is requested on the shared VoiceDownloader instance first, and the
            // listener is attached to that instance afterwards.
            VoiceDownloader.getInstance().downloadVoice(tts);
            // Downloader events are posted to the activity's UI thread, because WebView methods
            // must be called on that thread. The callback name is read from JsCallbackConfig
            // inside each run, not captured, so a name that changes during the download receives
            // the later events. The payloads are JavaScript object literals with unquoted keys,
            // not strict JSON.
            VoiceDownloader.getInstance().setListener(new VoiceDownloader.Listener() {
                // Starting a download that is already in progress sends nothing to the page.
                @Override
                public void onAlreadyDownloading() {
                }

                @Override
                public void onDownloadError() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebView view = webView;
                            if (view != null) {
                                final StringBuilder sb = new StringBuilder();
                                sb.append("javascript:");
                                sb.append(JsCallbackConfig.callbackName);
                                // A failed download reports progress 100 so the page can end its
                                // progress display. result 'fail' is a string, unlike the boolean
                                // used for progress and success.
                                sb.append("({result:'fail',progress:100})");
                                final String string = sb.toString();
                                view.loadUrl(string);
                                SensorsDataAutoTrackHelper.loadUrl2(view, string);
                            }
                        }
                    });
                }

                @Override
                public void onDownloadProgress(final int n) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final int progress = n;
                            final WebView view = webView;
                            if (view != null) {
                                final StringBuilder sb = new StringBuilder();
                                sb.append("javascript:");
                                sb.append(JsCallbackConfig.callbackName);
                                // While bytes arrive, result stays false and progress carries n
                                // from the downloader. A value of 42, for example, gives
                                // ({result:false,progress:42}).
                                sb.append("({result:false,progress:");
                                sb.append(progress);
                                sb.append("})");
                                final String string = sb.toString();
                                view.loadUrl(string);
                                SensorsDataAutoTrackHelper.loadUrl2(view, string);
                            }
                        }
                    });
                }

                @Override
                public void onDownloadSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final WebView view = webView;
                            if (view != null) {
                                final StringBuilder sb = new StringBuilder();
                                sb.append("javascript:");
                                sb.append(JsCallbackConfig.callbackName);
                                // A completed download reports the boolean true. Unzip results
                                // follow as separate string results.
                                sb.append("({result:true,progress:100})");
                                final String string = sb.toString();
                                view.loadUrl(string);
                                SensorsDataAutoTrackHelper.loadUrl2(view, string);
                            }
                        }
                    });
                }

                @Override
                public void onUnzipFailure() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebView view = webView;
                            if (view != null) {
                                final StringBuilder sb = new StringBuilder();
                                sb.append("javascript:");
                                sb.append(JsCallbackConfig.callbackName);
                                // Unzip outcomes are reported with result strings 'unzipFail' and
                                // 'unzipSuccess', both with progress 100.
                                sb.append("({result:'unzipFail',progress:100})");
                                final String string = sb.toString();
                                view.loadUrl(string);
                                SensorsDataAutoTrackHelper.loadUrl2(view, string);
                            }
                        }
                    });
                }

                @Override
                public void onUnzipSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebView view = webView;
                            if (view != null) {
                                final StringBuilder sb = new StringBuilder();
                                sb.append("javascript:");
                                sb.append(JsCallbackConfig.callbackName);
                                sb.append("({result:'unzipSuccess',progress:100})");
                                final String string = sb.toString();
                                view.loadUrl(string);
                                SensorsDataAutoTrackHelper.loadUrl2(view, string);
                            }
                        }
                    });
                }
            });
        }
    }

    public static String extractParam(final String s) {
        if (s.contains("param=")) {
            // The offset 6 is the length of "param=".
            return s.substring(s.indexOf("param=") + 6);
        }
        return "";
    }

    /**
     * Returns the callback name that follows "callback=". With "&param" present it stops there.
     * For example "...?callback=onDone&param={}" gives "onDone". "callback=" must be present and
     * must come before "&param".
     */
    public static String extractCallback(final String s) {
        if (s.contains("&param")) {
            // The offset 9 is the length of "callback=". Without that marker, indexOf gives -1 and
            // the start becomes 8, so callers must check for the marker first.
            return s.substring(s.indexOf("callback=") + 9, s.indexOf("&param"));
        }
        return s.substring(s.indexOf("callback=") + 9);
    }

    /**
     * Loads the current user's voice list. A stored list that is non-null but empty gets one
     * default cloud voice added in memory. That entry is persisted only when a caller saves the
     * list. A null result is returned as is.
     */
    private static ArrayList<TtsVoiceModel> getVoiceList() {
        final ArrayList<TtsVoiceModel> loadVoiceList = VoiceStorage.loadVoiceList(TtsStateManager.getUserId());
        if (loadVoiceList != null && loadVoiceList.size() == 0) {
            // The constructor arguments give the default voice's display name, the engine voice id
            // "x_xiaoyan", and the "cloud" source.
            loadVoiceList.add(new TtsVoiceModel("\u738b\u8001\u5e08", "x_xiaoyan", "cloud"));
        }
        return loadVoiceList;
    }

    /**
     * Sends the current voice list, including the default entry for an empty list, to the
     * registered callback. Nothing is sent without a WebView, a serialized list, or a callback
     * name.
     */
    public static void pushVoiceList(final WebView webView) {
        final String listToJson = JsonUtils.listToJson(getVoiceList());
        if (webView != null && !TextUtils.isEmpty(listToJson) && !TextUtils.isEmpty(JsCallbackConfig.callbackName)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("javascript:");
            sb.append(JsCallbackConfig.callbackName);
            sb.append("(");
            sb.append(listToJson);
            sb.append(")");
            final String string = sb.toString();
            webView.loadUrl(string);
            SensorsDataAutoTrackHelper.loadUrl2(webView, string);
        }
    }

    /**
     * True for non-empty URLs containing either "backEvent" or "callback=". A URL that matches
     * only by "backEvent" may have no "callback=" for extractCallback to find.
     */
    public static boolean isCallbackUrl(final String s) {
        return (!TextUtils.isEmpty(s) && s.contains("backEvent")) || (!TextUtils.isEmpty(s) && s.contains("callback="));
    }

    /**
     * Recognizes only the two setting actions by exact prefix, including the "?". Other jsbridge
     * actions return false.
     */
    public static boolean isJsBridgeSettingUrl(final String s) {
        return !TextUtils.isEmpty(s) && (s.startsWith("jsbridge://setTopBarColor?") || s.startsWith("jsbridge://setOptionButton?"));
    }

    /**
     * Builds a JavaScript object literal of user, device and build data for the page. Keys are
     * unquoted, so it is meant for evaluation as JavaScript rather than for strict JSON parsers. A
     * logged-out user yields empty nick, token, userId and avatar, isMonthOpen "false" and
     * isMonthTime "0".
     */
    public static String buildUserInfoJson() {
        final Account account = AppHelper.getAccount();
        String nickname = "";
        User user;
        String token;
        String userId;
        // An account without a user object is treated as logged out, so its token is left out too.
        if (account != null && account.getUser() != null) {
            user = account.getUser();
            token = account.getToken();
            userId = user.getId();
        }
        else {
            user = null;
            token = "";
            userId = "";
        }
        final String channel = ChannelHelper.getChannel();
        // The version code is the only value read through the app context here. The bare
        // getContext() call after it does nothing with its result.
        final int versionCode = AppHelper.getVersionCode(AppInfoHolder.getInstance().getContext());
        AppInfoHolder.getInstance().getContext();
        final String storedDeviceId = AppHelper.getStoredDeviceId();
        long monthlyTime = 0L;
        boolean monthlyOpen = false;
        String avatar;
        // The monthly flags are read only when the user has both a nickname and an avatar.
        // Otherwise they keep false and 0, and the nickname stays empty.
        if (user != null && user.getNickname() != null && user.getAvatar() != null) {
            // ToastUtil is used here as a key-value store for the monthly flags under
            // "user_account_monthly" and "user_account_monthly_time".
            monthlyOpen = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "user_account_monthly", false);
            monthlyTime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(), "user_account_monthly_time", 0L);
            nickname = user.getNickname();
            avatar = user.getAvatar();
        }
        else {
            avatar = "";
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Only nick and avatar pass through jsonString and are escaped. The other values are
        // wrapped in raw quotes, so they must not contain quotes or backslashes.
        sb.append("nick:");
        sb.append(jsonString(nickname));
        sb.append(",");
        sb.append("token:");
        // A null token or user id is appended as the text null inside quotes, because
        // StringBuilder writes null as "null".
        sb.append("\"");
        sb.append(token);
        sb.append("\"");
        sb.append(",");
        sb.append("userId:");
        sb.append("\"");
        sb.append(userId);
        sb.append("\"");
        sb.append(",");
        // IMEI and deviceIMEI both come from AppHelper.getStoredDeviceId, so they carry the same
        // value.
        sb.append("IMEI:");
        sb.append("\"");
        sb.append(storedDeviceId);
        sb.append("\"");
        sb.append(",");
        sb.append("deviceIMEI:");
        sb.append("\"");
        AppInfoHolder.getInstance().getContext().getApplicationContext();
        sb.append(AppHelper.getStoredDeviceId());
        sb.append("\"");
        sb.append(",");
        // The androidID field is filled from AppHelper.getOrCreateGuideUserId, not from the system
        // Android ID.
        sb.append("androidID:");
        sb.append("\"");
        sb.append(AppHelper.getOrCreateGuideUserId());
        sb.append("\"");
        sb.append(",");
        sb.append("version:");
        sb.append("\"");
        // Numbers and booleans are also quoted. Version code 123, for example, appears as
        // version:"123", and the monthly flag as isMonthOpen:"true".
        sb.append(versionCode);
        sb.append("\"");
        sb.append(",");
        sb.append("channel:");
        sb.append("\"");
        sb.append(channel);
        sb.append("\"");
        sb.append(",");
        sb.append("avatar:");
        sb.append(jsonString(avatar));
        sb.append(",");
        sb.append("isMonthOpen:");
        sb.append("\"");
        sb.append(monthlyOpen);
        sb.append("\"");
        sb.append(",");
        sb.append("isMonthTime:");
        sb.append("\"");
        sb.append(monthlyTime);
        sb.append("\"");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Removes a voice model parsed from the page's JSON from the current user's list, saves the
     * list, notifies the reader through the bus, and echoes the list to the page callback. A model
     * not in the list sends nothing. Exceptions are printed and swallowed.
     */
    public static void removeVoiceModel(final String s, final WebView webView) {
        try {
            final TtsVoiceModel tts = parseJsonObject(s, TtsVoiceModel.class);
            if (tts != null) {
                final ArrayList<TtsVoiceModel> voiceList = getVoiceList();
                // Membership uses TtsVoiceModel equality, as in addVoiceModel.
                if (!cn.jzvd.Utils.isEmpty(voiceList) && voiceList.contains(tts)) {
                    // Removing the last entry saves an empty list. The next getVoiceList call then
                    // adds the default voice to it again in memory.
                    voiceList.remove(tts);
                    VoiceStorage.saveVoiceList(voiceList, TtsStateManager.getUserId());
                    BusHolder.getBus().post(new ReaderFlag());
                    if (webView != null && !TextUtils.isEmpty(JsCallbackConfig.callbackName)) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("javascript:");
                        sb.append(JsCallbackConfig.callbackName);
                        sb.append("(");
                        sb.append(JsonUtils.listToJson(voiceList));
                        sb.append(")");
                        final String string = sb.toString();
                        webView.loadUrl(string);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, string);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shares a link entry from the page. It shares directly to a chosen platform, or shows a
     * platform picker when sharePlatform is -1. Nothing happens for a null entry or an activity
     * that is no longer alive.
     */
    public static void shareEntry(final ShareEntrty shareEntrty, final Activity activity) {
        if (shareEntrty == null) {
            return;
        }
        if (!isActivityInvalid(activity)) {
            return;
        }
        final String title = shareEntrty.getTitle();
        final String content = shareEntrty.getContent();
        final String icon = shareEntrty.getIcon();
        final String link = shareEntrty.getLink();
        final String trackKey = shareEntrty.getTrackKey();
        final String from = shareEntrty.getFrom();
        final int sharePlatform = shareEntrty.getSharePlatform();
        final String share_position = shareEntrty.getShare_position();
        final String share_id = shareEntrty.getShare_id();
        // Any platform code other than -1 skips the dialog and is passed straight to ShareHelper
        // through shareToPlatform.
        if (sharePlatform != -1) {
            shareToPlatform(activity, sharePlatform, title, content, icon, link, trackKey, from, share_position, share_id);
        } else {
            // ShareEntryClickListener receives the same fields, so a platform picked in the dialog
            // produces the same share as the direct path.
            new SharePostDialog(activity, new ShareEntryClickListener(activity, title, content, icon, link, trackKey, from, share_position, share_id)).createDialog().show();
        }
    }

    /**
     * Shows (true) or hides (false) the share loading state by posting a runnable to the
     * activity's UI thread. It can therefore be called from background callbacks, but the activity
     * must be non-null.
     */
    static void toggleShareLoading(final boolean b, final Activity activity) {
        if (b) {
            activity.runOnUiThread(new QrCodeLoadingRunnable(activity));
        } else {
            activity.runOnUiThread(new DismissLoadingRunnable(activity));
        }
    }

    /**
     * Starts a coin-task share for a logged-in user. It shows the loading state, sends a
     * ShareRequest, and registers a CoinTaskShareHandler that receives the original string, the
     * activity and the WebView. It returns silently for a null entity, a dead activity, or no
     * account.
     */
    public static void coinTaskShare(final CoinTaskShareEntity coinTaskShareEntity, final Activity activity, final String s, final WebView webView) {
        if (coinTaskShareEntity == null) {
            return;
        }
        if (!isActivityInvalid(activity)) {
            return;
        }
        if (AppHelper.getAccount() == null) {
            return;
        }
        // The loading state turned on here is turned off in this class at the end of shareContent.
        toggleShareLoading(true, activity);
        final BookActionManager instance = BookActionManager.getInstance();
        final String token = AppHelper.getAccount().getToken();
        // The flag sent to ShareRequest is true when the raw bridge string contains "SF" anywhere,
        // parameters included.
        final boolean contains = s.contains("SF");
        instance.getClass();
        final String group = coinTaskShareEntity.getGroup();
        final String userId = coinTaskShareEntity.getUserId();
        final String acId = coinTaskShareEntity.getAcId();
        // A null or empty user id or activity id is sent as an empty string, so the request
        // receives no nulls for those two fields.
        String string = userId;
        if (TextUtils.isEmpty(userId)) {
            string = "";
        }
        String string2 = acId;
        if (TextUtils.isEmpty(acId)) {
            string2 = "";
        }
        final ShareResultListener shareResultListener = new ShareResultListener(instance);
        // The request is issued before the share callback is registered on BookActionManager.
        new ShareRequest(token, group, string, contains, string2).share(shareResultListener);
        BookActionManager.getInstance().setShareCallback(new CoinTaskShareHandler(s, activity, webView, coinTaskShareEntity));
    }

    /**
     * Parameters in order: platform code, title, content, icon, link, track key, source, share
     * position and share id. This order matches the call in shareEntry.
     */
    static void shareToPlatform(final Activity activity, final int n, final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8) {
        // Only a "dashen" source with a non-empty share id also posts a topic share to the server.
        // That request runs through RxTransformers.applySchedulers and does not delay the share
        // below.
        if ("dashen".equals(s6) && !TextUtils.isEmpty(s8)) {
            final String authToken = AppHelper.getToken();
            TopicApiProvider.getInstance().getApi().postTopicShare(authToken, s8, null).compose(RxTransformers.applySchedulers()).subscribe(new TopicPostSubscriber(s8));
        }
        // Reports the share before handing it off, so the report is sent whether or not the user
        // completes the share.
        ShareReporter.reportShare(n, s7, s8, s, s4);
        // ShareHelper receives the link before the icon, which is the reverse of this method's own
        // parameter order.
        ShareHelper.share(activity, s, s2, s4, s3, n, new ShareListener(s5, n, activity));
    }

    /**
     * Opens the target described by a page jump request. The jump types are "webview" (an in-app
     * web page), "native" (a native screen chosen by page type) and "webview_active" (a web page
     * whose link goes through UrlBuilder). Any other jump type does nothing. A null entity or an
     * activity that is no longer alive also does nothing.
     */
    public static void handleJumpEntity(final JumpEntity jumpEntity, final Activity activity, final Fragment fragment) {
        if (jumpEntity == null) {
            return;
        }
        if (!isActivityInvalid(activity)) {
            return;
        }
        if ("webview".equals(jumpEntity.getJumpType())) {
            if (!isActivityInvalid(activity)) {
                return;
            }
            final String link = jumpEntity.getLink();
            // The one-argument URLDecoder.decode uses the platform's default charset.
            final String decode = URLDecoder.decode(link);
            final String title = jumpEntity.getTitle();
            // In this branch a missing title cancels the jump even when the link is valid.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            // This title opens the home screen on tab index 1 and finishes the current activity
            // instead of loading the link.
            if ("书城".equals(title)) {
                final Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("extra_select_specific_pager", true);
                intent.putExtra("home_tab_index", 1);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            // An empty decoded link opens nothing.
            if (!TextUtils.isEmpty(decode)) {
                ZssqWebData zssqWebData;
                Intent intent2;
                // "master" pages open ZssqWebActivity directly with page style 131137.
                // "topicDetail" passes the topic id. A transparent title forces style 131136.
                // Otherwise the entity's own page style is used.
                if ("master".equals(jumpEntity.getPageType())) {
                    zssqWebData = new ZssqWebData();
                    zssqWebData.setTitle(title);
                    zssqWebData.setUrl(decode);
                    zssqWebData.setPageStyle(131137);
                    intent2 = new Intent(activity, ZssqWebActivity.class);
                    intent2.putExtra("zssq_web_data", zssqWebData);
                }
                else if ("topicDetail".equals(jumpEntity.getPageType())) {
                    intent2 = WebIntentFactory.createWebIntentWithDest(activity, title, decode, jumpEntity.getTopicId());
                }
                else if (jumpEntity.isTransparentTitle()) {
                    intent2 = WebIntentFactory.createWebIntentWithStyle(activity, title, decode, 131136);
                }
                else {
                    intent2 = WebIntentFactory.createWebIntentWithStyle(activity, title, decode, jumpEntity.getPageStyle());
                }
                int flag = AppConstants.flag;
                // Starting through the fragment, when one is given, delivers result code 99 to
                // that fragment's onActivityResult instead of only to the activity's.
                if (fragment != null) {
                    fragment.startActivityForResult(intent2, 99);
                }
                else {
                    activity.startActivityForResult(intent2, 99);
                }
            }
            return;
        }
        if ("native".equals(jumpEntity.getJumpType())) {
            // pageType must be non-null, because a switch on a null String throws
            // NullPointerException. Unknown page types fall to default and open nothing.
            final String pageType = jumpEntity.getPageType();
            final String id = jumpEntity.getId();
            final H5BookExposureBean sensors = jumpEntity.getSensors();
            switch (pageType) {
                default: {
                    break;
                }
                // Opens the home screen on tab index 2 and finishes the current activity.
                case "personalCenter": {
                    AppInfoHolder.getInstance().getNetworkClient().getClass();
                    final Intent intent3 = new Intent(activity, HomeActivity.class);
                    intent3.putExtra("extra_select_specific_pager", true);
                    intent3.putExtra("home_tab_index", 2);
                    activity.startActivity(intent3);
                    activity.finish();
                    break;
                }
                case "search": {
                    final String keyword = jumpEntity.getKeyword();
                    // Search opens in mode 1. The keyword extra is added only when non-empty, so
                    // the search screen starts blank otherwise.
                    final Intent intentWithMode = SearchMainActivity.createIntentWithMode(activity, 1);
                    if (!TextUtils.isEmpty(keyword)) {
                        intentWithMode.putExtra("keyword", keyword);
                    }
                    activity.startActivity(intentWithMode);
                    break;
                }
                // The category page is told position id "S1" for reporting.
                case "category": {
                    final Intent intent4 = new Intent(activity, CategoryHomePageActivity.class);
                    intent4.putExtra("extra_bi_position_id", "S1");
                    activity.startActivity(intent4);
                    break;
                }
                // Records the exposure from the entity's sensors data before opening the screen
                // for books that cannot be read. Both steps need a non-empty id.
                case "cleanBookDetail": {
                    final String id2 = jumpEntity.getId();
                    if (!TextUtils.isEmpty(id2) && activity != null) {
                        ExposureReporter.trackActivityExposureBean(id2, jumpEntity.getSensors());
                        activity.startActivity(UnreachableBookInfoActivity.createIntent(activity, id2));
                        break;
                    }
                    break;
                }
                case "randomRead": {
                    try {
                        // Random reading starts a RandomReader with an empty argument array. A
                        // failure to start is printed and nothing opens.
                        new RandomReader(activity, R.string.loading, false).start(new String[0]);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                case "cartoonDetail":
                // Comic and book detail share one path that opens NewBookInfoActivity. A missing
                // id opens nothing.
                case "bookDetail": {
                    final String id3 = jumpEntity.getId();
                    final String title2 = jumpEntity.getTitle();
                    if (TextUtils.isEmpty(id3)) {
                        break;
                    }
                    final Intent createIntent = NewBookInfoActivity.createIntent(activity, id3);
                    // When launched from ZssqWebActivity, the detail screen learns whether the web
                    // page came from search. If the page title equals the book-list-detail
                    // literal, it also gets the isFromBookListH5 flag.
                    if (activity instanceof ZssqWebActivity) {
                        final ZssqWebActivity zssqWebActivity = (ZssqWebActivity)activity;
                        createIntent.putExtra("fromInput", zssqWebActivity.webData.isFromSearch());
                        if ("书单详情".equals(zssqWebActivity.webData.getTitle())) {
                            createIntent.putExtra("isFromBookListH5", true);
                            int flag2 = AppConstants.flag;
                        }
                    }
                    createIntent.putExtra("mFromRank", jumpEntity.getSource());
                    // The code string is split by BookExposureManager, and the entries at indices
                    // 9, 2, 4, 5, 6 and 7 are copied into the intent. The parsed list must
                    // therefore have at least ten entries.
                    if (!TextUtils.isEmpty(jumpEntity.getCode())) {
                        final List<String> params = BookExposureManager.getInstance().parseParams(jumpEntity.getCode());
                        BookExposureManager.getInstance().putExposureExtras(createIntent, params.get(9), params.get(2), params.get(4), params.get(5), params.get(6), params.get(7));
                    }
                    ExposureReporter.trackActivityExposureBean(id3, jumpEntity.getSensors());
                    // Chooses the position id by title. The first literal gives "14", the next
                    // gives "18", the third gives "17", and any other title gives "16".
                    if ("排行榜".equals(title2)) {
                        createIntent.putExtra("positionId", "14");
                    }
                    else if ("书城".equals(title2)) {
                        createIntent.putExtra("positionId", "18");
                    }
                    else if ("主题书单".equals(title2)) {
                        createIntent.putExtra("positionId", "17");
                    }
                    else {
                        createIntent.putExtra("positionId", "16");
                    }
                    activity.startActivity(createIntent);
                    break;
                }
                // Opens the post detail only for a non-empty id. The two extra arguments are
                // passed as null.
                case "post": {
                    if (!TextUtils.isEmpty(jumpEntity.getId())) {
                        activity.startActivity(PostDetailActivity.createIntent(activity, jumpEntity.getId(), null, null));
                        break;
                    }
                    break;
                }
                // Both page types open the same personal page for a non-empty user id.
                case "people":
                case "communityPersonalHomepage": {
                    if (!TextUtils.isEmpty(id)) {
                        activity.startActivity(PersonalMesActivity.createIntent(activity, id));
                        break;
                    }
                    break;
                }
                // Monthly pay needs a login. With sensors data, the VIP center also receives its
                // two charge categories. Either way the source is "h5vip".
                case "monthlyPay": {
                    if (checkLogin(activity)) {
                        if (jumpEntity.getSensors() != null) {
                            new VipCenterLauncher(activity).openVipCenterWithSource("h5vip", jumpEntity.getSensors().getCharge_category1(), jumpEntity.getSensors().getCharge_category2());
                            break;
                        }
                        new VipCenterLauncher(activity).openVipCenter("h5vip");
                        break;
                    }
                    break;
                }
                // Requires both checkLogin and a non-null account. The help screen is opened
                // through IntentBuilder with no extras.
                case "bookShortage": {
                    if (checkLogin(activity) && AppHelper.getAccount() != null) {
                        final int initialIndex = ZssqBookHelpActivity.INITIAL_INDEX;
                        final IntentBuilder helpIntentBuilder = new IntentBuilder();
                        helpIntentBuilder.setTarget(activity, ZssqBookHelpActivity.class);
                        activity.startActivity(helpIntentBuilder.build());
                        break;
                    }
                    break;
                }
                // Opens the local book screen with an empty "from" extra and request code 100, so
                // the result reaches the activity.
                case "localBookSpace": {
                    if (checkLogin(activity)) {
                        final Intent intent6 = new Intent(activity, LocalBookActivity.class);
                        intent6.putExtra("from", "");
                        activity.startActivityForResult(intent6, 100);
                        break;
                    }
                    break;
                }
                // No login check here. The screen receives the page's mobile number and a nickname
                // update time of 0, and reports back with request code 100.
                case "personalinfo": {
                    final Intent intent7 = new Intent(activity, ModifyUserInfoActivity.class);
                    intent7.putExtra("phoneNumber", jumpEntity.getMobile());
                    intent7.putExtra("nickname_updated_time", 0L);
                    activity.startActivityForResult(intent7, 100);
                    break;
                }
                // Editing a book list needs a login, an account and a non-empty id. Jump source 2
                // is passed to the editor.
                case "bookListEdit": {
                    if (checkLogin(activity) && AppHelper.getAccount() != null && !TextUtils.isEmpty(id)) {
                        final Intent intent8 = new Intent(activity, EditBookListActivity.class);
                        intent8.putExtra("book_list_id", id);
                        intent8.putExtra("book_list_jump_from", 2);
                        activity.startActivity(intent8);
                        break;
                    }
                    break;
                }
                // Same guards as editing. The comment screen also receives the entity's title.
                case "bookListComment": {
                    if (checkLogin(activity) && AppHelper.getAccount() != null && !TextUtils.isEmpty(id)) {
                        final Intent intent9 = new Intent(activity, BookListCommentActivity.class);
                        intent9.putExtra("book_list_id", id);
                        intent9.putExtra("book_list_title", jumpEntity.getTitle());
                        activity.startActivity(intent9);
                        break;
                    }
                    break;
                }
                // Recharge needs a login and uses the book id "web" for a payment that is not tied
                // to a book.
                case "baseRecharge": {
                    if (checkLogin(activity)) {
                        final ChargeHelper chargeHelper = new ChargeHelper(activity);
                        chargeHelper.setBookId("web");
                        chargeHelper.startPay();
                        break;
                    }
                    break;
                }
                // The pay account screen receives the current account token under "key_token".
                case "account": {
                    if (checkLogin(activity) && AppHelper.getAccount() != null) {
                        final String token2 = AppHelper.getAccount().getToken();
                        final IntentBuilder intentBuilder = new IntentBuilder();
                        intentBuilder.setTarget(activity, PayAccountActivity.class);
                        intentBuilder.putString("key_token", token2);
                        activity.startActivity(intentBuilder.build());
                        break;
                    }
                    break;
                }
                // Opens the home screen on tab index 3. Unlike the personal center jump, the
                // current activity stays open.
                case "explorePage": {
                    final Intent intent10 = new Intent(activity, HomeActivity.class);
                    intent10.putExtra("home_tab_index", 3);
                    intent10.putExtra("extra_select_specific_pager", true);
                    activity.startActivity(intent10);
                    break;
                }
                // Only a logged-out user is prompted. A toast is shown and the login screen opens.
                // A logged-in user sees nothing.
                case "login": {
                    if (AppHelper.getAccount() == null) {
                        ToastUtil.showToast("请登录后再发布");
                        activity.startActivity(ZssqLoginActivity.createIntent(activity));
                        break;
                    }
                    break;
                }
                // Loads book info asynchronously. BookOpenCallback receives the id, the sensors
                // data and the activity. An empty id, or a failure while starting the request,
                // opens nothing.
                case "reader": {
                    try {
                        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
                            break;
                        }
                        BookRequests.loadBookInfo(id, new BookOpenCallback(id, sensors, activity));
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    break;
                }
            }
            return;
        }
        if ("webview_active".equals(jumpEntity.getJumpType())) {
            final String title3 = jumpEntity.getTitle();
            String build = jumpEntity.getLink();
            // The link goes through UrlBuilder with the title only when both are non-empty.
            // Otherwise the raw, undecoded link is opened as is.
            if (!TextUtils.isEmpty(build) && !TextUtils.isEmpty(title3)) {
                build = UrlBuilder.getInstance().build(URLDecoder.decode(build), title3);
            }
            // Unlike the "webview" type, this opens a plain web intent with startActivity, so no
            // result code comes back.
            activity.startActivity(WebIntentFactory.createWebIntent(activity, title3, build));
        }
    }
}
