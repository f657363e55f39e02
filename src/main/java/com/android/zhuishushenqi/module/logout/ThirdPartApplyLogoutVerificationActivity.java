package com.android.zhuishushenqi.module.logout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhuishushenqi.model.event.WXLoginResultEvent;
import com.android.zhuishushenqi.module.login.AccountLoginManager;
import com.android.zhuishushenqi.module.login.helper.AgreementHelper;
import com.android.zhuishushenqi.module.login.helper.PluginResultListener;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.UserInfoEvent;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiAccountManager;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.plugin.social.wechat.login.SocialLoginUserInfo;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.i0.XiaomiLogin;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

/**
 * Re-verifies the user's login before submitting deactivation. The confirm button branches on
 * AgreementHelper.getLoginPlatform(). Results come back by several routes: the Xiaomi callback,
 * messages to this Handler.Callback from AgreementHelper.startLogin, and the bus events
 * UserInfoEvent and WXLoginResultEvent. Each successful route hands a uid and an access token to
 * LogoutHelper.logout. A plugin that reports itself through onPluginResult also receives this
 * activity's onActivityResult calls. The bus is registered in onCreate, so the event handlers only
 * fire after that.
 */
@NBSInstrumented
public class ThirdPartApplyLogoutVerificationActivity extends BaseActivity implements Handler.Callback, PluginResultListener {
    /**
     * Created in onCreate with this activity as its callback, then passed to
     * AgreementHelper.startLogin so login outcomes reach handleMessage.
     */
    private Handler handler;
    /**
     * Null until onPluginResult supplies it. Until then, activity results are not forwarded.
     */
    private SharePlatform loginPlugin;

    // arg1: 1 = login succeeded, 2 = login failed, 3 = login cancelled
    @Override
    public boolean handleMessage(Message message) {
        // message.obj is cast before the switch, but only case 1 reads it. Returning false lets
        // the Handler's own handleMessage run as well, as Handler.Callback specifies.
        SharePlatform sharePlatform = (SharePlatform) message.obj;
        switch (message.arg1) {
            case 1:
                // The openId goes in as uid and the access token as platform_token. finish()
                // follows right after the request is queued, because LogoutHelper checked the
                // activity's usability when it built the request.
                LogoutHelper.logout(this, "", "", sharePlatform.getOpenId(), sharePlatform.getAccessToken(), "");
                finish();
                return false;
            case 2:
                ToastUtil.showToast(AccountLoginManager.getInstance().getToken() + "登录失败，建议联系客服");
                finish();
                return false;
            case 3:
                ToastUtil.showToast(AccountLoginManager.getInstance().getToken() + "登录取消");
                finish();
                return false;
            default:
                return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Activity results are forwarded to the plugin only after it has registered itself through
        // onPluginResult.
        if (this.loginPlugin != null) {
            this.loginPlugin.onActivityResult(this, requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        setActionTitle("账号注销验证");
        setContentView(R.layout.activity_logout_third_part);
        // Any exception from registration is swallowed. In that case the screen still works, but
        // no bus events reach it.
        try {
            BusHolder.getBus().register(this);
        } catch (Exception e) {
        }
        this.handler = new Handler(this);
        SmartImageView avatarView = (CircularSmartImageView) findViewById(R.id.iv_avatar);
        TextView userNameText = (TextView) findViewById(R.id.user_name);
        TextView userIdText = (TextView) findViewById(R.id.user_id);
        Account account = AppHelper.getAccount();
        // User details are filled only when both the account and its user exist. Otherwise the
        // layout defaults remain.
        if (!(account == null || account.getUser() == null)) {
            userNameText.setText(account.getUser().getNickname());
            userIdText.setText(account.getUser().getId());
            avatarView.setImageUrl(account.getUser().getFullAvatar());
        }
        findViewById(R.id.confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                int loginType = AgreementHelper.getLoginPlatform();
                if (-2 == loginType) {
                    CommonHelper.startVerification(ThirdPartApplyLogoutVerificationActivity.this);
                } else if (3 == loginType) {
                    XiaomiLogin.startLogin(ThirdPartApplyLogoutVerificationActivity.this, new XiaomiLogin.LoginCallback() {
                        @Override
                        public void onSuccess(String accessToken) {
                            LogoutHelper.logout(ThirdPartApplyLogoutVerificationActivity.this, "", "", String.valueOf(AppConstants.pushAppId), accessToken, "");
                        }

                        @Override
                        public void onFailure() {
                            ToastUtil.showToast("小米授权异常，请重新授权");
                            ThirdPartApplyLogoutVerificationActivity.this.finish();
                        }
                    });
                } else {
                    // Every other login type reports back through handler, which leads to
                    // handleMessage.
                    AgreementHelper.startLogin(ThirdPartApplyLogoutVerificationActivity.this, loginType, ThirdPartApplyLogoutVerificationActivity.this.handler);
                }
                // The tracking calls bracket the click body and run after every branch.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // signOut runs only where Huawei sign-in is available, but clearInstance runs on every destroy.
        if (CommonHelper.isHuaweiPayAvailable()) {
            HuaweiAccountManager.getInstance(this).signOut();
        }
        HuaweiAccountManager.clearInstance();
    }

    @Subscribe
    public void onHuaweiLoginEvent(UserInfoEvent userInfoEvent) {
        // A null event, or one missing either uid or token, toasts and closes. Otherwise the
        // request is sent and, unlike the handler path, this screen stays open.
        String uid = userInfoEvent != null ? userInfoEvent.uid : null;
        String token = userInfoEvent != null ? userInfoEvent.accessToken : null;
        if (uid == null || token == null) {
            Toast.makeText(this, "授权异常，请重新授权", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        LogoutHelper.logout(this, "", "", uid, token, "");
    }

    @Subscribe
    public void onWXLoginResult(final WXLoginResultEvent wXLoginResultEvent) {
        // Otto delivers events on the posting thread, so the handling is moved onto the UI thread
        // before it finishes the activity or shows a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wXLoginResultEvent != null) {
                    SocialLoginUserInfo socialLoginUserInfo = wXLoginResultEvent.getSocialLoginUserInfo();
                    String errorMsg = wXLoginResultEvent.getErrorMsg();
                    // User info present means submit and close. Without it the screen closes and
                    // errorMsg is toasted. A null event does nothing at all.
                    if (socialLoginUserInfo != null) {
                        LogoutHelper.logout(ThirdPartApplyLogoutVerificationActivity.this, "", "", socialLoginUserInfo.getUid(), socialLoginUserInfo.getToken(), "");
                        ThirdPartApplyLogoutVerificationActivity.this.finish();
                        return;
                    }
                    ThirdPartApplyLogoutVerificationActivity.this.finish();
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    @Override
    public void onPluginResult(SharePlatform sharePlatform) {
        // Stored so onActivityResult can hand results to this plugin.
        this.loginPlugin = sharePlatform;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // This and the remaining lifecycle overrides only wrap the superclass call with NBS begin
        // and end hooks. Begin hooks go before super and end hooks after it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
