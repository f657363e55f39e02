/*
 * Shows one web page in an embedded web view and links it to the host app: the URL and a close
 * listener go in through get(), onCreate reads the URL back from the arguments, and onViewCreated
 * finds the view and calls initWeb to configure and load it. The page can call closePage and
 * shareArticle through a script bridge named "mobile". onBackPressed hands the back key to the
 * page's own backPress() while an article page is open. The listener is static, so every instance
 * shares whichever listener the latest get() call stored, and onDestroy tears the web view down.
 */
package com.zenreren.articlesdk.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenreren.articlesdk.R;
import com.zenreren.articlesdk.callback.Callback;
import com.zenreren.articlesdk.share.ShareHelper;
import com.zenreren.articlesdk.utils.Logger;
import com.zenreren.articlesdk.utils.XzAndroidJsUtils;
import app.util.AppUtils;

@Keep
@NBSInstrumented
public class XzDoWebFragment extends Fragment {

    private static final String TAG = "XzArticleCore";
    /**
     * Set only by get() and read by the bridge's closePage; it outlives any single fragment
     * because it is static.
     */
    private static Callback fragmentBackListener;
    public NBSTraceUnit _nbs_trace;

    private WebView mWebView;
    private ProgressDialog mShareDialog = null;
    /**
     * Filled in onCreate from the "url" argument, and left null when the fragment was built
     * without arguments.
     */
    private String mLoadUrl;

    /**
     * The URL goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment, but the listener is only held in the static field.
     */
    public static XzDoWebFragment get(String url, Callback listener){
        fragmentBackListener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        XzDoWebFragment fragment = new XzDoWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns early when detached, because the storage directories below need a Context and the
     * script bridge needs the Activity; nothing is configured or loaded in that case.
     */
    private void initWeb(String openUrl) {
        if (getContext() == null || getActivity() == null){
            return;
        }
        // Each override only calls super, so alerts, confirms and titles get the web view's
        // default handling.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // 100 ms after each page finishes, this runs a script that plays the element with
                // id myVideo; on a page without that element the script fails inside the page and
                // Java sees no error.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "run: 开始加载js");
                        if (webView != null) {
                            final String js = "javascript:function autoJCPlay(){ document.getElementById('myVideo').play(); } autoJCPlay();";
                            webView.loadUrl(js);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                        }
                    }
                },100);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // All settings, JavaScript above all, are applied before the loadUrl call further down, so
        // the first page already runs with them.
        WebSettings webSetting = mWebView.getSettings();
        /// 设置是否允许访问文件
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        /// 设置内置的缩放控件
        webSetting.setBuiltInZoomControls(true);
        /// 高宽比例
        webSetting.setUseWideViewPort(true);
        /// 设置是否支持多窗口 如果设置为true: 需要实现onCreateWindow(WebView, boolean, boolean, Message)事件
        webSetting.setSupportMultipleWindows(false);
        /// 是否启用页面缓存
        webSetting.setAppCacheEnabled(true);
        /// 是否启用DOM存储API
        webSetting.setDomStorageEnabled(true);
        /// 是否启用JavaScript
        webSetting.setJavaScriptEnabled(true);
        /// 是否启用对地理位置的api(对于html5可用)
        webSetting.setGeolocationEnabled(true);
        /// 设置缓存文件最大值
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        /// 设置应用API缓存目录的路径
        webSetting.setAppCachePath(getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
        /// 设置数据库文件路径
        webSetting.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        /// 设置地理数据库文件路径
        webSetting.setGeolocationDatabasePath(getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        /// 设置听者回调
        mWebView.addJavascriptInterface(new XzAndroidJsUtils(getActivity()) {

            @JavascriptInterface
            public void closePage(){
                Logger.log(TAG, "closePage");
                // With no listener stored, closePage only writes the log line.
                if (fragmentBackListener != null){
                    fragmentBackListener.onComplete();
                }
            }

            @JavascriptInterface
            public void shareArticle(String title, String summary, String url) {
                try {
                    // Dialog work goes through mHandler, bound to the main looper, so it runs on
                    // the UI thread whatever thread the bridge call arrives on; the dialog is
                    // skipped once the activity is finishing.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
                                mShareDialog = new ProgressDialog(getContext());
                                mShareDialog.setMessage("正在准备分享数据...");
                                mShareDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                mShareDialog.show();
                            }
                        }
                    });
                    // The spinner is a timed indicator only: it is dismissed 1000 ms later whether
                    // or not sharing is done, and clearing the field lets the next share build a
                    // new dialog.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null && mShareDialog != null && mShareDialog.isShowing()) {
                                mShareDialog.dismiss();
                                mShareDialog = null;
                            }
                        }
                    }, 1000);
                    // The share starts at once on the calling thread and does not wait for the
                    // dialog to appear.
                    ShareHelper.getInstance().share("article", title, summary, url);
                } catch (Exception e){
                    e.printStackTrace();
                } catch (Error error){
                    error.printStackTrace();
                } catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }

        }, "mobile");
        Log.i(TAG, "initWebView: openUrl = " + openUrl);
        // Joining with an empty string turns a null openUrl into the text "null", so loadUrl never
        // gets a null argument.
        String loadUrl = "" + openUrl;
        mWebView.loadUrl(loadUrl);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, loadUrl);
        // The cookie sync manager must be created with a Context before getInstance() can be used
        // to sync.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 1: 返回 true, 已处理
     * 2: 返回 false, 未处理
     */
    public boolean onBackPressed(){
        // Before onViewCreated or after onDestroy the web view is null, so the host handles back
        // itself.
        if (mWebView != null){
            String currentUrl = mWebView.getUrl();
            if (TextUtils.isEmpty(currentUrl)){
                return false;
            }
            /// 阅读界面
            if (currentUrl.contains("/article/sdk")){
                // For example, a current URL of .../article/sdk?id=1 returns true and the page's
                // backPress() decides what happens next, while any other page returns false so the
                // host pops or finishes.
                Logger.log(TAG, "拦截返回...");
                // The null callback discards the script's result; the page may answer by calling
                // closePage on the bridge.
                mWebView.evaluateJavascript("javascript:" + "backPress()", null);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        // Arguments are null only when the fragment was not made through get(), which leaves
        // mLoadUrl null.
        if (getArguments() != null) {
            mLoadUrl = getArguments().getString("url");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.zenreren.articlesdk.fragment.XzDoWebFragment",container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.xz_fragment_do_web,container,false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.zenreren.articlesdk.fragment.XzDoWebFragment");
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed in onDestroy rather than onDestroyView, and setting it to null
        // makes later onBackPressed calls return false.
        if (mWebView != null){
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view must be found in the layout before initWeb runs, since initWeb uses
        // mWebView without a null check.
        mWebView = view.findViewById(R.id.xz_fragment_do_web);
        initWeb(AppUtils.appendTwoStrings(new StringBuilder(),mLoadUrl,""));
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.zenreren.articlesdk.fragment.XzDoWebFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.zenreren.articlesdk.fragment.XzDoWebFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.zenreren.articlesdk.fragment.XzDoWebFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.zenreren.articlesdk.fragment.XzDoWebFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Created when the fragment is constructed and bound to the main looper, so bridge callbacks
     * can post UI work to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
}
