package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.login.AccountLoginManager;
import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.logout.LogoutHelper;
import com.android.zhuishushenqi.module.task.redpacket.logic.ConvertHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.plugin.core.PlatformFactory;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.ui.user.BindPhoneActivity;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.i0.XiaomiLogin;
import com.zhuishushenqi.R;

import app.prefs.UserPrefs;

/**
 * Sign-in steps shared by the login screen and the other places that sign in (WeChat guides,
 * account re-authorisation): the agreement line and check, the progress HUD, starting a platform's
 * authorisation, submitting its result, and saving and announcing the signed-in account.
 * Login types: -2 phone and SMS code, 0 Weibo, 1 WeChat, 2 QQ, 3 Xiaomi.
 */
public class AgreementHelper {

    /** The login type of the signed-in account, kept with its other properties. */
    private static final String KEY_LOGIN_TYPE = "account.loginType";

    /** Phone number of the last phone login, kept for a pending-cancellation answer. */
    private static String lastMobile = "";

    /**
     * The login type the signed-in account used; -2 (phone) when nobody is signed in or nothing
     * was stored.
     */
    public static int getLoginPlatform() {
        String type = UserPropertyHelper.getInstance().getProperty(KEY_LOGIN_TYPE);
        try {
            return type == null ? -2 : Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return -2;
        }
    }

