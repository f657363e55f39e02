/*
 * Builds and sends the HTTP requests for the shitu and coin features, all against one shared base
 * address. Each public method fills a parameter map and wraps it in an
 * HttpRequestBody.RequestBuilder, either directly or through AppUtils.createRequestBodyClass. It
 * then sets the response class, HTTP method, callback thread and callback, and hands the built
 * body to HttpManager.execute2. Results arrive only through the callback. Several methods read the
 * logged-in account from AppHelper, and some of them skip the request entirely when no account is
 * present.
 */
package com.sollalix.zhuishushenqi.ui.host;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.BindPromotionResult;
import com.sollalix.zhuishushenqi.model.InviteIDBean;
import com.sollalix.zhuishushenqi.model.OpenWinMoneyBean;
import com.sollalix.zhuishushenqi.model.RedPackageActiveModel;
import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.model.VertifyRedPackageModel;
import com.sollalix.zhuishushenqi.model.virtualcoin.ApprenticeAwakeBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.BaseCoinBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserShituInfoBean;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugConfig;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.mineno.encrypt.sdk.ZsApiClient;

import app.util.AppUtils;

import java.util.HashMap;

/**
 * 师徒Api管理类
 *
 */
public class ShituApi {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls still
     * produce a single instance.
     */
    private static ShituApi instance;

    /**
     * Evaluated once during class initialization, so a coin host changed in CodeDebugConfig
     * afterwards is not seen by later requests from this class.
     */
    private static String baseUrl = defaultBaseUrl();

    private ShituApi() {
    }

    public static synchronized ShituApi getInstance() {
        if (instance == null) {
            instance = new ShituApi();
        }
        return instance;
    }

    /**
     * 金币服务的基础地址
     */
    public static String defaultBaseUrl() {
        CodeDebugConfig config = CodeDebugConfig.getInstance();
        String host = config.getCoinHost();
        // The debug host wins only when the override is enabled and the host is both non-null and
        // non-empty. For example, an enabled override with an empty host still yields the built-in
        // default address.
        return config.isCoinHostEnabled() && host != null && !host.isEmpty() ? host : "http://goldcoin.example";
    }


    public void bindPromoter(HashMap<String, String> params, HttpRequestBody.HttpUiThread thread, HttpCallback<BindPromotionResult> callback) {
        String url = AppUtils.appendTwoStrings(new StringBuilder(), baseUrl, "/v3/shitu/bind-promoter");
        HashMap<String, String> headers = new HashMap<>();
        // Unlike the other calls in this class, this one adds headers: the token from ZsApiClient
        // and the id returned by AppHelper.getOrCreateGuideUserId.
        headers.put("third-token", ZsApiClient.getToken());
        headers.put("x-android-id", AppHelper.getOrCreateGuideUserId());
        HttpRequestBody.RequestBuilder body = new HttpRequestBody.RequestBuilder();
        body.setUrl(url);
        body.setResponseClass(BindPromotionResult.class);
        // The caller chooses which thread receives the callback, whereas most methods here fix it
        // to the main thread.
        body.setUiThread(thread);
        body.setParams(params);
        body.setMethod(HttpRequestMethod.POST);
        body.setCallback(callback);
        body.setHeaders(headers);
        HttpRequestBody build = body.build();
        HttpManager.getInstance().execute2(build);
    }

    /**
     * 开屏开心返币
     *
     * @param from
     * @param callback
     */
    public void openApp(String from, HttpCallback<BaseCoinBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Group and prentice come from the values stored in SessionPrefs under shitu_group and
        // shitu_prentice, while the caller's from string is sent as the token parameter.
        params.put("group", SessionPrefs.getInstance().getString("shitu_group"));

        params.put("token", from);
        params.put("prentice", SessionPrefs.getInstance().getString("shitu_prentice"));
        HttpRequestBody.RequestBuilder body = AppUtils.createRequestBodyClass(AppUtils.appendTwoStrings(new StringBuilder(), baseUrl, "/account/open-app"), BaseCoinBean.class);
        body.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        body.setParams(params);
        body.setMethod(HttpRequestMethod.POST);
        body.setCallback(callback);
        HttpRequestBody build = body.build();
        HttpManager.getInstance().execute2(build);
    }

