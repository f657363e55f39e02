/*
 * Handles the result of a delete request made from DiscussAdapter. An HTTP error, or a result that
 * is null or not ok, shows a failure toast. An ok result shows a success toast and posts a
 * DeleteSuccessEvent on the shared bus for its subscribers.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.widget.Toast;

import com.sollalix.zhuishushenqi.bus.community.DeleteSuccessEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;

class DeleteResultCallback implements HttpCallback<DeleteResult> {


    /**
     * Only the adapter's context is used, for the toasts.
     */
    final DiscussAdapter subject;

    DeleteResultCallback(DiscussAdapter subject) {
        this.subject = subject;
    }

    @Override
    public void onFailure(HttpError httpError) {
        ToastUtil.showToast(subject.context, "删除失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(DeleteResult data) {
        // The null check comes first, so an empty response body counts as a failure and never
        // calls isOk.
        if (data != null && data.isOk()) {
            ToastUtil.showToast(subject.context, "删除成功", Toast.LENGTH_SHORT);
            BusHolder.getBus().post(new DeleteSuccessEvent());
        } else {
            ToastUtil.showToast(subject.context, "删除失败", Toast.LENGTH_SHORT);

        }

    }
}
