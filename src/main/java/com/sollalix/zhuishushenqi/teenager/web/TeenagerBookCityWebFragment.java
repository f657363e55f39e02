/*
 * Hosts the teenager-mode book-city page in a WebView inside a pull-to-refresh layout, with a
 * loading bar and an error view beside it. onCreate reads the page address from the fragment
 * arguments and registers on the event bus. onViewCreated adds a clientId parameter when it is
 * missing, wires the WebView, the JS bridge, the clients and the listeners, and then loads the
 * page. The helper classes in this package read the package-private fields and call the static
 * show methods to switch which of the three views is visible. Payment and activity results arrive
 * through the bus and onActivityResult and are passed to page callbacks named in JsCallbackConfig.
 */
package com.sollalix.zhuishushenqi.teenager.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.zhuishushenqi.web.jsbridge.JsCallbackConfig;
import com.android.zhuishushenqi.jsbridge.UrlBuilder;
import com.android.zhuishushenqi.module.homebookcity.ZSRefreshHeaderView;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityDataTransformHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.CancelLoginEvent;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.ui.JsBridge;
import com.sollalix.zhuishushenqi.ui.home.BaseHomeFragment;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugConfig;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class TeenagerBookCityWebFragment extends BaseHomeFragment {
    /**
     * Captured in onCreate. WebPageClient uses it for the network check, and it is also passed to
     * JsBridge and to the login user-info helper.
     */
    Activity activity;
    /**
     * Page address. It is read from the arguments, rebuilt with clientId in onViewCreated, and
     * then passed through the debug resolver; the retry button reloads this final value.
     */
    String url;
    /**
     * True until the first onPageStarted. Only the first load shows the full-screen loading bar;
     * later navigations and pull refreshes keep the content visible.
     */
    boolean pendingLoad = true;
    SmartRefreshLayout refreshLayout;
    WebView webView;
    private ProgressBar loadingBar;
    private Button retryButton;
    private RelativeLayout errorContainer;
    private View statusView;
    private JsBridge jsBridge;

    /**
     * After any of these three helpers runs, exactly one of the error view, the refresh layout and
     * the loading bar is visible. They dereference the views, so they must only be called after
     * onViewCreated.
     */
    static void showLoading(TeenagerBookCityWebFragment teenagerBookCityWebFragment) {
        teenagerBookCityWebFragment.errorContainer.setVisibility(View.GONE);
        teenagerBookCityWebFragment.refreshLayout.setVisibility(View.GONE);
        teenagerBookCityWebFragment.loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Called by WebPageClient when a page finishes while the network is unavailable.
     */
    static void showError(TeenagerBookCityWebFragment teenagerBookCityWebFragment) {
        teenagerBookCityWebFragment.errorContainer.setVisibility(View.VISIBLE);
        teenagerBookCityWebFragment.refreshLayout.setVisibility(View.GONE);
        teenagerBookCityWebFragment.loadingBar.setVisibility(View.GONE);
    }

    /**
     * Called by WebPageClient when a page finishes while the network is available.
     */
    static void showContent(TeenagerBookCityWebFragment teenagerBookCityWebFragment) {
        teenagerBookCityWebFragment.errorContainer.setVisibility(View.GONE);
        teenagerBookCityWebFragment.refreshLayout.setVisibility(View.VISIBLE);
        teenagerBookCityWebFragment.loadingBar.setVisibility(View.GONE);
    }

    /**
     * Runs the stored pay callback in the page. The result is spliced into the saved JSON by
     * replacing "}" with ,"result":"<result>"}, e.g. {"id":1} with "success" becomes
     * {"id":1,"result":"success"}. String.replace swaps every "}", so a nested object also gains
     * the field. Without params the callback runs with no arguments.
     */
    private void callJsPayResult(String result) {
        // The callback name and params are static on JsCallbackConfig, so the values used are
        // whatever the page last stored there.
        if (JsCallbackConfig.callbackJson != null) {
            WebView webView = this.webView;
            StringBuilder builder = AppUtils.newBuilder("javascript:").append(JsCallbackConfig.callbackName).append(
                    "(");
            String params = JsCallbackConfig.callbackJson;
            AppUtils.appendAndLoadUrl(builder, params.replace("}", ",\"result\":\"" + result + "\"}"), ")", webView, webView);
        } else {
            WebView webView2 = this.webView;
            AppUtils.appendAndLoadUrl(AppUtils.newBuilder("javascript:"), JsCallbackConfig.callbackName, "()", webView2, webView2);
        }
        // Cleared on both branches. onActivityResult reads this flag to choose between the refresh
        // path and the plain success path.
        JsCallbackConfig.pending = false;
    }

    /**
     * Same splicing for the generic result callback. Unlike the pay variant, it leaves
     * the pending flag untouched.
     */
    private void callJsResult(String result) {
        // Reads the fail-callback name and params. For example, {"a":2} with "success" becomes
        // {"a":2,"result":"success"}.
        if (JsCallbackConfig.failCallbackJson != null) {
            WebView webView = this.webView;
            StringBuilder builder = AppUtils.newBuilder("javascript:").append(JsCallbackConfig.failCallbackName).append(
                    "(");
            String params = JsCallbackConfig.failCallbackJson;
            AppUtils.appendAndLoadUrl(builder, params.replace("}", ",\"result\":\"" + result + "\"}"), ")", webView, webView);
        } else {
            WebView webView2 = this.webView;
            AppUtils.appendAndLoadUrl(AppUtils.newBuilder("javascript:"), JsCallbackConfig.failCallbackName, "()", webView2, webView2);
        }
    }

    /**
     * Only request code 99 is handled, and only once the WebView exists. With the pending flag set,
     * the page gets refreshCallBack (with pay params when present) plus the result callback.
     * Otherwise both pay and result callbacks report "success". The flag is cleared on both paths.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // webView is null before onViewCreated, so a result that arrives earlier is dropped.
        // resultCode is not checked, so any outcome of request 99 reports "success".
        if (requestCode == 99 && this.webView != null) {
            if (JsCallbackConfig.pending) {
                if (JsCallbackConfig.callbackJson != null) {
                    WebView webView = this.webView;
                    StringBuilder newBuilder = AppUtils.newBuilder(
                            "javascript:refreshCallBack(");
                    AppUtils.appendAndLoadUrl(newBuilder, JsCallbackConfig.callbackJson, ")", webView, webView);
                } else {
                    this.webView.loadUrl("javascript:refreshCallBack()");
                    SensorsDataAutoTrackHelper.loadUrl2(this.webView, "javascript:refreshCallBack()");
                }
                callJsResult("success");
            } else {
                // callJsPayResult clears the flag itself; the clear below covers the refresh path.
                callJsPayResult("success");
                callJsResult("success");
            }
            JsCallbackConfig.pending = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments, the fragment neither stores a url nor registers on the bus. onDestroy
        // mirrors this by unregistering only when arguments exist.
        if (arguments == null) {
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
            return;
        }
        url = arguments.getString("teenager_web_url_key");
        activity = getActivity();
        // Registration is what delivers login and payment events to the @Subscribe methods below.
        BusHolder.getBus().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerBookCityFragment", viewGroup);
        // Inflated with a null parent, so the inflater does not apply the root's XML layout
        // params.
        View inflate = layoutInflater.inflate(R.layout.fragment_teenager_book_city_web, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerBookCityFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // 补全地址参数，未带 clientId 时追加
        if (url != null && !(url = UrlBuilder.getInstance().build(url, "")).contains("clientId=")) {
            // Picks the separator. For example, page?a=1 becomes page?a=1&clientId=<suffix>, and
            // page becomes page?clientId=<suffix>. A null url skips this whole step.
            if (url.contains("?")) {
                url += "&clientId=" + AppConstants.clientIdSuffix;
            } else {
                url += "?clientId=" + AppConstants.clientIdSuffix;
            }
        }
        statusView = view.findViewById(R.id.statusView);
        // The strip is sized to the status bar height and shown only on API 23 (M) and above.
        statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppHelper.getStatusBarHeight(AppInfoHolder.getInstance().getContext())));
        statusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        webView = (WebView) view.findViewById(R.id.webview);
        errorContainer = (RelativeLayout) view.findViewById(R.id.rl_error_container);
        loadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        retryButton = (Button) view.findViewById(R.id.btn_error_refresh);
        // Remote WebView debugging is enabled only for debuggable builds on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        jsBridge = new JsBridge(activity, webView);
        // Exposes the bridge to page scripts under the global name ZssqApi.
        webView.addJavascriptInterface(jsBridge, "ZssqApi");
        webView.setWebChromeClient(new ProgressChromeClient(this));
        WebView webView = this.webView;
        WebPageClient webPageClient = new WebPageClient(this, activity);
        if (webView instanceof WebView) {
            NBSWebLoadInstrument.setWebViewClient(webView, webPageClient);
        } else {
            webView.setWebViewClient(webPageClient);
        }
        // The back key steps back through WebView history before it leaves the screen.
        webView.setOnKeyListener(new BackKeyListener(this));
        ZSRefreshHeaderView zSRefreshHeaderView = new ZSRefreshHeaderView(getContext());
        refreshLayout.setRefreshHeader(zSRefreshHeaderView);
        // Only pull-down refresh is enabled. WebRefreshListener reloads the page, and
        // WebPageClient.onPageFinished ends the refresh animation.
        refreshLayout.setEnableLoadMore(false);
        AppUtils.setInterpolator(refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setHeaderMaxDragRate(1.0f);
        refreshLayout.setOnRefreshListener(new WebRefreshListener(this));
        retryButton.setOnClickListener(new RetryClickListener(this));
        // Resolution happens after clientId is added, so the resolver sees the full address.
        url = CodeDebugConfig.getInstance().resolveUrl(url);
        WebView webView2 = this.webView;
        String str = url;
        webView2.loadUrl(str);
        SensorsDataAutoTrackHelper.loadUrl2(webView2, str);
    }

    @Subscribe
    public void onCancelLoginEvent(CancelLoginEvent cancelLoginEvent) {
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // User info is rebuilt only when the logged-in account has a token.
        if (AppHelper.getAccount().getToken() != null) {
            BookCityDataTransformHelper.buildUserInfoJson(activity);
        }
    }

    @Subscribe
    public void onPayFinish(ToggleEvent toggleEvent) {
        // An enabled toggle reports "success" to the pay callback and anything else reports
        // "fail"; both paths clear the pending flag.
        if (toggleEvent.isEnabled()) {
            callJsPayResult("success");
        } else {
            callJsPayResult("fail");
        }
    }

    @Override
    public void onResume() {
        // The NBS begin and end calls wrap super.onResume(); onStart and onCreateView use the same
        // wrapping.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerBookCityFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerBookCityFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getArguments() != null) {
            BusHolder.getBus().unregister(this);
        }
        // refreshLayout is null if the view was never created. Clearing the listeners drops the
        // references that WebRefreshListener holds to this fragment.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.setOnLoadMoreListener(null);
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerBookCityFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerBookCityFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
