/*
 * Hosts a web page in an activity with male and female area buttons, a back button and a search
 * button, and turns URLs the page navigates to into native actions. onCreate binds the views and
 * configures the WebView in initWebView. loadPageUrl then picks a URL from AppConfig using the
 * stored gender flag and the "extra_title" extra, stamps it with the current time and adds the
 * account token when there is one. Each URL the page tries to load goes through handleH5Url, which
 * answers user-info requests by calling a JavaScript callback, reports behaviour codes, or parses
 * a JSON object out of the URL into fields, acts on them and clears them. The activity registers
 * on the event bus in onCreate and unregisters in onDestroy, so login and user-info events can
 * reload the page in between.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.UserInfoChangedEvent;
import com.sollalix.zhuishushenqi.model.BindPhoneEntry;
import com.sollalix.zhuishushenqi.model.H5Entity;
import com.sollalix.zhuishushenqi.model.NativeEntity;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.baseweb.H5AppEventBean;
import com.sollalix.zhuishushenqi.model.baseweb.ShareEntrty;
import com.sollalix.zhuishushenqi.ui.JsBridge;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;
import com.zhuishushenqi.R;

import uk.me.lewisdeane.ldialogs.DialogBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.squareup.otto.Subscribe;

/**
 * Fields from nativeEntity down to jumpUrl are scratch state for handleH5Url. They are filled
 * while one URL is parsed and read later in the same call.
 */
