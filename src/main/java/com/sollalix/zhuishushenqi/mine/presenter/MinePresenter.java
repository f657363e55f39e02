/*
 * Drives the account screen. It loads the coin balance and the profile through the injected mine
 * helper, checks for a red package and fetches Shitu info, each reporting back to the
 * UserInfoView. A successful profile is cached to internal storage under "savedObject_userinfo"
 * and copied into the stored Account. It is then broadcast with an AccountUpdateEvent and passed
 * to ExtDataProvider, and failed loads fall back to that cached copy. The two helper-based loads
 * need mineHelper injected through PresenterInjector first; the red package and Shitu calls use
 * static or freshly built requesters.
 */
package com.sollalix.zhuishushenqi.mine.presenter;

import android.text.TextUtils;

import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.MineRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.event.AccountUpdateEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.views.UserInfoView;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.RedPackageActiveModel;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserShituInfoBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.redpackage.RedPackageCallback;
import com.sollalix.zhuishushenqi.ui.redpackage.RedPackageHelper;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;
import com.sollalix.zhuishushenqi.ui.coin.ShituManager;
import com.sollalix.zhuishushenqi.ui.coin.task.ShituInfoRequest;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import app.info.AppInfoHolder;
import analytics.ExtDataProvider;

import java.util.HashMap;

public class MinePresenter extends BasePresenter<UserInfoView> implements com.android.base.BasePresenter<UserInfoView> {

    /**
     * 我的账号 信息
     */
    MineRetrofitHelper mineHelper;

    public MinePresenter() {

    }

    //获取帐号的书币
    public void loadBalance() {
        // The balance reply is handled in three ways: ok shows it, "TOKEN_INVALID" shows a
        // re-login hint, and any other non-empty code is shown verbatim. An empty code shows
        // nothing, and this class's onError adds no handling of its own.
        mineHelper.getBalance()
                .compose(RxTransformers.<PayBalance>bindToLifecycle(view))
                .subscribe(new NormalSubscriber<PayBalance>(view) {
                    @Override
                    public void onSuccess(PayBalance balance) {
                        if (balance != null) {
                            if (balance.isOk()) {
                                view.showPayBalance(balance);
                            } else {
                                // TextUtils.equals accepts null, so a null code falls through to
                                // the isEmpty check and shows no message.
                                if (TextUtils.equals(balance.getCode(), "TOKEN_INVALID")) {
                                    view.showErrorMsg("帐号无效或过期，请退出登录后重试");
                                } else if (!TextUtils.isEmpty(balance.getCode())) {
                                    view.showErrorMsg(balance.getCode());
                                }
                            }

                        } else {
                            view.showErrorMsg("未知错误");
                        }
                    }

                    @Override
                    public void onError(ErrorType type, String message) {

                    }
                });
    }

    //获取个人资料
    public void loadPersonalInfo() {
        mineHelper.getPersonalMes()
                .compose(RxTransformers.<UserInfo>bindToLifecycle(view))
                .subscribe(new NormalSubscriber<UserInfo>(view) {
                    // On a failed request the error is shown first, then the last cached profile,
                    // if one exists, is displayed so the screen still has data.
                    @Override
                    public void onError(ErrorType type, String message) {
                        view.showErrorMsg(message);
                        UserInfo userInfo = (UserInfo) FileCacheUtils.
                                readInternalObject("savedObject_userinfo");
                        if (userInfo != null) {
                            view.showUserInfo(userInfo);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo mesBean) {
                        if (mesBean != null) {
                            if (mesBean.isOk()) {
                                view.showUserInfo(mesBean);
                                // 保存数据
                                FileCacheUtils.writeInternalObject(mesBean,
                                        "savedObject_userinfo");
                                // The profile was just cached under the same key the error paths
                                // read, so later failed loads show this copy. Only a logged-in
                                // Account is updated: its User gets id, nickname, avatar, level,
                                // type and mobile overwritten.
                                Account account = AppHelper.getAccount();
                                if (account != null) {
                                    User user = account.getUser();
                                    user.setId(mesBean.getId());
                                    user.setNickname(mesBean.getNickname());
                                    user.setAvatar(mesBean.getAvatar());
                                    user.setLv(mesBean.getLv());
                                    user.setType(mesBean.getType());
                                    user.setMobile(mesBean.getMobile());
                                    // Gender is copied only when non-blank, so an empty server
                                    // gender keeps the locally stored value.
                                    if (!(AppUtils.isBlank(mesBean.getGender()))) {
                                        user.setGender(mesBean.getGender());
                                    }
                                    // Saving and posting share one try block. If saveAccount
                                    // throws, no AccountUpdateEvent is posted and the exception is
                                    // only printed.
                                    try {
                                        UserPropertyHelper.getInstance().saveAccount(account);
                                        BusHolder.getBus().post(
                                                new AccountUpdateEvent());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Nickname and sex are handed to ExtDataProvider on every ok load,
                                // whether or not an Account is logged in.
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("nick_name", mesBean.getNickname());
                                params.put("sex", mesBean.getUserSex());
                                ExtDataProvider.putExtData(params);

                            } else {
                                // A not-ok reply shows its code as the message. "TOKEN_INVALID"
                                // additionally logs the user out using the application context
                                // from AppInfoHolder.
                                view.showErrorMsg(mesBean.getCode());
                                if ("TOKEN_INVALID".equals(mesBean.getCode())) {
                                    AppHelper.logout(
                                            AppInfoHolder.getInstance().getContext());
                                }
                            }

                        } else {
                            // A null body is treated like a failed request: a message, then the
                            // cached profile as fallback.
                            view.showErrorMsg("载入失败");
                            UserInfo userInfo = (UserInfo) FileCacheUtils.
                                    readInternalObject("savedObject_userinfo");
                            if (userInfo != null) {
                                view.showUserInfo(userInfo);
                            }
                        }
                    }
                });
    }

    /**
     * 检查红包
     */
    public void checkRedPackage() {
        // Only success is reported, through onLoadComplete; the fetched model is not passed on and
        // errors are dropped.
        RedPackageHelper.fetchRedPackage(new RedPackageCallback<RedPackageActiveModel>() {
            @Override
            public void onSuccess(RedPackageActiveModel redPackageActiveModel) {
                view.onLoadComplete();
            }

            @Override
            public void onError(HttpError error) {
            }
        });
    }

    /**
     * 师徒信息
     */
    public void loadShituInfo() {
        ShituManager.getInstance();
        // Unlike the lifecycle-bound loads, this callback checks the view for null itself, and it
        // shows data only when the reply is non-null and ok.
        CoinRequest.Callback<UserShituInfoBean> callback = new CoinRequest.Callback<UserShituInfoBean>() {
            @Override
            public void onSuccess(UserShituInfoBean data) {
                if (data != null && data.isOk() && view != null) {
                    view.showShituInfo(data);
                }
            }

            @Override
            public void onFailure(HttpError error) {
            }
        };
        // A new ShituInfoRequest is built on each call.
        new ShituInfoRequest().fetchShituInfo(callback);
    }


}
