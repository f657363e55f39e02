/*
 * Wraps two user-facing shitu actions. The first self-binds a promotion token through ShituManager
 * and reports the outcome by toast and an optional BindListener. The second opens the invite web
 * page, or the login screen when no account exists.
 */
package com.sollalix.zhuishushenqi.ui.host;

import android.app.Activity;
import android.text.TextUtils;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BindPromotionResult;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;
import com.sollalix.zhuishushenqi.ui.coin.ShituManager;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.util.AppUtils;

public class ShituHelper {

    public interface BindListener{
        void onSuccess();
        void onFailure();
    }

    public static void bindSelf(String token, BindListener listener) {
        // An empty token or a missing account ends the call silently: neither listener method runs
        // and no toast is shown.
        if (TextUtils.isEmpty(token) || !AppHelper.hasAccount()) {
            // token为空或者没有用户登录
            return;
        }
        ShituManager.getInstance().bindPromotion(token, "selfBinding", AppHelper.getAccount(), new CoinRequest.Callback() {
            @Override
            public void onSuccess(Object o) {
                // A successful HTTP response still counts as a failure when the result is null or
                // isOk is false. In this branch toasts appear only when a listener was supplied,
                // whereas the onFailure path below always shows one.
                BindPromotionResult result = (BindPromotionResult) o;
                if(null != listener){
                    if(null == result){
                        listener.onFailure();
                        ToastUtil.showToast("绑定失败");
                    }else{
                        if(!result.isOk()){
                            listener.onFailure();
                            ToastUtil.showToast(result.getMessage());
                        }else{
                            listener.onSuccess();
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpError error) {
                if(null != listener){
                    listener.onFailure();
                }
                ToastUtil.showToast(AppUtils.newBuilder("绑定失败:")
                        .append(error.toString()).toString());
            }
        });
    }

    public static void inviteFriend(Activity activity, int fromBiCode) {
        // Returns early rather than starting an activity from one that is finishing or already
        // destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (AppHelper.hasAccount()) {
            // fromBiCode is appended to AppConstants.spreadUrl2 with a leading ampersand.
            activity.startActivity(WebIntentFactory.createWebIntent(activity, "邀请好友，坐享收益", AppConstants.spreadUrl2+"&fromBiCode="+fromBiCode));
        } else {
            activity.startActivity(ZssqLoginActivity.createIntent(activity));
        }
    }
}
