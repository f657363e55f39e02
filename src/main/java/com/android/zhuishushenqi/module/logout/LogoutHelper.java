/*
 * Static helpers that drive account deactivation across several screens. checkLogoutAllowed asks
 * the server whether deactivation may proceed, then routes to a verification screen chosen by
 * login platform. logout posts the deactivation request with whatever credentials that screen
 * collected, and on success opens the confirmation screen. abandonLogout withdraws a pending
 * request and then runs clearLoginState, which wipes local account state and broadcasts
 * LogoutEvent. The three network helpers do nothing for an unusable activity and deliver callbacks
 * on the main thread. abandonLogout reads the shared static fields, which other code must set
 * before it runs.
 */
package com.android.zhuishushenqi.module.logout;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.login.helper.AgreementHelper;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.CheckEnChashmentModel;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.io.IOException;
import java.util.HashMap;

public class LogoutHelper {
    /**
     * Read only by abandonLogout, which converts it through LocalBookHelper.getPlatformCode. It
     * stays -99 unless other code assigns it first.
     */
    public static int platformCode = -99;
    /**
     * Sent as the "mobile" parameter by abandonLogout and nowhere else. It is empty unless
     * assigned beforehand.
     */
    public static String mobileNumber = "";

    /**
     * Returns true for a null, finishing or destroyed activity. Each request helper bails out on
     * true, so no request is started whose callback would open screens from or finish a dead
     * activity.
     */
    private static boolean isActivityUnusable(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Always sends token and platform_code, and adds each optional value only when it is
     * non-empty. For example, logout(a, "", "", "123", "tok", "") posts token, platform_code,
     * uid=123 and platform_token=tok, with no mobile or authCode keys.
     */
    public static void logout(final Activity activity, String mobile, String authCode, String uid, String platformToken, String codeType) {
        if (!isActivityUnusable(activity)) {
            String url = AppUtils.appendApiHost(new StringBuilder(), "/user/login/off");
            HashMap params = new HashMap<>();
            params.put("token", AppHelper.getTokenOrEmpty());
            params.put("platform_code", LocalBookHelper.getPlatformCode(AgreementHelper.getLoginPlatform()));
            // An auth code brings zone "86" and codeType along with it. codeType is added exactly
            // as given, even if empty.
            if (!TextUtils.isEmpty(authCode)) {
                params.put("authCode", authCode);
                params.put("zone", "86");
                params.put("codeType", codeType);
            }
            if (!TextUtils.isEmpty(mobile)) {
                params.put("mobile", mobile);
            }
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            if (!TextUtils.isEmpty(platformToken)) {
                params.put("platform_token", platformToken);
            }
            HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
            requestBuilder.setUrl(url);
            requestBuilder.setParams(params);
            requestBuilder.setResponseClass(PostCommentResult.class);
            requestBuilder.setMethod(HttpRequestMethod.POST);
            // Callbacks run on the main thread because they start activities, finish the caller
            // and show toasts.
            requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
            requestBuilder.setCallback(new HttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    PostCommentResult postCommentResult = (PostCommentResult) o;
                    if (postCommentResult != null) {
                        // On success the confirmation screen opens and the current activity
                        // finishes, so back navigation does not return to the verification step.
                        if (postCommentResult.isOk()) {
                            Intent intent = new Intent();
                            intent.setClass(activity, ApplyLogoutConfirmActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                            return;
                        }
                        // Known server codes are swapped for Chinese messages. Any other message
                        // is toasted unchanged.
                        String msg = postCommentResult.getMsg();
                        if ("No_User".equals(msg)) {
                            msg = "不存在该用户";
                        } else if ("Params_Error".equals(msg)) {
                            msg = "参数错误，请重新登录";
                        } else if ("Uid_Error".equals(msg)) {
                            msg = "uid验证失败";
                        } else if ("Phone_No_Bind".equals(msg)) {
                            msg = "该手机号未绑定";
                        } else if ("Mobile_Auth_failure".equals(msg)) {
                            msg = "手机验证失败";
                        } else if ("No_Bind".equals(msg)) {
                            msg = "该登入方式尚未绑定";
                        } else if ("Had_Login_Off".equals(msg)) {
                            msg = "该登入方式已注销";
                        } else if ("Waiting_Login_Off".equals(msg)) {
                            msg = "该登入方式正在注销";
                        } else if ("Checking_Enchashment".equals(msg)) {
                            msg = "你有提现审核，目前不能注销";
                        }
                        ToastUtil.showToast(msg);
                    }
                }

                @Override
                public void onFailure(HttpError httpError) {
                    // A null error shows nothing and leaves the activity open.
                    if (httpError != null) {
                        ToastUtil.showToast(httpError.getMessage());
                    }
                }
            });
            HttpRequestBody body = requestBuilder.build();
            HttpManager.getInstance().execute2(body);
        }
    }

