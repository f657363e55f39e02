/*
 * Builds and sends the account requests: three login variants that each POST to /user/login with a
 * different set of fields, and a balance refresh that sends a GET to /user/account and stores the
 * returned account state. Each request collects its fields in a HashMap, adds the channel fields
 * where addCommonParams is called, fills a HttpRequestBody.RequestBuilder and hands the built body
 * to HttpManager.execute2. In each login, the caller's callback receives the response parsed as
 * Account. One lazily created instance also holds a token and an account type, which only the
 * getters and setters here touch.
 */
package com.android.zhuishushenqi.module.login;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.AppConstants;

import analytics.ExtDataProvider;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class AccountLoginManager {

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly constructed
     * instance to another thread.
     */
    private static volatile AccountLoginManager instance;
    private String token;
    private int accountType;

    private AccountLoginManager() {
    }

    public static AccountLoginManager getInstance() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AccountLoginManager.class) {
                if (instance == null) {
                    instance = new AccountLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each login method calls this after setting its own fields; a HashMap put replaces any value
     * already stored under the same key.
     */
    private void addCommonParams(HashMap<String, String> params) {
        params.put("promoterId", ChannelHelper.getPromoterId());
        params.put("channelName", ChannelHelper.getChannelName());
        params.put("apkChannel", ChannelHelper.getApkChannel());
    }

    public String getToken() {
        return token;
    }

    public int getAccountType() {
        return accountType;
    }

    /**
     * 第三方登录提交
     */
    public void loginByPlatform(String platformCode, String platformUid, String platformToken,
            String nickname,
            String avatar, HttpCallback<Account> callback) {
        // Unlike the other two logins, this one also sends the nickname and avatar, uses appName
        // androidMaster and attaches no extData.
        String url = AppUtils.appendApiHost(new StringBuilder(), "/user/login");
        HashMap<String, String> params = AppUtils
                .newHashMapSized(8, "platform_code",
                        platformCode, "platform_uid", platformUid);
        params.put("platform_token", platformToken);
        params.put("name", nickname);
        params.put("avatar", avatar);
        params.put("version", "2");
        params.put("newUserV3", "v3");
        params.put("appName", "androidMaster");
        params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
        addCommonParams(params);
        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBody(url);
        builder.setMethod(HttpRequestMethod.POST);
        // All three logins are POSTs marked MAINTHREAD, with the response parsed as Account and
        // handed to the caller's callback.
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setParams(params);
        builder.setResponseClass(Account.class);
        builder.setCallback(callback);
        HttpManager.getInstance().execute2(builder.build());
    }

    /**
     * 手机号登录提交
     */
    public void loginByMobile(String mobile, String smsCode, String codeType,
            HttpCallback<Account> callback) {
        String url = AppUtils.appendApiHost(new StringBuilder(), "/user/login");
        // The mobile login sends the SMS code with zone 86, the caller's codeType and an empty
        // anonymousId_cipher.
        HashMap<String, String> params = AppUtils.newMapTwoPairs("mobile", mobile,
                "smsCode", smsCode);
        params.put("appName", "shiyuan");
        params.put("platform_code", "mobile");
        params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
        params.put("anonymousId_cipher", "");
        params.put("newUserV3", "v3");
        params.put("zone", "86");
        params.put("codeType", codeType);
        // extData is added only when the provider returns a JSON object, serialized to a string;
        // when it returns null the key is left out.
        JSONObject extDataMap = ExtDataProvider.getExtData();
        if (extDataMap != null) {
            params.put("extData", NBSJSONObjectInstrumentation.toString(extDataMap));
        }
        addCommonParams(params);

        // This variant fills a new builder and sets the URL itself instead of calling
        // AppUtils.createRequestBody.
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setResponseClass(Account.class);
        builder.setParams(params);
        builder.setMethod(HttpRequestMethod.POST);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(callback);
        HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 第三方登录提交
     */
    public void loginByPlatformChannel(String platformCode, String platformUid,
            String platformToken,
            HttpCallback<Account> callback) {
        String url = AppUtils.appendApiHost(new StringBuilder(), "/user/login");
        HashMap<String, String> params = AppUtils
                .newMapTwoPairs("platform_code", platformCode, "platform_uid",
                        platformUid);
        params.put("platform_token", platformToken);
        params.put("version", "2");
        params.put("newUserV3", "v3");
        params.put("appName", "shiyuan");
        // Differs from loginByPlatform by a fixed channel field, appName shiyuan, an empty
        // anonymousId_cipher and optional extData, and it sends no nickname or avatar.
        params.put("channel", "minenoFree");
        params.put("anonymousId_cipher", "");
        params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
        JSONObject extDataMap = ExtDataProvider.getExtData();
        if (extDataMap != null) {
            params.put("extData", NBSJSONObjectInstrumentation.toString(extDataMap));
        }
        addCommonParams(params);
        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBody(url);
        builder.setMethod(HttpRequestMethod.POST);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setParams(params);
        builder.setResponseClass(Account.class);
        builder.setCallback(callback);
        HttpManager.getInstance().execute2(builder.build());
    }

    /**
     * Needs an account that is not null; a null or empty token returns before any request, so
     * nothing is stored and the profile is not updated.
     */
    public void refreshBalance(Account account) {
        if (TextUtils.isEmpty(account.getToken())) {
            return;
        }
        String url = AppUtils.appendApiHost(new StringBuilder(), "/user/account");
        HashMap<String, String> params = new HashMap<>();
        params.put("token", account.getToken());
        // Only apkChannel is added here, not the full set from addCommonParams.
        params.put("apkChannel", ChannelHelper.getApkChannel());
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setResponseClass(PayBalance.class);
        builder.setParams(params);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(new HttpCallback<PayBalance>() {
                    @Override
                    public void onSuccess(PayBalance resp) {
                        PayBalance response = resp;
                        if (response != null) {
                            // On an ok response each field is written through ToastUtil under its
                            // own key: the monthly flag and time, the new-user flag and expiry
                            // time, user_corn_balance, user_voucher_balance, and finally
                            // vipStatus.
                            if (response.isOk()) {
                                ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext()
                                                .getApplicationContext(),
                                        "user_account_monthly",
                                        response.isMonthly());
                                ToastUtil.putLong(AppInfoHolder.getInstance().getContext()
                                                .getApplicationContext(),
                                        "user_account_monthly_time",
                                        response.getMonthly());
                                ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext()
                                                .getApplicationContext(), "is_new_user",
                                        response.isNewUser());
                                ToastUtil.putLong(AppInfoHolder.getInstance().getContext()
                                                .getApplicationContext(), "new_user_overtime",
                                        response.getTime());
                                ToastUtil.putInt(AppInfoHolder.getInstance().getContext()
                                                .getApplicationContext(), "user_corn_balance",
                                        response.getBalance());
                                ToastUtil.putInt(AppInfoHolder.getInstance().getContext()
                                                .getApplicationContext(), "user_voucher_balance",
                                        response.getVoucherBalance());
                                if (AppHelper.isNewUser()) {
                                    int unused = AppConstants.flag;
                                } else {
                                    int unused2 = AppConstants.flag;
                                }
                                ToastUtil.putString(AppInfoHolder.getInstance().getContext()
                                                .getApplicationContext(), "user_account_monthly_state",
                                        response.vipStatus);
                            } else if ("TOKEN_INVALID".equals(response.getCode())) {
                                // Only the TOKEN_INVALID code shows a toast; any other failing
                                // code stores nothing and shows nothing.
                                ToastUtil.showToast("帐号无效或过期，请退出登录后重试");
                            }
                            // Runs for any response that is not null, ok or not, so the profile is
                            // pushed even when no balance fields were stored. is_vip comes from
                            // AppHelper.loadMonthlyAccountState with the app context, not from
                            // this response. A null user from account.getUser() throws inside the
                            // try and is caught, which skips the update.
                            try {
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("nick_name", account.getUser()
                                        .getNickname());
                                hashMap.put("sex", account.getUser().getUserSex());
                                hashMap.put("is_vip",
                                        AppHelper.loadMonthlyAccountState(
                                                AppInfoHolder
                                                        .getInstance()
                                                        .getContext()));
                                ExtDataProvider.updateUserProfile(hashMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpError httpError) {
                    }
                });
        HttpRequestBody build = builder.build();
        HttpManager.getInstance().execute2(build);
    }

    /**
     * token and accountType are only stored and returned here; none of the requests above read
     * them.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
