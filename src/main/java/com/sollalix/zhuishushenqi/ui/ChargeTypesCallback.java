package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.ChargeTypes;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;

/**
 * The charge products of ZSChargeActivity: an ok answer builds its pay-method tabs and plan list.
 */
class ChargeTypesCallback implements HttpCallback<ChargeTypes> {
    final ZSChargeActivity activity;

    ChargeTypesCallback(ZSChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpError error) {
        ToastUtil.showToast(activity, "获取充值信息失败，请检查网络");
    }

    @Override
    public void onSuccess(ChargeTypes chargeTypes) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (chargeTypes == null || !chargeTypes.isOk() || chargeTypes.getTypes() == null) {
            ToastUtil.showToast(activity, "获取充值信息失败");
            return;
        }
        ZSChargeActivity.setupPayItems(activity, chargeTypes.getTypes());
    }
}