    /**
     * Two phases. If an account token exists, a background thread sends the server logout, because
     * a blocking network call cannot run on the main thread, and event "821" is recorded. After
     * that, the local reset runs whether or not a token existed. The server call's outcome is
     * never reported back: an IOException is only printed.
     */
    public static void clearLoginState(final Activity activity) {
        if (!(AppHelper.getAccount() == null || AppHelper.getAccount().getToken() == null)) {
            final String token = AppHelper.getAccount().getToken();
            if (token != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ApiServiceHolder.getInstance().getApiService().logout(token);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            // Recorded only when an account with a token existed.
            AppHelper.recordEventWithParams("821", AppHelper.buildEventId(), null, new HashMap());
        }
        // Push unsubscription: only logs at present
        PushSubscribeManager.getInstance();
        LogUtil.debug("GeTuiIntentService", "enter UnSubscribeAll");
        PushSubscribeManager.getInstance();
        AppInfoHolder.getInstance().getContext().getApplicationContext();
        AppHelper.getUserId();
        // Resets per-account values to zero or false: the notification times, the ad-removal
        // duration, the monthly subscription flag, time and state, and reward mode. This way
        // nothing carries over to the next login.
        UserPropertyHelper.getInstance().clear();
        ToastUtil.putString(activity, "pref_new_unimp_notif_time", "0");
        ToastUtil.putString(activity, "pref_new_imp_notif_time", "0");
        ToastUtil.putLong(activity, "remove_ad_duration", 0L);
        ToastUtil.putBoolean(activity, "user_account_monthly", false);
        ToastUtil.putLong(activity, "user_account_monthly_time", 0L);
        ToastUtil.putString(activity, "user_account_monthly_state", "0");
        ReaderHelper.setRewardModeEnabled(activity, false);
        // Posted last, so subscribers reacting to LogoutEvent already see the cleared preferences.
        BusHolder.getBus().post(new LogoutEvent());
    }

    /**
     * The token is supplied by the caller, while platform_code and mobile come from the static
     * fields.
     */
    public static void abandonLogout(final Activity activity, String token) {
        if (!isActivityUnusable(activity)) {
            String url = AppUtils.appendApiHost(new StringBuilder(), "/user/login/abandon/off");
            HashMap params = AppUtils.newMap("token", token);
            params.put("platform_code", LocalBookHelper.getPlatformCode(platformCode));
            params.put("mobile", mobileNumber);
            HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
            requestBuilder.setUrl(url);
            requestBuilder.setParams(params);
            requestBuilder.setResponseClass(PostCommentResult.class);
            requestBuilder.setMethod(HttpRequestMethod.POST);
            requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
            requestBuilder.setCallback(new HttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    PostCommentResult postCommentResult = (PostCommentResult) o;
                    // clearLoginState runs before the result is examined. Local login is therefore
                    // cleared even when the server refuses or returns null.
                    clearLoginState(activity);
                    if (postCommentResult != null) {
                        if (postCommentResult.isOk()) {
                            // Only an ok result closes the screen. A refusal just toasts the
                            // server message and stays open.
                            activity.finish();
                            return;
                        }
                        ToastUtil.showToast(postCommentResult.getMsg());
                    }
                }

                @Override
                public void onFailure(HttpError httpError) {
                    if (httpError != null) {
                        // On failure the local state is cleared only when an error object is
                        // present.
                        clearLoginState(activity);
                        ToastUtil.showToast(httpError.getMessage());
                    }
                }
            });
            HttpRequestBody body = requestBuilder.build();
            HttpManager.getInstance().execute2(body);
        }
    }

    /**
     * Uses ShituApi's base URL, not the API host used by the other two requests, and sends only
     * the token as a GET.
     */
    public static void checkLogoutAllowed(final Activity activity) {
        if (!isActivityUnusable(activity)) {
            String url = ShituApi.defaultBaseUrl() + "/enchashment/isCheck";
            HashMap hashMap = new HashMap();
            hashMap.put("token", AppHelper.getTokenOrEmpty());
            HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
            requestBuilder.setUrl(url);
            requestBuilder.setParams(hashMap);
            requestBuilder.setResponseClass(CheckEnChashmentModel.class);
            requestBuilder.setMethod(HttpRequestMethod.GET);
            requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
            requestBuilder.setCallback(new HttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    CheckEnChashmentModel checkEnChashmentModel = (CheckEnChashmentModel) o;
                    // A null response simply closes the screen, with no message.
                    if (checkEnChashmentModel == null) {
                        activity.finish();
                    } else if (checkEnChashmentModel.isOk() && checkEnChashmentModel.isCheck()) {
                        int loginType = AgreementHelper.getLoginPlatform();
                        Intent intent = new Intent();
                        // Login types -2, 4, 5 and 6 go to ApplyLogoutVerificationActivity. Any
                        // other value, such as 3, goes to
                        // ThirdPartApplyLogoutVerificationActivity.
                        if (loginType == -2 || loginType == 4 || loginType == 5 || loginType == 6) {
                            intent.setClass(activity, ApplyLogoutVerificationActivity.class);
                        } else {
                            intent.setClass(activity, ThirdPartApplyLogoutVerificationActivity.class);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        ToastUtil.showToast("你有待审核的申请，目前不能注销");
                        activity.finish();
                    }
                }

                @Override
                public void onFailure(HttpError httpError) {
                    // With a null error the activity stays open and nothing is shown.
                    if (httpError != null) {
                        ToastUtil.showToast(httpError.getMessage());
                        activity.finish();
                    }
                }
            });
            HttpRequestBody body = requestBuilder.build();
            HttpManager.getInstance().execute2(body);
        }
    }
}