    /**
     * 获取金币余额
     *
     * @param callback
     */
    public void getAccount(HttpCallback<GoldAndBalanceBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Without a logged-in account the method returns before any request is built, so the
        // callback is never invoked and callers cannot rely on hearing back.
        if(AppHelper.getAccount() == null){
            return;
        }
        params.put("token", AppHelper.getAccount().getToken());
        HttpRequestBody.RequestBuilder body = AppUtils.createRequestBodyClass(AppUtils.appendTwoStrings(new StringBuilder(), baseUrl, "/account"), GoldAndBalanceBean.class);
        body.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        body.setParams(params);
        body.setMethod(HttpRequestMethod.GET);
        body.setCallback(callback);
        HttpRequestBody build = body.build();
        HttpManager.getInstance().execute2(build);
    }

    /**
     * 获取邀请ID
     *
     * @param params
     * @param thread
     * @param callback
     */
    public void getInviteId(HashMap<String, String> params, HttpRequestBody.HttpUiThread thread, HttpCallback<InviteIDBean> callback) {
        // Parameters are forwarded exactly as the caller built them; no token or account data is
        // added here.
        String url = AppUtils.appendTwoStrings(new StringBuilder(), baseUrl, "/springboard");
        HttpRequestBody.RequestBuilder body = new HttpRequestBody.RequestBuilder();
        body.setUrl(url);
        body.setResponseClass(InviteIDBean.class);
        body.setUiThread(thread);
        body.setParams(params);
        body.setMethod(HttpRequestMethod.POST);
        body.setCallback(callback);
        HttpRequestBody build = body.build();
        HttpManager.getInstance().execute2(build);
    }

