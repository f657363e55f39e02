/*
 * Hosts one book-city tab as a web page inside a pull-to-refresh layout. onCreate turns the
 * promotion link from the arguments into a URL. onViewCreated adds the client id, wires the JS
 * bridge, clients and listeners, and loads the page at once only for the tab that was selected at
 * creation; other tabs load on their first visible hint. The package-private fields and static
 * show methods are shared with the key listener and web view client, which switch between the
 * loading, content and error layers. Payment and login results arrive through the event bus and
 * reach page scripts as javascript: URLs built from JsCallbackConfig's static callback state.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.web.jsbridge.JsCallbackConfig;
import com.android.zhuishushenqi.jsbridge.UrlBuilder;
import com.android.zhuishushenqi.module.homebookcity.ZSRefreshHeaderView;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityDataTransformHelper;
import com.sollalix.zhuishushenqi.widget.NestedScrollWebView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.event.CancelLoginEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCitySinglePagePromotion;
import com.sollalix.zhuishushenqi.ui.JsBridge;
import com.sollalix.zhuishushenqi.ui.home.BaseHomeFragment;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugConfig;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;
import com.squareup.otto.Subscribe;
import app.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class BookCityWebFragment extends BaseHomeFragment {
    /**
     * True when the tab was selected at creation. Such a tab loads in onViewCreated, and
     * setUserVisibleHint then skips loading it.
     */
    private boolean selectedPosition;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set on the first visible hint, so that path loads the URL at most once.
     */
    private boolean loaded;
    private BookCitySinglePagePromotion promotion;
    private String tabTitle;
    /**
     * Read and cleared by the web view client, so the loading layer appears only for the first
     * page start and not for later navigations or refreshes.
     */
    boolean firstLoad = true;
    Activity activity;
    /**
     * Starts as the resolved promotion link, then gains the client id and the debug rewrite in
     * onViewCreated. It stays null when there are no arguments or no promotion.
     */
    String url;
    NestedScrollWebView webView;
    SmartRefreshLayout refreshLayout;
    private RelativeLayout errorContainer;
    private ProgressBar loadingBar;
    private Button refreshButton;
    private JsBridge jsBridge;
    private View whiteBackground;


    /**
     * Calls the page's fail callback with the given state. The result field is spliced in before
     * the closing brace of the stored JSON, so {"id":1} with "success" becomes
     * {"id":1,"result":"success"}. With no stored JSON the callback is called with no arguments.
     * Each call is also passed to the analytics helper.
     */
    private void notifyRefreshResult(String state) {
        if (JsCallbackConfig.failCallbackJson != null) {
            NestedScrollWebView temp = this.webView;
            StringBuilder stringBuilder = AppUtils.newBuilder("javascript:");
            stringBuilder.append(JsCallbackConfig.failCallbackName);
            stringBuilder.append("(");
            stringBuilder.append(JsCallbackConfig.failCallbackJson.replace("}", ",\"result\":\"" + state + "\"}"));
            stringBuilder.append(")");
            String url = stringBuilder.toString();
            temp.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(temp, url);
        } else {
            NestedScrollWebView temp2 = this.webView;
            String url = AppUtils.newBuilder("javascript:").append(JsCallbackConfig.failCallbackName).append("()").toString();
            temp2.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(temp2, url);
        }
    }

    /**
     * Does the same JSON splice as notifyRefreshResult, but for the main callback name and JSON,
     * and clears the pending flag afterwards.
     */
    private void notifyPayResult(String state) {
        if (JsCallbackConfig.callbackJson != null) {
            NestedScrollWebView temp = this.webView;
            StringBuilder stringBuilder = AppUtils.newBuilder("javascript:");
            stringBuilder.append(JsCallbackConfig.callbackName);
            stringBuilder.append("(");
            stringBuilder.append(JsCallbackConfig.callbackJson.replace("}", ",\"result\":\"" + state + "\"}"));
            stringBuilder.append(")");
            String url = stringBuilder.toString();
            temp.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(temp, url);
        } else {
            NestedScrollWebView temp2 = this.webView;
            String url = AppUtils.newBuilder("javascript:").append(JsCallbackConfig.callbackName).append("()").toString();
            temp2.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(temp2, url);
        }
        JsCallbackConfig.pending = false;
    }

    /**
     * Shows the web content and hides the other layers. The static show methods are called from
     * the web view client, which only holds a reference to this fragment.
     */
    static void showContent(BookCityWebFragment fragment) {
        fragment.errorContainer.setVisibility(View.GONE);
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.whiteBackground.setVisibility(View.GONE);
    }

    /**
     * Error state: the retry container over the white background, with the refresh layout that
     * holds the web view hidden.
     */
    static void showError(BookCityWebFragment fragment) {
        fragment.errorContainer.setVisibility(View.VISIBLE);
        fragment.refreshLayout.setVisibility(View.GONE);
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.whiteBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Loading state: only the progress bar over the white background.
     */
    static void showLoading(BookCityWebFragment fragment) {
        fragment.errorContainer.setVisibility(View.GONE);
        fragment.refreshLayout.setVisibility(View.GONE);
        fragment.loadingBar.setVisibility(View.VISIBLE);
        fragment.whiteBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Reports back to the page after returning from another screen. If a call is pending, it calls
     * refreshCallBack with the stored JSON (or no arguments) and then the fail callback with
     * success. Otherwise it sends success to both the pay callback and the fail callback. In every
     * branch the pending flag ends up false, and nothing happens before the web view exists.
     */
    public void refreshWebCallback() {
        if (this.webView != null) {
            String url;
            if (JsCallbackConfig.pending) {
                if (JsCallbackConfig.callbackJson != null) {
                    StringBuilder stringBuilder = AppUtils.newBuilder("javascript:refreshCallBack(");
                    stringBuilder.append(JsCallbackConfig.callbackJson);
                    stringBuilder.append(")");
                    url = stringBuilder.toString();
                    this.webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(this.webView, url);
                } else {
                    this.webView.loadUrl("javascript:refreshCallBack()");
                    SensorsDataAutoTrackHelper.loadUrl2(this.webView, "javascript:refreshCallBack()");
                }
                notifyRefreshResult("success");
            } else {
                notifyPayResult("success");
                notifyRefreshResult("success");
            }
            JsCallbackConfig.pending = false;
        }
    }

    public void scrollWebViewToTop() {
        if (this.webView != null) {
            this.webView.scrollTo(0, 0);
        }
    }

    /**
     * Records a page exposure for this tab only while resumed, the same check setUserVisibleHint
     * applies.
     */
    public void refreshTabData() {
        if (this.isResumed()) {
            ExposureTracker.getInstance().trackPageEvent(this.tabTitle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 is handled. The page is told of the result first, and result code
        // 200 also reloads it.
        if (requestCode == 99) {
            if (this.webView != null) {
                this.refreshWebCallback();
                if (resultCode == 200) {
                    this.webView.reload();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without arguments the fragment keeps a null url and never registers on the bus.
        // onDestroy tests the same condition before unregistering.
        if (bundle == null) {
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
            return;
        }
        this.promotion = bundle.getParcelable("extra_page_promotion");
        bundle.getString("extra_tab_id");
        this.tabTitle = bundle.getString("extra_tab_title");
        bundle.getInt("extra_tab_type");
        boolean isSelectedFlag = bundle.getBoolean("extra_is_selected_position", false);
        this.selectedPosition = isSelectedFlag;
        tabTitle = bundle.getString("extra_tab_title");
        if (this.promotion != null) {
            try {
                String promotionLink = this.promotion.getLink();
                // A link shorter than 4 characters, or one not matching the pattern, throws. The
                // catch below then uses the raw link as the URL.
                if (promotionLink == null || promotionLink.length() < 4) {
                    throw new IllegalArgumentException(promotionLink + " must have length above 4");
                }
                // Group 1 is the text before the first colon, group 2 runs up to the next space,
                // and group 3 is the rest. For example, [[x:y z w]] gives x, y and "z w".
                Pattern p = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$");
                Matcher matcher = p.matcher(promotionLink);
                if (!matcher.find()) {
                    throw new IllegalArgumentException(promotionLink + " is in wrong format");
                }
                this.url = InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3)).getValue();
            } catch (Exception e) {
                e.printStackTrace();
                this.url = this.promotion.getLink();
            }
        }
        activity = this.getActivity();
        // This registration pairs with the unregister in onDestroy; both run only when arguments
        // exist.
        BusHolder.getBus().register(this);
        new Handler(Looper.getMainLooper());
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.BookCityWebFragment", container);
        View result = inflater.inflate(R.layout.fragment_book_city_web, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.BookCityWebFragment");
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed here and must not be used after this point.
        if (this.webView != null) {
            this.webView.destroy();
        }
        if (this.getArguments() != null) {
            BusHolder.getBus().unregister(this);
        }
        // Detaches the listeners, which were created with a reference to this fragment.
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshListener(null);
            SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
            smartRefreshLayout.setOnLoadMoreListener(null);
        }
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // User info JSON is rebuilt only when the account holds a token after login.
        if (AppHelper.getAccount().getToken() != null) {
            BookCityDataTransformHelper.buildUserInfoJson(activity);
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        this.getUserVisibleHint();
    }

    @Subscribe
    public void onPayFinish(ToggleEvent event) {
        // Maps the event's enabled flag onto the pay callback result: enabled gives "success",
        // otherwise "fail".
        if (event.isEnabled()) {
            notifyPayResult("success");
        } else {
            notifyPayResult("fail");
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.BookCityWebFragment");
        super.onResume();
        this.getUserVisibleHint();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.BookCityWebFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.BookCityWebFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.BookCityWebFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Decoration runs only for a known URL. The builder adds tab data, then clientId is
        // appended unless already present, joined with & when a query exists. For example,
        // page?a=1 becomes page?a=1&clientId= plus the suffix, and page becomes page?clientId=
        // plus the suffix.
        if (this.url != null) {
            this.url = UrlBuilder.getInstance().build(this.url, this.tabTitle);
            if (!this.url.contains("clientId=")) {
                if (this.url.contains("?")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(this.url);
                    stringBuilder.append("&clientId=");
                    stringBuilder.append(AppConstants.clientIdSuffix);
                    url = stringBuilder.toString();
                } else {
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(this.url);
                    stringBuilder3.append("?clientId=");
                    stringBuilder3.append(AppConstants.clientIdSuffix);
                    url = stringBuilder3.toString();
                }
            }
        }
        this.whiteBackground = view.findViewById(R.id.view_white_bg);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        this.webView = view.findViewById(R.id.webview);
        this.errorContainer = view.findViewById(R.id.rl_error_container);
        this.loadingBar = view.findViewById(R.id.pb_loading);
        this.refreshButton = view.findViewById(R.id.btn_error_refresh);
        // DEFAULT_FLAG is 0, which as an ARGB colour is fully transparent.
        this.webView.setBackgroundColor(DEFAULT_FLAG);
        // Remote debugging of page content is turned on only for debuggable builds, on KitKat and
        // later where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        this.webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = this.webView.getSettings();
        // Page scripts must run for the bridge and the javascript: callbacks to work. DOM storage
        // and app cache let the page keep data, and media may play without a user tap.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        this.jsBridge = new JsBridge(this.activity, this.webView);
        // Page scripts reach the bridge object under the name ZssqApi.
        this.webView.addJavascriptInterface(this.jsBridge, "ZssqApi");
        this.webView.setWebChromeClient(new WebProgressClient(this));
        this.webView.setWebViewClient(new BookCityWebViewClient(this, this.activity));
        // Back key, progress and page-state handling go to helper classes that read and write this
        // fragment's package-private fields.
        this.webView.setOnKeyListener(new BookCityKeyListener(this));
        ZSRefreshHeaderView refreshHeaderView = new ZSRefreshHeaderView(this.getContext());
        this.refreshLayout.setRefreshHeader(refreshHeaderView);
        // Only pull-down refresh is used. Load-more is off, and drag is limited to 1.0 times the
        // header height.
        this.refreshLayout.setEnableLoadMore(false);
        AppUtils.setInterpolator(this.refreshLayout);
        this.refreshLayout.setEnableOverScrollDrag(true);
        this.refreshLayout.setHeaderMaxDragRate(1.0f);
        this.refreshLayout.setOnRefreshListener(new WebRefreshListener(this));
        this.refreshButton.setOnClickListener(new WebReloadClickListener(this));
        // The debug configuration runs last, after client-id decoration, and its result is the URL
        // that gets loaded.
        this.url = CodeDebugConfig.getInstance().resolveUrl(this.url);
        // Only the tab selected at creation loads now; the others wait for setUserVisibleHint.
        if (this.selectedPosition) {
            NestedScrollWebView temp = this.webView;
            String url = this.url;
            temp.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(temp, url);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Loading here needs a tab title as well as visibility, so a fragment created without
        // arguments never loads on this path.
        if (isVisibleToUser && this.tabTitle != null) {
            if (!this.loaded) {
                this.loaded = true;
                // The selected tab already loaded in onViewCreated, so for it only the loaded flag
                // is set.
                if (!this.selectedPosition) {
                    NestedScrollWebView temp2 = this.webView;
                    String url2 = this.url;
                    temp2.loadUrl(url2);
                    SensorsDataAutoTrackHelper.loadUrl2(temp2, url2);
                }
            }
            if (this.isResumed()) {
                ExposureTracker.getInstance().trackPageEvent(this.tabTitle);
            }
        }
    }

    @Subscribe
    public void onCancelLoginEvent(CancelLoginEvent cancelLoginEvent) {
    }
}
