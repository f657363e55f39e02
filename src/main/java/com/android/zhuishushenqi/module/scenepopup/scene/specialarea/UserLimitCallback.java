package com.android.zhuishushenqi.module.scenepopup.scene.specialarea;

import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.crypto.UserLimitFailedEvent;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.community.BaseModel;

/**
 * 用户限定请求回调
 */
class UserLimitCallback implements HttpCallback {
    @Override
    public void onFailure(HttpError error) {

        BusHolder.getBus().post(new UserLimitFailedEvent());
    }

    @Override
    public void onSuccess(Object result) {
        BaseModel bookListModel = (BaseModel) result;
        if (bookListModel.ok) {
            SpecialAreaBookRepository.fetchBooks();
        } else {
            BusHolder.getBus().post(new UserLimitFailedEvent());
        }
    }
}
