/*
 * Callback for an OpenWinMoneyBean request that does nothing on success or failure, so that
 * request's result has no effect here.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.OpenWinMoneyBean;

class OpenWinMoneyCallback implements HttpCallback<OpenWinMoneyBean> {
    OpenWinMoneyCallback() {
    }

    @Override
    public void onSuccess(OpenWinMoneyBean openWinMoneyBean) {
    }

    @Override
    public void onFailure(HttpError httpError) {
    }
}
