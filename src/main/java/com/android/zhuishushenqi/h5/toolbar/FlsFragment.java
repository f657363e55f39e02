/*
 * Shows the welfare web page inside a tab. initViewAndData builds the page URL and a ZssqWebData,
 * sets up the WebView with a configurator, a JavaScript bridge, ProgressWebChromeClient and
 * FlsWebViewClient, and then loads the page through UrlBuilder. The two clients call back into
 * this class's static view helpers and its package fields (activity, needsLoad, isTabVisible) to
 * switch the progress bar and the error panel. Otto subscriptions, activity results, onStart and
 * tab visibility changes either run JavaScript in the page or reload it. One WebStatusBarHelper
 * holds the status-bar color, and onUpdate, the bridge and the toolbar all use it.
 */
package com.android.zhuishushenqi.h5.toolbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.web.jsbridge.JsCallbackConfig;
import com.android.zhuishushenqi.web.ChromeClient;
import com.android.zhuishushenqi.web.WebViewConfigurator;
import com.android.zhuishushenqi.jsbridge.UrlBuilder;
import com.android.zhuishushenqi.jsbridge.WebJsHelper;
import com.android.zhuishushenqi.web.toolbar.ToolbarTitleController;
import com.android.zhuishushenqi.ad.AdManager;
import com.android.zhuishushenqi.web.statusbar.WebStatusBarHelper;
import com.android.zhuishushenqi.h5.reward.RewardShareManager;
import com.android.zhuishushenqi.model.event.HomeTabSignEvent;
import com.android.zhuishushenqi.model.event.OpenNoticeSettingEvent;
import com.android.zhuishushenqi.module.task.ks.PageDurationTracker;
import com.android.zhuishushenqi.module.task.redpacket.logic.TaskHelper;
import com.githang.statusbar.StatusBarCompat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.community.widget.YJToolBar;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;
import com.sollalix.zhuishushenqi.model.task.H5SignInBean;
import com.sollalix.zhuishushenqi.push.PushBadgeHelper;
import com.sollalix.zhuishushenqi.ui.JsBridge;
import com.sollalix.zhuishushenqi.ui.home.listener.UpdateListener;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.widget.NestedScrollWebView;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.squareup.otto.Subscribe;
import app.analytics.share.ShareReporter;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.android.base.TaskExecutor;