@NBSInstrumented
public class H5ActionbarWebViewActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Created from the layout in bindViews and destroyed in onDestroy; every load and script call
     * goes through it.
     */
    protected WebView webView;
    private ImageView maleAreaView;
    private ImageView femaleAreaView;
    private ImageView backView;
    private ImageView searchView;

    /**
     * Progress view that the WebView client shows in onPageStarted and hides in onPageFinished.
     */
    protected View loadingView;

    /**
     * Last formatted page URL without the token. onLoginEvent appends the token to it, so it must
     * be set by loadPageUrl or onClick before a login event arrives.
     */
    protected String pageUrl;
    /**
     * Read from the "extra_title" extra. Chooses the URL variant, whether search is shown and the
     * positionId sent to the book page; it is null when the extra is missing.
     */
    protected String intentTitle;

    /**
     * monthOpen and monthTime are refreshed from preferences only when the user has both a
     * nickname and an avatar. Otherwise the last values, initially false and 0, are sent to the
     * page.
     */
    private boolean monthOpen = false;
    private long monthTime = 0;



    /**
     * Substring that marks a URL as a behaviour report in handleH5Url.
     */
    private String userBehaviorKey = "setUserBehavior";
    /**
     * Raw "param" query value of a behaviour URL, expected to hold H5AppEventBean JSON.
     */
    private String paramValue;

    /**
     * avatar and nickname stay null until a user with both is seen. Java string concatenation then
     * writes the text null into the user-info object.
     */
    private String avatar;
    private String nickname;
    /**
     * These four entities are parsed from at most one URL at a time. handleH5Url sets them back to
     * null at the end of its native, share and fallback branch.
     */
    private NativeEntity nativeEntity;
    private H5Entity h5Entity;
    private ShareEntrty shareEntry;
    private BindPhoneEntry bindPhoneEntry;

    /**
     * jumpType and entityId are reset after each handled URL. pageType, link, jumpTitle, mobile
     * and entityCode are never reset, so they keep the last values seen.
     */
    private String jumpType;
    private String pageType;
    private String link;
    private String jumpTitle;
    private String entityId;
    private String entityCode;
    private String mobile;
    /**
     * Replaced by BookExposureManager.parseParams for a book jump. Indexes 2, 4, 5, 6, 7 and 9 are
     * read, so the list needs at least ten entries.
     */
    private List<String > params = new ArrayList<>();
    private String jumpUrl;

    /**
     * Loaded from the "actionbarmale" preference with a default of true, so the male area shows on
     * first launch. onUserInfoChanged can overwrite it from the account gender.
     */
    private boolean maleSelected;


    /**
     * Stays null if the download service is unavailable. Downloads then go to
     * AppHelper.openMarketOrUrl instead of the confirm dialog.
     */
    protected DownloadManager downloadManager = null;

    public static final int DEFAULT_VALUE = 0;




    /**
     * All setup after setContentView sits in one try block. An exception leaves the activity shown
     * with whatever part of the setup had finished.
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @TargetApi(9)
    protected void onCreate(Bundle savedInstanceState) {
        // Opens the trace that activityCreateEndIns closes at the end of this method, outside the
        // try so it always runs.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actionbar_webview);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            // Must be read before loadPageUrl, which branches on it.
            maleSelected = ToastUtil.getBoolean(this,"actionbarmale",true);
            // Registered before the first load, so a UserInfoChangedEvent or LoginEvent posted
            // during loading already reaches this activity.
            BusHolder.getBus().register(this);
            // Assigns the view fields. The listener calls below and initWebView would throw
            // NullPointerException if they ran first.
            bindViews();
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            maleAreaView.setOnClickListener(this);
            femaleAreaView.setOnClickListener(this);
            backView.setOnClickListener(this);
            searchView.setOnClickListener(this);

            // The clients, the JavaScript bridge and the download listener are installed before
            // loadPageUrl issues the first load, so the first page's navigations are intercepted.
            initWebView();
            loadPageUrl();
        }catch (Exception e){
            e.printStackTrace();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reads the title extra before finding the views. A null intent leaves intentTitle null, and
     * loadPageUrl then picks the default URL.
     */
    private void bindViews() {

        if (getIntent() != null) {
            intentTitle = getIntent().getStringExtra("extra_title");
        }
        webView = (WebView) findViewById(R.id.wv_web_page);
        loadingView = findViewById(R.id.pb_loading);
        maleAreaView = (ImageView) findViewById(R.id.iv_male_area);
        femaleAreaView = (ImageView) findViewById(R.id.iv_female_area);
        backView = (ImageView) findViewById(R.id.iv_back);
        searchView = (ImageView) findViewById(R.id.iv_search);


    }

    /**
     * 加载url
     */
    private void loadPageUrl() {
        // Male side: "VIP专区" gives the VIP URL with search shown, "书城" gives the book-city URL,
        // and anything else gives the default URL. Female side has no book-city branch, so "书城"
        // gets the female default. The two area icons are swapped to show the selected side.
        try {
            String url;
            if (maleSelected) {
                if ("VIP专区".equals(intentTitle)) {
                    url = AppConfig.maleVipUrl;
                    searchView.setVisibility(View.VISIBLE);
                }else if("书城".equals(intentTitle)) {
                    url = AppConfig.maleBookCityUrl;
                    searchView.setVisibility(View.GONE);
                }else {
                    url = AppConfig.maleDefaultUrl;
                    searchView.setVisibility(View.GONE);
                }
                maleAreaView.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_male_slected));
                femaleAreaView.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_female_normal));
            } else {
                if ("VIP专区".equals(intentTitle)) {
                    url = AppConfig.femaleVipUrl;
                    searchView.setVisibility(View.VISIBLE);
                }else {
                    url = AppConfig.femaleDefaultUrl;
                    searchView.setVisibility(View.GONE);
                }
                maleAreaView.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_male_normal));
                femaleAreaView.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_female_slected));
            }
            // String.format fills any format specifier in the configured URL with the current time
            // in milliseconds, so each load gets a different URL. A pattern with no specifier
            // comes back unchanged.
            pageUrl = String.format(url, System.currentTimeMillis());
            // The token is joined with "&", so the result is a proper query only when the
            // configured URL already contains "?". With no account or no token, the plain URL is
            // loaded.
            if (AppHelper.getAccount() != null && AppHelper.getAccount().getToken() != null) {
                String tokenUrl = pageUrl + "&token=" + AppHelper.getAccount().getToken();
                webView.loadUrl(tokenUrl);
                // Each loadUrl in this class is followed by loadUrl2 with the same URL, which
                // reports the load to the analytics SDK.
                SensorsDataAutoTrackHelper.loadUrl2(webView, tokenUrl);

            } else {
                webView.loadUrl(pageUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, pageUrl);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    protected void initWebView() {
        // setOverScrollMode is looked up by reflection. If it is missing or fails, a stack trace
        // is printed and setup goes on.
        try {
            Method m = android.webkit.WebView.class.getMethod("setOverScrollMode", int.class);
            m.invoke(webView, WebView.OVER_SCROLL_NEVER);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 开启页面加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Remote debugging of web contents is turned on only on KitKat or later and only when the
        // app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The alert override just calls the default, so page alerts behave as in a plain
        // WebChromeClient.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Strictly greater than LOLLIPOP, so compatibility mixed-content mode is set only from API
        // 22 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes a JsBridge to page scripts under the global name ZssqApi. It is added before the
        // first load so the first page can see it.
        webView.addJavascriptInterface(new JsBridge(this, webView), "ZssqApi");
        webView.setDownloadListener(new DownloadListener() {
            // Prompts before downloading unless the same URL is already queued. It falls back to
            // openMarketOrUrl when there is no DownloadManager.
            @SuppressLint("NewApi") public void onDownloadStart(final String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                if (downloadManager != null) {
                    boolean isDownloading = false;
                    // An empty Query has no filter, so the cursor lists every download the
                    // DownloadManager holds.
                    DownloadManager.Query query = new DownloadManager.Query();
                    Cursor c = downloadManager.query(query);
                    if (c != null) {
                        while (c.moveToNext()) {
                            // "uri" and "status" are the DownloadManager URI and status columns. A
                            // match counts as in progress only while it is pending or running, so
                            // failed or finished entries allow a new prompt.
                            String rUrl = c.getString(c.getColumnIndex("uri"));
                            int status = c.getInt(c.getColumnIndex("status"));
                            if (rUrl.equals(url)) {
                                if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING) {
                                    isDownloading = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!isDownloading) {
                        // No dialog is shown once the activity is finishing.
                        if (!isFinishing()) {
                            String tip;
                            int networkType = ToastUtil.getNetworkType(H5ActionbarWebViewActivity.this);
                            // A network type of 1 selects the Wi-Fi tip; every other value shows
                            // the data-usage warning.
                            if (networkType == 1) {
                                tip = "哇，你正处在 Wi-Fi 网络下，下载无需流量 :)";
                            } else {
                                tip = "当前网络下载需消耗流量，请小心确认";
                            }
                            final DialogBuilder lDialog = new DialogBuilder(H5ActionbarWebViewActivity.this);
                            lDialog.setTitle(R.string.download);
                            lDialog.message = tip;
                            final String downloadUrl = url;
                            // The positive button hands the download URL to
                            // DownloadConfirmListener; the negative button only closes the dialog.
                            lDialog.setPositiveButton(R.string.ok, new DownloadConfirmListener(H5ActionbarWebViewActivity.this,downloadUrl));
                            lDialog.setNegativeButton(R.string.cancel, null);
                            lDialog.show();
                        }
                    } else {
                        ToastUtil.showToast(H5ActionbarWebViewActivity.this, "已经在下载队列中");
                    }
                } else {
                    // Used when the DownloadManager service is unavailable.
                    AppHelper.openMarketOrUrl(H5ActionbarWebViewActivity.this, url, null);
                }
            }
        });


        if (webView instanceof WebView) {
            // The client is installed through NBSWebLoadInstrument. It toggles the loading view on
            // page start and finish and leaves doUpdateVisitedHistory empty.
            NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {
                @Override public void onPageFinished(WebView view, String url) {
                    loadingView.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    loadingView.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                @Override public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                }


                // Each navigation URL goes to handleH5Url first. The parent client's return value
                // is then passed back, so handling a URL does not by itself stop the WebView from
                // loading it.
                @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    handleH5Url(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }else {
            // Same behaviour as the client above, but installed directly with setWebViewClient.
            webView.setWebViewClient(new NBSWebViewClient() {
                @Override public void onPageFinished(WebView view, String url) {
                    loadingView.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    loadingView.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                @Override public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                }


                @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    handleH5Url(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }





    }


    /**
     * Male and female taps repeat loadPageUrl's URL choice but leave searchView's visibility and
     * maleSelected unchanged. They only write the "actionbarmale" preference, which the next
     * onCreate reads.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Paired with onClickEventExit at the end. Every branch, including back, falls through to
        // both tracking calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_male_area) {
            if ("VIP专区".equals(intentTitle)) {
                pageUrl = AppConfig.maleVipUrl;
            }else if("书城".equals(intentTitle)){
                pageUrl = AppConfig.maleBookCityUrl;
            }else {
                pageUrl = AppConfig.maleDefaultUrl;
            }
            maleAreaView.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_male_slected));
            femaleAreaView.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_female_normal));
            // pageUrl keeps the timestamped URL without the token, which is what onLoginEvent
            // later extends.
            pageUrl = String.format(pageUrl, System.currentTimeMillis());
            if (AppHelper.getAccount() != null && AppHelper.getAccount().getToken() != null) {
                String tokenUrl = pageUrl + "&token=" + AppHelper.getAccount().getToken();
                webView.loadUrl(tokenUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, tokenUrl);
            } else {
                webView.loadUrl(pageUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, pageUrl);
            }
            ToastUtil.putBoolean(this,"actionbarmale",true);
        }else if (v.getId() == R.id.iv_female_area){
            if ("VIP专区".equals(intentTitle)) {
                pageUrl = AppConfig.femaleVipUrl;
            }else {
                pageUrl = AppConfig.femaleDefaultUrl;
            }

            maleAreaView.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_male_normal));
            femaleAreaView.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_female_slected));
            pageUrl = String.format(pageUrl, System.currentTimeMillis());
            if (AppHelper.getAccount() != null && AppHelper.getAccount().getToken() != null) {
                String tokenUrl = pageUrl + "&token=" + AppHelper.getAccount().getToken();
                webView.loadUrl(tokenUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, tokenUrl);
            } else {
                webView.loadUrl(pageUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, pageUrl);
            }
            ToastUtil.putBoolean(this,"actionbarmale",false);
        }else if (v.getId() == R.id.iv_back){
            onBackPressed();
        }else if (v.getId() == R.id.iv_search){
            int appMode = AppConstants.flag;
            Intent intent = SearchMainActivity.createIntent(this);
            intent.putExtra("searchparam","h5jump");
            intent.putExtra("monthSearch",true);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reacts only after a page URL exists. Gender "male" or "female" sets maleSelected, and any
     * other value keeps it. The cache is cleared before reloading so the page is fetched again.
     */
    @Subscribe public void onUserInfoChanged(UserInfoChangedEvent event) {
        try {
            if (webView!=null && pageUrl!=null) {
                if (AppHelper.getAccount()!= null && AppHelper.getAccount().getUser() != null) {
                    if ("male".equals(AppHelper.getAccount().getUser().getGender())) {
                        maleSelected = true;
                    } else if ("female".equals(AppHelper.getAccount().getUser().getGender())) {
                        maleSelected = false;
                    }
                }
                webView.clearCache(true);
                loadPageUrl();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reloads the current pageUrl with the new token appended, without storing the result in
     * pageUrl. It expects AppHelper.getAccount() to be non-null when the event is posted.
     */
    @Subscribe public void onLoginEvent(LoginEvent event) {
        if (AppHelper.getAccount().getToken() != null) {
            String tokenUrl = pageUrl + "&token=" + AppHelper.getAccount().getToken();
            webView.loadUrl(tokenUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, tokenUrl);
        }
    }

    /**
     * When started with "from_splash" set, HomeActivity is opened before this activity finishes.
     */
    @Override
    public void onBackPressed() {
        boolean isFormSplash = (getIntent() != null && getIntent().getBooleanExtra("from_splash", false));
        if (isFormSplash) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        finish();
        super.onBackPressed();
    }

    /**
     * On every pause the page's upLoadH5AppeventOndestory function is run through a javascript:
     * URL. Any exception here is printed and ignored.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            if (webView!=null) {
                String javascript = "javascript:upLoadH5AppeventOndestory()";
                webView.loadUrl(javascript);
                SensorsDataAutoTrackHelper.loadUrl2(webView, javascript);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * onStart, onStop, onResume, onRestart and onKeyDown only wrap the super call with NBS
     * lifecycle and key instrumentation.
     */
    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }



    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregistering after destroy means bus events no longer reach this activity and cannot call
     * loadUrl on the destroyed WebView.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        BusHolder.getBus().unregister(this);
    }


    /**
     * Branches on substrings in this order: "getUserInfo", then userBehaviorKey, then everything
     * else. Only the last branch parses entities, may start another screen, and clears the entity
     * fields.
     */
    private void handleH5Url(String w) {
        // The whole URL is decoded before it is split. An encoded "&" or "=" inside a value
        // becomes a separator in parseQuery.
        String s = URLDecoder.decode(w);
        HashMap<String,String> map = new HashMap<>();
        if(s.contains("getUserInfo")){
            User user = null ;
            if (AppHelper.getAccount()!=null){
                user = AppHelper.getAccount().getUser();
            }
            if (user !=null &&user.getNickname()!= null && user.getAvatar()!=null) {
                monthOpen = ToastUtil.getBoolean(this,"user_account_monthly",false);
                monthTime = ToastUtil.getLong(this,"user_account_monthly_time",0);
                nickname = user.getNickname();
                avatar = user.getAvatar();
            }
            // Builds a JavaScript object literal with unquoted keys and every value in quotes,
            // e.g. {nickname:"reader",avatar:"/a.png",isMonthOpen:"false",isMonthTime:"0"}. It is
            // passed straight into the callback call, not parsed as JSON.
            String sb = "{"
                    +"nickname:"+"\""+nickname+"\""
                    +","+"avatar:"+"\""+avatar+"\""
                    +","+"isMonthOpen:"+"\""+ monthOpen +"\""
                    + ","+"isMonthTime:"+"\""+ monthTime +"\""
                    +"}";
            // The callback is found only if it follows an "&". For "x?a=1&callback=cb", parseQuery
            // gives callback=cb and the page's cb receives the object. In "x?callback=cb" the key
            // is stored as "x?callback", so nothing is called.
            parseQuery(s, map);
            String callback = map.get("callback");
            String imei = sb;
            if (callback != null && imei != null) {
                String userInfoScript = "javascript:"+callback+"("+imei+")";
                webView.loadUrl(userInfoScript);
                SensorsDataAutoTrackHelper.loadUrl2(webView, userInfoScript);
            }
        }else if(s.contains(userBehaviorKey)) {
            // For "x?a=1&param={...}" the JSON after "param=" becomes paramValue. A parse failure
            // leaves the bean null and no exposure is reported.
            parseQuery(s, map);
            paramValue = map.get("param");
            H5AppEventBean h5AppEventBean = null;
            try
            {
                h5AppEventBean = NBSGsonInstrumentation.fromJson(new Gson(), paramValue, H5AppEventBean.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (h5AppEventBean != null) {
                BookExposureManager.getInstance().reportExposure(h5AppEventBean.getCode());
            }
        }else {
            // "native" is tested before "share", so a URL containing both is treated as native.
            // Within native, "personalinfo" selects BindPhoneEntry and anything else NativeEntity.
            if(s.contains("native")) {
                if (s.contains("personalinfo")) {//个人信息页面
                    // Takes the text from the first "{" through the first "}", so a nested object
                    // is cut at its first closing brace. A missing brace throws
                    // StringIndexOutOfBoundsException, which the catch turns into a null entry.
                    w = s.substring(s.indexOf("{"), s.indexOf("}") + 1);
                    try {
                        bindPhoneEntry = NBSGsonInstrumentation.fromJson(new Gson(), w, BindPhoneEntry.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bindPhoneEntry = null;
                    }
                }else {
                    nativeEntity = (NativeEntity) parseEntity(s, false);
                }
            }else if(s.contains("share")){
                try
                {
                    w = s.substring(s.indexOf("{"), s.indexOf("}") + 1);
                    shareEntry = NBSGsonInstrumentation.fromJson(new Gson(), w, ShareEntrty.class);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    shareEntry = null;
                }
            }else {
                // Any other URL is tried as an H5Entity; parseEntity returns null when no object
                // can be read.
                h5Entity = (H5Entity) parseEntity(s,true);
            }
            // Checked in this order: share, H5, bind-phone, native. The share branch clears
            // jumpType, so no jump below follows a share dialog.
            if (shareEntry != null) {//分享弹窗
                String title = shareEntry.getTitle();
                String text = shareEntry.getContent();
                String icon = shareEntry.getIcon();
                String link = shareEntry.getLink();
                SharePostDialog shareDialog =  new SharePostDialog(this,new ShareItemClickListener(this,title,text,link,icon));
                shareDialog.createDialog().show();
                nativeEntity = null;
                h5Entity = null;
                shareEntry = null;
                bindPhoneEntry = null;
                jumpType = null;
                entityId = null;
            }else if (h5Entity != null) {
                jumpType = h5Entity.getJumpType();
                link = h5Entity.getLink();
                pageType = h5Entity.getPageType();
                jumpTitle = h5Entity.getTitle();
            }else if(bindPhoneEntry != null){
                jumpType = bindPhoneEntry.getJumpType();
                mobile = bindPhoneEntry.getMobile();
                pageType = bindPhoneEntry.getPageType();
            }else if(nativeEntity != null) {
                try {
                    jumpType = nativeEntity.getJumpType();
                    pageType = nativeEntity.getPageType();
                    entityId = nativeEntity.getId();
                    entityCode = nativeEntity.getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //从H5页跳转到webview
            if (jumpType != null && jumpType.equals("webview")) {
                if(jumpTitle != null && link != null) {
                    if(link.contains("?")){
                        jumpUrl = URLDecoder.decode(link) + "&t=" + System.currentTimeMillis() + "&platform=android" + "&version=" + 13 + "&clientId=" + AppConfig.clientId;
                    }else {
                        jumpUrl = URLDecoder.decode(link) + "?t=" + System.currentTimeMillis() + "&platform=android" + "&version=" + 13 + "&clientId=" + AppConfig.clientId;
                    }
                    Intent intent = WebIntentFactory.createWebIntent(this,jumpTitle,jumpUrl);
                    int appMode = AppConstants.flag;
                    startActivity(intent);
                    nativeEntity = null;
                    h5Entity = null;
                    shareEntry = null;
                    bindPhoneEntry = null;
                    jumpType = null;
                }

            } else if (jumpType != null && jumpType.equals("native")) {
                //从H5页跳转到原生页
                switch (pageType) {
                    // Opens the book page only when entityId is set. Exposure extras are added
                    // only when entityCode is set, and any exception, such as a params list
                    // shorter than ten, cancels the jump.
                    case "bookDetail":
                        try {
                            if (entityId != null) {
                                Intent bookIntent = NewBookInfoActivity.createIntent(this, entityId);
                                if (entityCode != null) {
                                    params =  BookExposureManager.getInstance().parseParams(entityCode);
                                    BookExposureManager.getInstance().putExposureExtras(bookIntent,params.get(9),params.get(2),params.get(4),params.get(5),params.get(6),params.get(7));
                                }
                                // The (String) casts pick the String overload, so the three extras
                                // exist with null values. positionId is then replaced for the
                                // three known titles.
                                bookIntent.putExtra("positionId",(String) null);
                                bookIntent.putExtra("eventId",(String) null);
                                bookIntent.putExtra("idCode",(String) null);
                                if ("VIP专区".equals(intentTitle)) {
                                    bookIntent.putExtra("positionId","20");
                                }else if ("免费专区".equals(intentTitle)) {
                                    bookIntent.putExtra("positionId","21");
                                }else if ("书城".equals(intentTitle)) {
                                    bookIntent.putExtra("positionId","18");
                                }
                                startActivity(bookIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Passes the parsed mobile and a nickname update time of 0, then finishes this
                    // activity.
                    case "personalinfo":
                        try {
                            Intent intent = new Intent(H5ActionbarWebViewActivity.this, ModifyUserInfoActivity.class);
                            intent.putExtra("phoneNumber", mobile);
                            intent.putExtra("nickname_updated_time", 0L);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // With an account it opens the VIP center with source "h5vip"; otherwise it
                    // opens login.
                    case "monthlyPay":
                        if (AppHelper.hasAccount()) {
                            int appMode = AppConstants.flag;
                            new VipCenterLauncher(H5ActionbarWebViewActivity.this).openVipCenter("h5vip");
                        }else {
                            Intent loginIntent = ZssqLoginActivity.createIntent(this);
                            startActivity(loginIntent);
                        }
                        break;
                    // "login" and "tasks" act only when there is no account: they show the same
                    // toast and open login.
                    case "login":
                        if (AppHelper.getAccount() == null) {
                            ToastUtil.showToast(H5ActionbarWebViewActivity.this, "请登录后再发布");
                            Intent loginIntent = ZssqLoginActivity.createIntent(H5ActionbarWebViewActivity.this);
                            startActivity(loginIntent);
                        }
                        break;
                    case "tasks":
                        if (AppHelper.getAccount() == null) {
                            ToastUtil.showToast(H5ActionbarWebViewActivity.this, "请登录后再发布");
                            Intent loginIntent = ZssqLoginActivity.createIntent(H5ActionbarWebViewActivity.this);
                            startActivity(loginIntent);
                        }
                        break;
                }
            }
            // Clears the per-URL fields so the next URL starts with no leftover entity or jump
            // type.
            bindPhoneEntry = null;
            nativeEntity = null;
            h5Entity = null;
            shareEntry = null;
            jumpType = null;
            entityId = null;
        }
    }



    /**
     * Splits on "&" and then on "=", taking pairs. "a=1&callback=cb&x" gives a→1 and callback→cb,
     * and "x" is skipped. "k=v=w" stores only k→v. A repeated key keeps its last value.
     */
    private void parseQuery(String url, HashMap<String, String> map) {
        String[] arguments = url.split("&");
        for (int i = 0; i < arguments.length; i++) {
            String arg = arguments[i];
            String[] parameters = arg.split("=");
            for (int j = 0; j < parameters.length; j++) {
                try {
                    String key = parameters[j];
                    String value = parameters[j+1];
                    map.put(key, value);
                    j = j + 1;
                }catch (Exception e){
                    // a key without a value is skipped
                }

            }
        }
    }


    /**
     * Cuts the same first-brace slice as handleH5Url and parses it as H5Entity when isH5 is true,
     * otherwise as NativeEntity. Callers cast the result and get null on any failure.
     */
    private Object parseEntity(String jsonString, boolean isH5) {
        try {
            jsonString = jsonString.substring(jsonString.indexOf("{"), jsonString.indexOf("}") + 1);
            if (isH5) {
               return NBSGsonInstrumentation.fromJson(new Gson(), jsonString, H5Entity.class);
            } else {
                return NBSGsonInstrumentation.fromJson(new Gson(), jsonString, NativeEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
