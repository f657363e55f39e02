/*
 * Shows a task web page inside a pull-to-refresh WebView and talks to its JavaScript by loading
 * javascript: URLs. The url, title and directLoad arguments read in onCreate decide which URL
 * onViewCreated builds. They also decide whether it loads at once or on the first
 * setUserVisibleHint(true) with a title. The package's helper classes read and write the
 * fragment's fields directly: the web view client toggles progressBar, whiteBgView and
 * refreshLayout and clears firstLoad, the key listener drives back navigation, and the refresh
 * listener reloads. The fragment stays registered on the event bus from onCreate to onDestroy, and
 * each WeChatBindEvent starts a WeiXinBindController.
 */
package com.android.zhuishushenqi.module.task.redpacket.fragment;

import android.app.Activity;
import android.app.Fragment;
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

import com.android.zhuishushenqi.common.task.event.bind.WeChatBindEvent;
import com.android.zhuishushenqi.web.jsbridge.JsCallbackConfig;
import com.android.zhuishushenqi.jsbridge.UrlBuilder;
import com.android.zhuishushenqi.module.homebookcity.ZSRefreshHeaderView;
import com.sollalix.zhuishushenqi.widget.NestedScrollWebView;
import com.android.zhuishushenqi.module.task.redpacket.logic.WeiXinBindController;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.ui.JsBridge;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugConfig;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ReaderTaskWebFragment extends Fragment {
    
    protected ProgressBar progressBar;
    protected String title;
    protected String url;
    protected SmartRefreshLayout refreshLayout;

    protected View whiteBgView;
    
    protected JsBridge jsBridge;
    /**
     * Assigned in onViewCreated and used by the key, refresh and web view client helpers; null
     * before the view exists.
     */
    protected NestedScrollWebView webView;
    protected String requestUrl;
    /**
     * Cleared by the web view client on the first onPageStarted, so the loading overlay appears
     * only for the first load.
     */
    protected boolean firstLoad = true;
    /**
     * True loads the page in onViewCreated; false waits for setUserVisibleHint(true).
     */
    protected boolean directLoad;
    /**
     * Makes the visibility-triggered load happen at most once.
     */
    protected boolean loaded;

    protected Activity activity;
    /**
     * Holds at most one bind controller; each bind event releases the previous one before
     * replacing it.
     */
    private WeiXinBindController bindTask;
    
    /**
     * JS回调
     */
    protected void callbackJs(String result) {
        // With a JSON template, String.replace turns every "}" into ,"result":"<result>"}. For
        // example, {"a":1} with "success" becomes {"a":1,"result":"success"}, and nested objects
        // get the field too.
        if (JsCallbackConfig.failCallbackJson != null) {
            String jsF = AppUtils.newBuilder("javascript:")
                    .append(JsCallbackConfig.failCallbackName)
                    .append("(")
                    .
                            append(JsCallbackConfig
                                    .failCallbackJson
                                    .replace("}",
                                            ",\"result\":\"" + result + "\"}"))
                    .append(")")
                    .toString();
            webView.loadUrl(jsF);
            // Each script load is also passed to the Sensors helper, as with every loadUrl in this
            // class.
            SensorsDataAutoTrackHelper.loadUrl2(webView, jsF);
        } else {
            // Without a template, the fail callback is called with no arguments.
            String jsF = AppUtils.newBuilder("javascript:")
                    .
                            append(JsCallbackConfig.failCallbackName)
                    .append("()")
                    .toString();
            webView.loadUrl(jsF);
            SensorsDataAutoTrackHelper.loadUrl2(webView, jsF);
        }
    }
    
    /**
     * 在阅读器里面刷新阅读时长
     */
    public void refreshReadTime(long readTime) {
        LogUtil.debug("TaskHelper", AppUtils.newBuilder("executeRefreshReadTimeMethod isHidden()=")
            .append(isHidden())
            .append(", readWithDrawTaskDuration=")
            .append(readTime)
            .toString());
        // Nothing is sent to the page while the fragment is hidden.
        if (isHidden()) {
            return;
        }
        if (webView != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("readTime", readTime);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("event", "refreshContent");
                jsonObject.put("data", data);
                // With readTime 120 the payload has event refreshContent and data
                // {"readTime":120}, which is handed to the page's HybridApi._Event.emitTemp.
                String script = "javascript:HybridApi._Event.emitTemp("
                    + NBSJSONObjectInstrumentation.toString(jsonObject) + ")";
                webView.loadUrl(script);
                SensorsDataAutoTrackHelper.loadUrl2(webView, script);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 is handled; other results only reach the superclass.
        if (requestCode == 99) {
            if (webView != null) {
                if (webView != null) {
                    // In the pending case refreshCallBack receives the stored JSON unchanged.
                    // Otherwise the success callback gets the JSON with a result field added,
                    // built the same way as in callbackJs. Both branches then call
                    // callbackJs("success").
                    if (JsCallbackConfig.pending) {
                        if (JsCallbackConfig.callbackJson != null) {
                            String fString = AppUtils.newBuilder("javascript:refreshCallBack(")

                                .append(JsCallbackConfig.callbackJson).append(")").toString();
                            webView.loadUrl(fString);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, fString);
                        } else {
                            webView.loadUrl("javascript:refreshCallBack()");
                            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:refreshCallBack()");
                        }
                        callbackJs("success");
                    } else {
                        if (JsCallbackConfig.callbackJson != null) {
                            String fString = AppUtils.newBuilder("javascript:")
                                .append(JsCallbackConfig.callbackName)
                                .append("(")
                                .
                                        append(JsCallbackConfig.callbackJson.replace("}",
                                                ",\"result\":\"success\"}"))
                                .append(")")
                                .toString();
                            webView.loadUrl(fString);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, fString);
                        } else {
                            String fString = AppUtils.newBuilder("javascript:").
                                append(JsCallbackConfig.callbackName)
                                .append("()")
                                .toString();
                            webView.loadUrl(fString);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, fString);
                        }
                        JsCallbackConfig.pending = false;
                        callbackJs("success");
                    }
                    // pending is cleared after either branch, so a later result does not take the
                    // refreshCallBack path again.
                    JsCallbackConfig.pending = false;
                }
                // The reload runs after the callback scripts have been queued on the web view.
                if (resultCode == 200) {
                    webView.reload();
                }
            }
        }
        return;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing arguments bundle leaves url null, so onViewCreated builds no request URL.
            directLoad = bundle.getBoolean("directLoad");
            title = bundle.getString("title");
            url = bundle.getString("url");
        }
        // This activity is the one passed to the JsBridge, the web view client and the bind
        // controller.
        activity = getActivity();
        // Paired with the unregister call in onDestroy; the bus delivers WeChatBindEvent to this
        // fragment only while it is registered.
        BusHolder.getBus().register(this);
        Handler handler = new Handler(Looper.getMainLooper());
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }
    
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.android.zhuishushenqi.module.task.redpacket.fragment.ReaderTaskWebFragment", container);
        View view = inflater.inflate(R.layout.fragment_reader_task_web, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.android.zhuishushenqi.module.task.redpacket.fragment.ReaderTaskWebFragment");
        return view;
    }
    
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (webView != null) {

            // Destroying the web view frees its resources once the fragment is gone.
            webView.destroy();
        }
        if (bindTask != null) {

            bindTask.release();
        }
        BusHolder.getBus().unregister(this);
    }
    
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        // onPause and onResume both call the onUserVisible hook while the visible hint is set; the
        // hook does nothing in this class.
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    /**
     * Otto subscriber; it receives events because of the register call in onCreate.
     */
    @Subscribe
    public void onReaderTaskWebWeChatBindEvent(WeChatBindEvent event) {
        // The old controller is released first, so only one is live at a time.
        if (bindTask != null) {
            bindTask.release();
        }
        bindTask = new WeiXinBindController(webView, activity);
        bindTask.callWeiXinClient();
    }
    
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.android.zhuishushenqi.module.task.redpacket.fragment.ReaderTaskWebFragment");
        super.onResume();
        if (getUserVisibleHint()) {

            onUserVisible();
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.android.zhuishushenqi.module.task.redpacket.fragment.ReaderTaskWebFragment");
    }
    
    @Override
    public void onStop() {

        super.onStop();
    }
    
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // clientId is appended once: a URL without "?" gets ?clientId= plus
        // AppConstants.clientIdSuffix, and one that already has a query, such as task?x=1, gets
        // &clientId= plus the suffix.
        if (url != null) {
            requestUrl = UrlBuilder.getInstance().build(url, title);
            if (!requestUrl.contains("clientId=")) {
                if (requestUrl.contains("?")) {
                    requestUrl = requestUrl + "&clientId=" + AppConstants.clientIdSuffix;
                } else {
                    requestUrl = requestUrl + "?clientId=" + AppConstants.clientIdSuffix;
                }
            }
        }
        
        whiteBgView = view.findViewById(R.id.view_white_bg);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        webView = view.findViewById(R.id.webview);
        RelativeLayout errorContainer = view.findViewById(R.id.rl_error_container);
        progressBar = view.findViewById(R.id.pb_loading);
        Button errorRefreshButton = view.findViewById(R.id.btn_error_refresh);
        // Colour 0 is fully transparent, so the views behind the web view show through it.
        webView.setBackgroundColor(0);
        // Remote WebView debugging is switched on only for debuggable builds on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the javascript: callback URLs and the bridge to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        jsBridge = new JsBridge(activity, webView);
        // Page scripts reach the JsBridge under the name ZssqApi.
        webView.addJavascriptInterface(jsBridge, "ZssqApi");
        webView.setWebChromeClient(new ReaderTaskChromeClient(this));
        webView.setWebViewClient(new ReaderTaskWebViewClient(this, activity));
        webView.setOnKeyListener(new ReaderTaskKeyListener(this));


        ZSRefreshHeaderView refreshHeader = new ZSRefreshHeaderView(getActivity());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(false);
        AppUtils.setInterpolator(refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setHeaderMaxDragRate(1.0f);
        // Pull-to-refresh is turned off here, so the listener set next fires only if refresh is
        // enabled elsewhere.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new ReaderTaskRefreshListener(this));
        // resolveUrl runs after clientId is added, and both load paths below use its result.
        requestUrl=CodeDebugConfig.getInstance().resolveUrl(requestUrl);

        if (directLoad) {
            String loadUrl = requestUrl;
            webView.loadUrl(loadUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, loadUrl);
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * Empty hook called from onPause and onResume while the user-visible hint is true.
     */
    public void onUserVisible() {
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // The first visible call with a non-null title loads the page unless directLoad already
        // did. loaded is set before the load, so later calls skip it.
        if (isVisibleToUser && title != null) {
            if (!loaded) {
                loaded = true;
                if (!directLoad) {
                    String loadUrl = requestUrl;

                    webView.loadUrl(loadUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, loadUrl);
                }
            }
            isResumed();
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    /**
     * Empty hook called by ReaderTaskWebViewClient whenever the visited history updates.
     */
    protected void onPageHistoryUpdated() {
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.android.zhuishushenqi.module.task.redpacket.fragment.ReaderTaskWebFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.android.zhuishushenqi.module.task.redpacket.fragment.ReaderTaskWebFragment");
    }
}