public  class FlsFragment extends BaseFragment implements
        ChromeClient.ChromeListener, UpdateListener {

    /**
     * This is replaced by the instance that WebViewConfigurator.bind returns, and all later setup
     * and JavaScript calls go to that instance.
     */
    private NestedScrollWebView webView;
    private View placeholderView;
    private WebViewConfigurator downloadHelper;
    public WebImmersionToolbar webController;
    public ZssqWebData webData;

    /**
     * Set only by a notice-settings event whose source is "task". onStart consumes it once.
     */
    private boolean needsRefresh;

    private String url;
    Activity activity;
    private WebStatusBarHelper statusBarHelper;

    private RelativeLayout contentContainer;
    private RelativeLayout errorContainer;
    private ProgressBar progressBar;
    private Button refreshButton;
    /**
     * Starts true, so the first onPageStarted shows the progress bar. FlsWebViewClient clears it,
     * and onLogin (tab hidden) and onLogout set it again before they reload.
     */
    boolean needsLoad = true;



    /**
     * The three static helpers each set one view state: error shows the error panel and hides
     * progress, loading does the reverse, and hide clears both. They need initViewAndData to have
     * run, because the views are found there.
     */
    static void showErrorView(FlsFragment fragment) {
        fragment.errorContainer.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
    }

    static void showLoading(FlsFragment fragment) {
        fragment.errorContainer.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    static void hideLoading(FlsFragment fragment) {
        fragment.errorContainer.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onUpdate() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // On API 23 and above, the status-bar icons switch to light mode when the helper's current
        // color has a grey level above 225, and the placeholder strip takes that color. Older
        // versions get the fixed bg_red_FF color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean light = StatusBarCompat.toGrey(statusBarHelper.statusBarColor) > 225;
            StatusBarCompat.setLightStatusBar(getActivity().getWindow(), light);
            placeholderView.setBackgroundColor(statusBarHelper.statusBarColor);
        } else {
            StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.bg_red_FF));
        }
    }

    @Subscribe
    public void OnOpenNoticeSettingEvent(OpenNoticeSettingEvent event) {

        if (event != null) {
            // Events from any other source, and null events, leave needsRefresh unchanged.
            if ("task".equals(event.from)) {
                needsRefresh = true;
            }
        }
    }


    /** Whether the tab is the one shown (for the page client, which lives outside the fragment's package). */
    boolean isTabVisible() {
        return mIsVisible;
    }

    public void executeNativeTabPageShow(){
        // Does nothing before the view exists. Otherwise the javascript: URL runs
        // HybridApi._Event.emitTemp in the loaded page with the event nativeTabPageShow.
        if (this.webView == null) {
            return;
        }
        String callJsName = "javascript:HybridApi._Event.emitTemp({\"event\":\"nativeTabPageShow\"})";
        webView.loadUrl(callJsName);
        SensorsDataAutoTrackHelper.loadUrl2(webView,callJsName);
        LogUtil.debug("FlsFragment", "FlsFragment executeNativeTabPageShow:" + callJsName);
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fls;
    }

    @Override
    protected void initViewAndData(View root) {
        activity = getActivity();
        url = AppConstants.redPackageUrl;


        // This local shadows the field until the field is assigned below, after the URL is final.
        ZssqWebData webData = new ZssqWebData();
        webData.setTitle("福利社");

        // Each of posCode=70 and autoSignIn=false is appended only when its key is missing. After
        // a trailing ? or & it is added bare, otherwise with a leading &; for example "x?a=1"
        // becomes "x?a=1&posCode=70&autoSignIn=false". A null URL skips both steps.
        if (url != null && !url.contains("posCode")) {
            if (url.endsWith("?") || url.endsWith("&")) {
                url = url + "posCode=70";
            } else {
                if (!url.endsWith("&")) {
                    url = url + "&posCode=70";
                }
            }
        }

        if (url != null && !url.contains("autoSignIn")) {
            if (url.endsWith("?") || url.endsWith("&")) {
                url = url + "autoSignIn=false";
            } else {
                if (!url.endsWith("&")) {
                    url = url + "&autoSignIn=false";
                }
            }
        }
        webData.setUrl(url);
        webData.setPageStyle(131138);
        this.webData = webData;

        this.contentContainer = root.findViewById(R.id.rl_content);
        this.webView = root.findViewById(R.id.webview);
        this.errorContainer = root.findViewById(R.id.rl_error_container);
        this.progressBar = root.findViewById(R.id.pb_loading);
        this.refreshButton = root.findViewById(R.id.btn_error_refresh);


        this.webView.setBackgroundColor(-1);

        this.statusBarHelper = new WebStatusBarHelper();
        this.statusBarHelper.bindWebData(this.webData, activity, this);

        WebViewConfigurator downloadHelper = new WebViewConfigurator(activity);
        this.downloadHelper = downloadHelper;
        this.webView = downloadHelper.bind(webView);


        webView.setDownloadListener(downloadHelper.createDownloadListener(this.webData));

        // The page reaches the bridge as ZssqApi, and the bridge shares statusBarHelper with the
        // toolbar.
        JsBridge bridge = new JsBridge(activity, webView, this.statusBarHelper);
        this.webView.addJavascriptInterface(bridge, "ZssqApi");
        this.webView.setWebChromeClient(new ProgressWebChromeClient(this, activity));
        this.webView.setWebViewClient(new FlsWebViewClient(this, activity));

        this.placeholderView = root.findViewById(R.id.view_placeholder);
        // On API 23 and above, the placeholder is sized to the status bar height and given to the
        // helper, which paints it. Below that it is hidden and never given to the helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeholderView.getLayoutParams();
            params.height = AppHelper.getStatusBarHeight(AppInfoHolder.getInstance().getContext());

            placeholderView.setLayoutParams(params);
            this.statusBarHelper.setPlaceholderView(placeholderView);
        } else {
            placeholderView.setVisibility(View.GONE);
        }

        YJToolBar webToolBar = root.findViewById(R.id.web_tootbar);
        if (this.webData != null) {
            this.webController = new WebImmersionToolbar(this.webView, contentContainer, webToolBar, new ToolbarTitleController(webToolBar, this.webData.getTitle()), new WebToolbarActionHandler(activity, this.webView), this.webData, this.statusBarHelper);
            this.webController.updateTitle();
        }

        //点击重新刷新
        this.refreshButton.setOnClickListener(this::onRetryClick);

        // Loading comes last, after the clients and the bridge are attached, so the first page
        // callbacks reach them.
        if(webView != null && webData != null) {
            UrlBuilder.getInstance().load(webView, webData);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The configurator sees every result first. Only requests 99, 111 and 100 also call into
        // the page.
        super.onActivityResult(requestCode, resultCode, data);
        if (this.downloadHelper != null) {
            this.downloadHelper.handleActivityResult(requestCode, resultCode, data);
        }

        // When a callback is pending, the refresh callback runs, otherwise the result callback
        // runs with "success". Either way the fail callback also gets "success", and pending is
        // then cleared.
        if (requestCode == 99) {
            if (JsCallbackConfig.pending) {
                WebJsHelper.callRefreshCallback(webView);
                WebJsHelper.callFailCallback("success", webView);
            } else {
                WebJsHelper.callbackWithResult("success", webView);
                WebJsHelper.callFailCallback("success", webView);

            }
            JsCallbackConfig.pending = false;
        } else if (requestCode == 111) {
            // The play time is sent as whole seconds; for example, 30 produces
            // {"event":"ksVideoCallback","data":{ksPlayTime:30}}.
            long duration = PageDurationTracker.getInstance().getPageShowDurationSeconds();
            String callJsName = "javascript:HybridApi._Event.emitTemp({\"event\":\"ksVideoCallback\",\"data\":{" +
                    "ksPlayTime:"+duration+
                    "}})";
            webView.loadUrl(callJsName);
            SensorsDataAutoTrackHelper.loadUrl2(webView,callJsName);
        } else if (requestCode == 100) {
            // Same as request 99, but without the fail callback.
            if (JsCallbackConfig.pending) {
                WebJsHelper.callRefreshCallback(webView);
            } else {
                WebJsHelper.callbackWithResult("success", webView);
            }
            JsCallbackConfig.pending = false;
        }
    }

    public void clearPendingState() {
    }

    @Override
    public void onDestroy() {
        // An exception in any step is printed and skips the steps after it. The share URL,
        // AdManager, PageDurationTracker and RewardShareManager are reset even when the WebView
        // was never created.
        try {

            super.onDestroy();
            if (this.webView != null) {
                this.webView.destroy();
                this.webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
                UrlBuilder.getInstance().release();
            }
            ShareReporter.setShareUrl("");

            AdManager.release();
            PageDurationTracker.reset();
            RewardShareManager.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        LogUtil.debug("jack", "onReload1 LoginEvent:" + mIsVisible +", isResumed=" + isResumed());
        // The work runs through TaskExecutor and does nothing once the activity is finishing or
        // destroyed. enableShare is called on every path past that check.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    if(webView == null || webData == null) {
                        RewardShareManager.getInstance().enableShare();
                        return;
                    }
                    // In a visible tab, the page callback named in JsCallbackConfig receives the
                    // user info JSON once, and interceptEnabled is cleared even if nothing was
                    // sent. In a hidden tab, the page reloads with needsLoad set so the progress
                    // bar shows.
                    if (mIsVisible) {
                        String userInfo = WebJsHelper.buildUserInfoJson();
                        if (webView.interceptEnabled) {
                            if (!TextUtils.isEmpty(JsCallbackConfig.callbackName)
                                    && !TextUtils.isEmpty(userInfo)) {
                                String callJsName = "javascript:" + JsCallbackConfig.callbackName + "(" + userInfo + ")";
                                webView.loadUrl(callJsName);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, callJsName);
                            }
                            webView.interceptEnabled = false;
                        }
                    } else {
                        needsLoad = true;
                        UrlBuilder.getInstance().load(webView, webData);
                    }
                    RewardShareManager.getInstance().enableShare();
                }
            }
        });

    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        // Set before the null checks, so the next page start shows progress even when this event
        // returns early.
        needsLoad = true;
        if(event == null) {
            return;
        }
        if(webView == null || webData ==null) {
            return;
        }
        UrlBuilder.getInstance().load(webView, webData);
        LogUtil.debug("jack", "onReload LogoutEvent");
    }

    @Override
    public void onResume() {
        super.onResume();

        AdManager.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared first so the call runs once per event. The page callback gets the
        // literal true, as in "javascript:cb(true)".
        if (this.needsRefresh) {
            this.needsRefresh = false;
            PushBadgeHelper.ensureUpdateNotice();
            String callJsName = "javascript:" + JsCallbackConfig.callbackName + "(" + true + ")";
            webView.loadUrl(callJsName);
            SensorsDataAutoTrackHelper.loadUrl2(webView, callJsName);
        }
    }


    /**
     * Shows progress directly, because onPageStarted shows it only while needsLoad is true.
     */
    public void onRetryClick(View v) {
        errorContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        webView.reload();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug("FlsFragment", "setUserVisibleHint" + isVisibleToUser);
        // Only becoming visible does any work.
        if(isVisibleToUser) {
            // When a callback name is set and AdManager reports both the welfare page and an
            // enabled task, the task is disabled and the fail callback gets "success".
            if(!TextUtils.isEmpty(JsCallbackConfig.callbackName)
                    && AdManager.getInstance().isInWelfarePage()
                    && AdManager.getInstance().getTaskEnabled()) {
                AdManager.getInstance().setTaskEnabled(false);
                WebJsHelper.callFailCallback("success", webView);
            }
            AdManager.getInstance().initBxmSdk();
            // Repaints the placeholder from the color stored in webData, which can differ from the
            // helper's own statusBarColor field.
            if(placeholderView != null && webData != null) {
                placeholderView.setBackgroundColor(webData.getStatusBarColor());
            }
            executeNativeTabPageShow();
            TaskHelper.INSTANCE.updateTaskList();
        }

    }

    @Subscribe
    public void onSign(HomeTabSignEvent event) {

    }
    @Override
    public void onCustomViewShow(View customView) {

    }


    @Override
    public void onTitleChanged(WebView webView, String title) {

    }

    @Override
    public void onCustomViewHidden() {

    }

    @Override
    public void onProgressUpdate(WebView view, int newProgress) {

    }


    public void handleH5SignIn(H5SignInBean h5SignInBean) {
        if(!SystemUtils.AppUtils.isActivityAlive(activity)) {
            return;
        }

        if(h5SignInBean == null) {
            return;
        }
        try {
            if(SystemUtils.AppUtils.isActivityAlive(activity)) {


            }
        } catch (Exception e ) {
            e.printStackTrace();
        }

    }
}
