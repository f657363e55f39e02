/*
 * Extends BaseView with four callbacks: one each for UserInfo, PayBalance and UserShituInfoBean
 * data, plus onLoadComplete, which takes no arguments.
 */
package com.sollalix.zhuishushenqi.views;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserShituInfoBean;

public interface UserInfoView extends BaseView {
    void onLoadComplete();

    void showShituInfo(UserShituInfoBean userShituInfoBean);

    void showPayBalance(PayBalance payBalance);

    void showUserInfo(UserInfo userInfo);
}