    /**
     * 获取红包分享数据
     *
     * @param callback
     */
    public void getRedPackage(HttpCallback<RedPackageActiveModel> callback) {
        // Requires an account with a non-empty token; otherwise nothing is sent and the callback
        // is not called.
        if (AppHelper.hasAccount() && !TextUtils.isEmpty(AppHelper.getAccount().getToken())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AppHelper.getAccount().getToken());
            HttpRequestBody.RequestBuilder body = AppUtils.createRequestBodyClass(AppUtils.appendTwoStrings(new StringBuilder(), baseUrl, "/activity/SF"), RedPackageActiveModel.class);
            body.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
            body.setParams(params);
            body.setMethod(HttpRequestMethod.GET);
            body.setCallback(callback);
            HttpRequestBody build = body.build();
            HttpManager.getInstance().execute2(build);
        }
    }

    /**
     * 获取分享图片
     *
     * @param token
     * @param group
     * @param prentice
     * @param isRedPackage
     * @param from
     * @param callback
     */
    public void shareImage(String token, String group, String prentice, boolean isRedPackage, String from, HttpCallback<ShareContent> callback) {
        HashMap<String, String> params = new HashMap<>();
        String url;
        // The red-package variant sends only the token to its own path. The normal variant also
        // sends group and prentice, plus the caller's from value under the key params.
        if (isRedPackage) {
            // 获取红包分享图
            url = AppUtils.appendTwoStrings(new StringBuilder(), baseUrl, "/share/SF/image");
            params.put("token", token);
        } else {
            url = AppUtils.appendTwoStrings(new StringBuilder(), baseUrl, "/share/image");
            params.put("token", token);
            params.put("group", group);
            params.put("prentice", prentice);
            params.put("params", from);
        }
        HttpRequestBody.RequestBuilder body = AppUtils.createRequestBodyClass(url, ShareContent.class);
        // Requests ISBACKGROUND delivery rather than the main thread used by the other
        // fixed-thread methods in this class.
        body.setUiThread(HttpRequestBody.HttpUiThread.ISBACKGROUND);
        body.setParams(params);
        body.setMethod(HttpRequestMethod.GET);
        body.setCallback(callback);
        HttpRequestBody build = body.build();
        HttpManager.getInstance().execute2(build);
    }

    /**
     * 获取师徒排名和当前任务
     *
     * @param token
     * @param callback
     */
    public void getShituInfo(String token, HttpCallback<UserShituInfoBean> callback) {
        HashMap<String, String> params = AppUtils.newMap("token", token);
        // The group here is the value of ChannelHelper.getChannel(), not the shitu_group value
        // that openApp reads from SessionPrefs.
        params.put("group", ChannelHelper.getChannel());
        HttpRequestBody.RequestBuilder body = AppUtils.createRequestBodyClass(AppUtils.appendTwoStrings(new StringBuilder(), baseUrl, "/shitu/info"), UserShituInfoBean.class);
        body.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        body.setParams(params);
        body.setMethod(HttpRequestMethod.GET);
        body.setCallback(callback);
        HttpRequestBody build = body.build();
        HttpManager.getInstance().execute2(build);
    }

    /**
     * 获取苏醒任务
     *
     * @param token
     * @param callback
     */
    public void getAwakenTasks(String token, HttpCallback<ApprenticeAwakeBean> callback) {
        // Only the caller-supplied token is sent, and no check on it is made here.
        HashMap<String, String> params = AppUtils.newMap("token", token);
        HttpRequestBody.RequestBuilder body = AppUtils.createRequestBodyClass(AppUtils.appendTwoStrings(new StringBuilder(), baseUrl, "/tasks/awaken"), ApprenticeAwakeBean.class);
        body.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        body.setParams(params);
        body.setMethod(HttpRequestMethod.GET);
        body.setCallback(callback);
        HttpRequestBody build = body.build();
        HttpManager.getInstance().execute2(build);
    }

    /**
     * 绑定红包邀请码
     * @param param
     * @param callback
     */
    public void bindRedPackageCode(String param, HttpCallback<VertifyRedPackageModel> callback) {
        // A request goes out only when an account exists, its token is non-empty and the code is
        // non-empty; if any check fails, the callback is never invoked. The token actually sent
        // comes from AppHelper.getTokenOrEmpty.
        if (AppHelper.hasAccount() && !TextUtils.isEmpty(AppHelper.getAccount().getToken()) && !TextUtils.isEmpty(param)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AppHelper.getTokenOrEmpty());
            params.put("code", param);
            HttpRequestBody.RequestBuilder body = AppUtils.createRequestBodyClass(AppUtils.appendTwoStrings(new StringBuilder(), baseUrl, "/activity/SF/bind-code"), VertifyRedPackageModel.class);
            body.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
            body.setParams(params);
            body.setMethod(HttpRequestMethod.POST);
            body.setCallback(callback);
            HttpRequestBody build = body.build();
            HttpManager.getInstance().execute2(build);
        }
    }

    /**
     * 开红包
     *
     * @param androidId 安卓id
     * @param callback  回调
     */
    public void getOpenWinMoney(String androidId, HttpCallback<OpenWinMoneyBean> callback) {
        StringBuilder urlBuilder = new StringBuilder().append(baseUrl);
        // The path is produced by AppUtils.appendFormatted from the /tasks template and the
        // androidId argument, written into a builder that already holds baseUrl.
        String url = AppUtils.appendFormatted("/tasks", new Object[]{androidId}, urlBuilder);
        HashMap<String, String> params = new HashMap<>();
        // Without an account the POST is still sent, but with an empty parameter map. The fixed
        // version, action and platform values are added only alongside the token.
        if (AppHelper.getAccount() != null) {
            params.put("token", AppHelper.getAccount().getToken());
            params.put("version", "100");
            params.put("action", "rw-money-mode");
            params.put("platform", "android");
        }
        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(url, OpenWinMoneyBean.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setMethod(HttpRequestMethod.POST);
        builder.setParams(params);
        builder.setCallback(callback);
        HttpRequestBody body = builder.build();
        HttpManager.getInstance().execute2(body);
    }
}
