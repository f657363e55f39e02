/*
 * Handles the red-package fetch that StartupTask starts when the home screen returns to the
 * foreground. A success posts a RedPackageEvent on the bus only when RedPackageHelper reports a
 * new user, and an error is only logged.
 */
package com.sollalix.zhuishushenqi;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.RedPackageEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.RedPackageActiveModel;
import com.sollalix.zhuishushenqi.ui.redpackage.RedPackageHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;

class RedPackageCallback implements com.sollalix.zhuishushenqi.ui.redpackage.RedPackageCallback {
    @Override // com.sollalix.zhuishushenqi.ui.redpackage.RedPackageCallback
    public void onSuccess(Object t) {
        // A result that is not a RedPackageActiveModel throws ClassCastException here.
        RedPackageActiveModel redPackageActiveModel = (RedPackageActiveModel) t;
        if (RedPackageHelper.isNewUser()) {
            BusHolder.getBus().post(new RedPackageEvent());
        }
    }

    @Override // com.sollalix.zhuishushenqi.ui.redpackage.RedPackageCallback
    public void onError(HttpError error) {
        LogUtil.debug("ActivityLifecycleHandler", "onError");
    }
}
