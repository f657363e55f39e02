package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.zhuishushenqi.ad.AdManager;
import com.android.zhuishushenqi.h5.reward.RewardShareManager;
import com.android.zhuishushenqi.jsbridge.BookActionManager;
import com.android.zhuishushenqi.jsbridge.WebJsHelper;
import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.web.jsbridge.JsCallbackConfig;
import com.android.zhuishushenqi.web.statusbar.StatusBarColorCallback;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BackButtonClickEntity;
import com.sollalix.zhuishushenqi.model.H5RewardTaskEntity;
import com.sollalix.zhuishushenqi.model.baseweb.CoinSignEntity;
import com.sollalix.zhuishushenqi.model.baseweb.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.model.baseweb.CopyEntity;
import com.sollalix.zhuishushenqi.model.baseweb.DaShenDetailEntity;
import com.sollalix.zhuishushenqi.model.baseweb.H5BookShelfEntry;
import com.sollalix.zhuishushenqi.model.baseweb.H5ChargeEntry;
import com.sollalix.zhuishushenqi.model.baseweb.JumpEntity;
import com.sollalix.zhuishushenqi.model.baseweb.SetOptionButtonEntity;
import com.sollalix.zhuishushenqi.model.baseweb.ShareEntrty;
import com.sollalix.zhuishushenqi.model.baseweb.TopBarStytleEntity;
import com.sollalix.zhuishushenqi.ui.recharge.pay.BasePayment;
import com.sollalix.zhuishushenqi.ui.recharge.pay.PaymentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The bridge between a web page and the app, registered on the page as window.ZssqApi. The page
 * sends a command as "jsbridge://command?callback=name&param={json}", either by loading that url
 * (the page's {@link com.android.zhuishushenqi.web.BaseWebViewClient} hands it here) or by calling
 * ZssqApi.call(url). The callback (and an optional failCallback before it) is kept in
 * {@link JsCallbackConfig} for the answer. Only the app's own pages (from its web hosts, or from the
 * backend the one host setting names, see {@link ApiService#getBackend()}) have their commands run.
 */
public class JsBridge {
    public static final String SCHEME = "jsbridge://";

    /** Hosts of the app's own web pages. */
    private static final List<String> APP_HOSTS = Arrays.asList("h5.reader.example", "h5.bookapp.example",
            "h5.novelreader.example", "h5.novel-reader.example", "h5.novelapp.example", "h5.novel-app.example",
            "h5.novel.example", "h5.faq.example", "h5.app.example", "h5.example");

    final Activity activity;
    final WebView webView;
    private final StatusBarColorCallback statusBarCallback;
    /** The page in the web view; a javascript: url the app runs on it leaves the page as it was. */
    private String pageUrl;

    public JsBridge(Activity activity, WebView webView) {
        this(activity, webView, null);
    }

    public JsBridge(Activity activity, WebView webView, StatusBarColorCallback statusBarCallback) {
        this.activity = activity;
        this.webView = webView;
        this.statusBarCallback = statusBarCallback;
        if (webView != null) {
            webView.setTag(R.id.js_bridge, this);
        }
    }

    /** The bridge registered on the web view, or a new one for it. */
    public static JsBridge of(Activity activity, WebView webView) {
        Object bridge = webView == null ? null : webView.getTag(R.id.js_bridge);
        return bridge instanceof JsBridge ? (JsBridge) bridge : new JsBridge(activity, webView);
    }

    /** Called by the page's script (on a background thread); the command runs on the main thread. */
    @JavascriptInterface
    public void call(final String url) {
        Runnable command = new Runnable() {
            @Override
            public void run() {
                handleUrl(url);
            }
        };
        if (activity != null) {
            activity.runOnUiThread(command);
        } else if (webView != null) {
            webView.post(command);
        }
    }

    /** Runs one bridge command; false when the url is not one or the page is not one of the app's. */
    public boolean handleUrl(String url) {
        if (url == null || !url.startsWith(SCHEME) || !isAppPage()) {
            return false;
        }
        String rest = url.substring(SCHEME.length());
        int end = rest.indexOf('?');
        String command = end < 0 ? rest : rest.substring(0, end);
        String param = Uri.decode(WebJsHelper.extractParam(url));
        if (WebJsHelper.isCallbackUrl(url) && url.contains("callback=")) {
            JsCallbackConfig.callbackName = WebJsHelper.extractCallback(url);
            JsCallbackConfig.callbackJson = param.contains("{") ? param : null;
        }
        String failCallback = queryValue(url, "failCallback=");
        if (failCallback != null) {
            JsCallbackConfig.failCallbackName = failCallback;
            JsCallbackConfig.failCallbackJson = param.contains("{") ? param : null;
        }
        try {
            return run(command, param, url);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Whether the page in the web view is one of the app's own: http(s) from its hosts or from the backend. */
    private boolean isAppPage() {
        String current = webView == null ? null : webView.getUrl();
        if (current == null || !current.startsWith("javascript:")) {
            pageUrl = current;
        }
        Uri page = pageUrl == null ? null : Uri.parse(pageUrl);
        if (page == null || page.getHost() == null
                || !("https".equalsIgnoreCase(page.getScheme()) || "http".equalsIgnoreCase(page.getScheme()))) {
            return false;
        }
        String backend = ApiService.getBackend();
        Uri backendUri = backend == null ? null : Uri.parse(backend);
        if (backendUri != null && page.getScheme().equalsIgnoreCase(backendUri.getScheme())
                && page.getAuthority().equalsIgnoreCase(backendUri.getAuthority())) {
            return true;
        }
        return APP_HOSTS.contains(page.getHost().toLowerCase(Locale.ROOT));
    }

    private boolean run(String command, String param, String url) {
        switch (command) {
            case "jump":
                if (AdManager.getInstance().isInWelfarePage()) {
                    // The user leaves the welfare tab for a task; the tab answers the page on return.
                    AdManager.getInstance().setTaskEnabled(true);
                }
                WebJsHelper.handleJumpEntity(WebJsHelper.parseJsonObject(param, JumpEntity.class), activity, null);
                return true;
            case "share":
                WebJsHelper.shareEntry(WebJsHelper.parseJsonObject(param, ShareEntrty.class), activity);
                return true;
            case "newsShare": {
                // the welfare page's reward task: share the article SDK's news for coins
                H5RewardTaskEntity task = WebJsHelper.parseJsonObject(param, H5RewardTaskEntity.class);
                if (task != null) {
                    RewardShareManager.getInstance().share(activity, task);
                }
                return true;
            }
            case "shareEarnings":
                WebJsHelper.coinTaskShare(WebJsHelper.parseJsonObject(param, CoinTaskShareEntity.class), activity, url, webView);
                return true;
            case "bookShelf":
                BookActionManager.getInstance().handleShelfEntry(WebJsHelper.parseJsonObject(param, H5BookShelfEntry.class), activity);
                return true;
            case "signPay": {
                CoinSignEntity coinSign = WebJsHelper.parseJsonObject(param, CoinSignEntity.class);
                if (coinSign != null) {
                    BookActionManager.getInstance().showSignPayDialog(activity, coinSign);
                }
                return true;
            }
            case "pay": {
                H5ChargeEntry entry = WebJsHelper.parseJsonObject(param, H5ChargeEntry.class);
                if (entry != null && WebJsHelper.checkLogin(activity)) {
                    BasePayment payment = new PaymentFactory(activity).createPayment(entry);
                    if (payment != null) {
                        payment.startPay();
                    }
                }
                return true;
            }
            case "login":
                if (AppHelper.getAccount() == null) {
                    activity.startActivityForResult(ZssqLoginActivity.createIntent(activity), 99);
                } else {
                    answer(WebJsHelper.buildUserInfoJson());
                }
                return true;
            case "userInfo":
                answer(WebJsHelper.buildUserInfoJson());
                return true;
            case "refreshOnBack":
                JsCallbackConfig.pending = true;
                return true;
            case "close":
                activity.finish();
                return true;
            case "copy": {
                CopyEntity copy = WebJsHelper.parseJsonObject(param, CopyEntity.class);
                if (copy != null && !TextUtils.isEmpty(copy.getCopyStr())) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", copy.getCopyStr()));
                    ToastUtil.showToast(activity, "复制成功");
                }
                return true;
            }
            case "sensors": {
                Map<?, ?> data = new Gson().fromJson(param.substring(param.indexOf('{'), param.lastIndexOf('}') + 1), Map.class);
                webView.setTag(R.id.webview_loaded_sensors_data, data);
                return true;
            }
            case "setTopBarColor": {
                TopBarStytleEntity style = WebJsHelper.parseJsonObject(param, TopBarStytleEntity.class);
                if (style != null) {
                    setTopBar(style);
                }
                return true;
            }
            case "setOptionButton":
                if (activity instanceof ZssqWebActivity) {
                    ((ZssqWebActivity) activity).setOptionButton(WebJsHelper.parseJsonObject(param, SetOptionButtonEntity.class));
                }
                return true;
            case "setBackButton":
                if (activity instanceof ZssqWebActivity) {
                    ((ZssqWebActivity) activity).setBackButton(WebJsHelper.parseJsonObject(param, BackButtonClickEntity.class));
                }
                return true;
            case "daShenDetail": {
                DaShenDetailEntity detail = WebJsHelper.parseJsonObject(param, DaShenDetailEntity.class);
                if (detail != null && activity instanceof ZssqWebActivity) {
                    ((ZssqWebActivity) activity).showUserInfo(detail);
                }
                return true;
            }
            case "networkDiagnosis":
                if (activity instanceof ZssqWebActivity) {
                    ((ZssqWebActivity) activity).startDiagnosis(JsCallbackConfig.callbackName, param);
                }
                return true;
            case "downloadVoice":
                WebJsHelper.downloadVoice(activity, param, webView);
                return true;
            case "addVoice":
                WebJsHelper.addVoiceModel(param, webView);
                return true;
            case "removeVoice":
                WebJsHelper.removeVoiceModel(param, webView);
                return true;
            case "voiceList":
                WebJsHelper.pushVoiceList(webView);
                return true;
            default:
                return false;
        }
    }

    private void setTopBar(TopBarStytleEntity style) {
        if (!TextUtils.isEmpty(style.getBackground()) && statusBarCallback != null) {
            int color = Color.parseColor(style.getBackground());
            statusBarCallback.setStatusBarColor(color);
            statusBarCallback.changeStatusColor(color);
        }
        if (activity instanceof ZssqWebActivity) {
            ((ZssqWebActivity) activity).setTopBarStyle(style);
        }
    }

    /** Calls the page's callback with the value. */
    private void answer(String value) {
        if (webView == null || TextUtils.isEmpty(JsCallbackConfig.callbackName)) {
            return;
        }
        String script = "javascript:" + JsCallbackConfig.callbackName + "(" + value + ")";
        webView.loadUrl(script);
        SensorsDataAutoTrackHelper.loadUrl2(webView, script);
    }

    /** A share the page asked for went through; the page hears of it as ZssqJsApiOnShared. */
    public void onShared(String content) {
        if (activity != null) {
            activity.runOnUiThread(new ShareScriptRunnable(this, content));
        }
    }

    private static String queryValue(String url, String key) {
        int start = url.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        int end = url.indexOf('&', start);
        return Uri.decode(end < 0 ? url.substring(start) : url.substring(start, end));
    }
}