    /** "登录即表示同意《用户协议》《隐私保护》《侵权申诉》", each title a link in the given colour. */
    public static void bindUserAgreement(Context context, TextView textView, int color) {
        SpannableStringBuilder text = new SpannableStringBuilder("登录即表示同意");
        appendLink(text, "《用户协议》", new UserAgreementSpan(context, color));
        appendLink(text, "《隐私保护》", new PrivacyPolicySpan(context, color));
        appendLink(text, "《侵权申诉》", new TortClaimSpan(context, color));
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(SpannableStringBuilder text, String title, Object span) {
        int start = text.length();
        text.append(title);
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Whether the agreement box is ticked; when it is not and toast is set, says so. */
    public static boolean checkAgreed(CheckBox checkBox, boolean toast) {
        if (checkBox != null && checkBox.isChecked()) {
            return true;
        }
        if (toast) {
            ToastUtil.showToast("请先阅读并同意用户协议");
        }
        return false;
    }

    /** Shows or hides the "登录中..." progress over the activity, on its UI thread. */
    public static void setLoading(boolean loading, Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(loading ? new ShowLoginProgressTask(activity) : new HideProgressTask(activity));
    }

    /**
     * Starts the authorisation of a third-party platform. Xiaomi answers through
     * ShareAuthCallback; the other platforms report to the handler (arg1 1 complete, 2 error,
     * 3 cancel, obj the platform). An activity that is a PluginResultListener gets the platform,
     * so that it can hand its activity results on.
     */
    public static void startLogin(Activity activity, int loginType, Handler handler) {
        AccountLoginManager.getInstance().setAccountType(loginType);
        AccountLoginManager.getInstance().setToken(LocalBookHelper.toAccountCode(loginType));
        if (loginType == 3) {
            XiaomiLogin.startLogin(activity, new ShareAuthCallback(activity));
            return;
        }
        SharePlatform platform = PlatformFactory.getInstance().getPlatform(pluginName(loginType));
        platform.setListener(new PluginHandlerCallback(handler));
        if (activity instanceof PluginResultListener) {
            ((PluginResultListener) activity).onPluginResult(platform);
        }
        platform.login(activity);
    }

    private static String pluginName(int loginType) {
        switch (loginType) {
            case 0:
                return "SinaWeibo";
            case 1:
                return "WeixinNew";
            case 2:
                return "QQ";
            default:
                return "";
        }
    }

    /** Submits a platform's authorisation (open id, access token and profile) under a progress dialog. */
    public static void loginWithPlatform(Activity activity, SharePlatform platform) {
        ProgressDialog dialog = ProgressDialog.show(activity, null, "登录中...", true, false);
        AccountLoginManager manager = AccountLoginManager.getInstance();
        manager.loginByPlatform(LocalBookHelper.getPlatformCode(manager.getAccountType()), platform.getOpenId(),
                platform.getAccessToken(), platform.getNickname(), "", new LoginResultCallback(dialog, activity));
    }

    /** Submits an authorisation code (Xiaomi, Huawei): uid and token as the platform gave them. */
    public static void loginWithAuthCode(Activity activity, String uid, String token) {
        AccountLoginManager manager = AccountLoginManager.getInstance();
        manager.loginByPlatformChannel(LocalBookHelper.getPlatformCode(manager.getAccountType()), uid, token,
                new LoginResponseCallback(activity));
    }

    /** Submits a WeChat authorisation; the account is saved as soon as the server accepts it. */
    public static void openAgreement(Activity activity, String uid, String token) {
        AccountLoginManager.getInstance().loginByPlatform(LocalBookHelper.getPlatformCode(1), uid, token, "", "",
                new LoginSuccessCallback(activity));
    }

    /** Submits a phone number and its SMS code; codeType is the validation that sent the code. */
    public static void loginWithMobile(Activity activity, String mobile, String smsCode, String codeType) {
        lastMobile = mobile;
        AccountLoginManager.getInstance().setAccountType(-2);
        setLoading(true, activity);
        AccountLoginManager.getInstance().loginByMobile(mobile, smsCode, codeType, new LoginFailureCallback(activity));
    }

    /** Keeps the account as the signed-in one, with the login type it used. */
    public static void saveAccount(Account account, int loginType) {
        UserPropertyHelper helper = UserPropertyHelper.getInstance();
        helper.saveAccount(account);
        helper.putString(KEY_LOGIN_TYPE, String.valueOf(loginType));
    }

    /** A login the server accepted: the account replaces the previous one, then the login completes. */
    public static void onLoginSucceeded(Account account, int loginType, Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AppHelper.clearAccount();
        UserPrefs.clearInstances();
        saveAccount(account, loginType);
        ConvertHelper.getInstance().requestConvertNumAfterLogin(new AccountLoginTask(account, loginType, activity));
    }

    /**
     * A login the server refused or that failed. An account waiting for its cancellation gets the
     * choice to withdraw it (LogoutCancelActivity) or to leave it; any other failure is shown.
     */
    public static void onLoginFailed(Account account, Activity activity, int loginType, String message) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (account != null && "Waiting_Login_Off".equals(account.getCode())) {
            LogoutHelper.platformCode = loginType;
            LogoutHelper.mobileNumber = loginType == -2 ? lastMobile : "";
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_login_off_pending, null);
            AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
            view.findViewById(R.id.btn_login_off_cancel)
                    .setOnClickListener(new LogoutCancelListener(dialog, account.getToken(), activity));
            view.findViewById(R.id.btn_login_off_confirm).setOnClickListener(new LogoutConfirmListener(dialog, activity));
            dialog.show();
            return;
        }
        if (account != null && ("INVALID_CODE".equals(account.getCode()) || "INVALID_PARAMS".equals(account.getCode()))) {
            ToastUtil.showToast(activity, "请输入正确的验证码");
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(activity, message);
        } else {
            ToastUtil.showToast(activity, "登录失败，请检查网络或者稍后再试");
        }
    }

    /**
     * Last step of every login: the balance is fetched, and the login is announced on the bus with
     * the source the login screen was opened from. An account without a phone number signed in
     * through a platform is first asked to bind one (BindPhoneActivity announces the login when it
     * closes). The login screen closes with RESULT_OK.
     */
    public static void completeLogin(Account account, int loginType, Activity activity) {
        AccountLoginManager.getInstance().refreshBalance(account);
        LoginConstants.Source source = LoginSourceHolder.getInstance().getSource();
        if (activity != null && loginType != -2 && !account.isBindMobile()) {
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            intent.putExtra("isFromAuthLogin", true);
            intent.putExtra("doTestIn", true);
            intent.putExtra("KEY_SOURCE", source);
            activity.startActivity(intent);
        } else {
            LoginEvent event = new LoginEvent(account);
            event.setSource(source);
            BusHolder.getBus().post(event);
        }
        ToastUtil.showToast("登录成功");
        if (activity instanceof ZssqLoginActivity) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
