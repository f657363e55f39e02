/*
 * Manages HMS account sign-in through one shared instance, bound to the caller's activity by a
 * weak reference in the base helper. initService builds the AccountAuthService once and asks for
 * both an ID token and an access token. silentSignIn and signOut call initService first, so the
 * service exists before use. A successful silent sign-in posts a UserInfoEvent on the app bus with
 * the account's token, open ID, display name and avatar. An ApiException failure falls back to the
 * interactive sign-in page.
 */
package com.sollalix.zhuishushenqi.pay.huaweipay;

import android.app.Activity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.UserInfoEvent;
import com.sollalix.zhuishushenqi.util.LogUtil;

public class HuaweiAccountManager extends HuaweiApiHelper {
    public static final String TAG2 = "b";
    private AccountAuthService authService;
    private static HuaweiAccountManager instance;

    /**
     * Creates the instance lazily, and every call replaces its activity, so sign-in pages open
     * from the last caller's activity. initService gets the activity that is current at its first
     * call, and later calls don't rebuild the service.
     */
    public static HuaweiAccountManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new HuaweiAccountManager();
        }
        instance.setActivity(activity);
        return instance;
    }

    /**
     * Dropping the instance also drops its cached authService, so the next instance builds a fresh
     * service on its first initService.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Does nothing once the weakly held activity is gone; otherwise the sign-in result comes back
     * to that activity's onActivityResult with request code 1003.
     */
    static void launchSignIn(HuaweiAccountManager mgr) {
        if (mgr.getActivity() != null) {
            mgr.getActivity().startActivityForResult(mgr.authService.getSignInIntent(), 1003);
        }
    }

    public void initService() {
        if (authService == null) {
            // 添加您的参数。
            AccountAuthParams mParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                    .setIdToken()// 设置id_token并返回ID令牌信息。
                    .setAccessToken() // 除id_token之外，还返回access_token
                    .createParams(); // 实例化参数。
            // 使用getService方法来获取AccountAuthService实例。
            authService = AccountAuthManager.getService(getActivity(), mParams);
        }
    }

    public void silentSignIn() {
        initService();
        Task<AuthAccount> task = authService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {

            @Override
            public void onSuccess(AuthAccount authAccount) {
                // 调用成功，获取AuthAccount对象
                LogUtil.info(TAG2, "silentSignIn success");
                // Only a non-null account is posted; subscribers get the access token, not the ID
                // token.
                if (authAccount != null) {
                    BusHolder.getBus().post(new UserInfoEvent(authAccount.getAccessToken(), authAccount.getOpenId(), authAccount.getDisplayName(), authAccount.getAvatarUri().toString()));
                }

            }
        });
        task.addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception exception) {
                // 调用异常，调用失败
                if (exception instanceof ApiException) {
                    //静默登录失败需要拉起页面登录
                    launchSignIn(HuaweiAccountManager.this);
                }
            }
        });
    }

    /**
     * The outcome is only logged either way; no event is posted, so UserInfoEvent subscribers are
     * not told about the sign-out.
     */
    public void signOut() {
        initService();
        Task<Void> task = authService.signOut();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                // 调用成功，已退出登录
                LogUtil.info(TAG2, "signOut Success");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception exception) {
                // 调用异常，退出登录失败
                LogUtil.info(TAG2, "signOut fail");
            }
        });
    }
}
