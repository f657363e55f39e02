/*
 * Handles a delete response of type Root from DiscussAdapter the same way DeleteResultCallback
 * does. An HTTP error, or a body that is null or not ok, shows a failure toast. An ok body shows a
 * success toast and then posts a DeleteSuccessEvent on the shared bus.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.widget.Toast;

import com.sollalix.zhuishushenqi.bus.community.DeleteSuccessEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;

class RootDeleteCallback implements HttpCallback<Root> {


    /**
     * Only the adapter's context is used, for the toasts.
     */
    final DiscussAdapter subject;

    RootDeleteCallback(DiscussAdapter subject) {
        this.subject = subject;
    }

    @Override
    public void onFailure(HttpError httpError) {
        ToastUtil.showToast(subject.context, "删除失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(Root data) {
        // The null check comes first, so an empty body is treated as a failure and isOk is never
        // called on it.
        if (data != null && data.isOk()) {
            ToastUtil.showToast(subject.context, "删除成功", Toast.LENGTH_SHORT);
            BusHolder.getBus().post(new DeleteSuccessEvent());
        } else {
            ToastUtil.showToast(subject.context, "删除失败", Toast.LENGTH_SHORT);
        }

    }
}
