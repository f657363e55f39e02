/*
 * Handles the reply to a batch chapter purchase for a ReaderManager. On a usable reply it records
 * each bought chapter's key under its chapter order in the manager's chapterKeys and tells the
 * manager they changed; otherwise it hands the reply to ReaderHelper. When notifyCallbacks is set,
 * the outcome also goes to the first element of the callbacks array, which must then be non-null.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import java.util.List;

class BatchPayCallback implements HttpCallback<BatchPayResponse> {
    final ReaderManager owner;
    final boolean notifyCallbacks;
    final HttpCallback[] callbacks;

    BatchPayCallback(ReaderManager manager, boolean notify, HttpCallback[] holder) {
        this.owner = manager;
        this.notifyCallbacks = notify;
        this.callbacks = holder;
    }

    @Override
    public void onSuccess(BatchPayResponse batchPayResponse) {
        // A reply counts only if it is ok and carries at least one chapter, so an ok reply with an
        // empty list takes the failure path.
        boolean valid = batchPayResponse != null && batchPayResponse.isOk()
                && batchPayResponse.getChapters() != null
                && batchPayResponse.getChapters().size() > 0;
        if (valid) {
            List<BatchPayResponse.ChaptersBean> chapters = batchPayResponse.getChapters();
            for (BatchPayResponse.ChaptersBean item : chapters) {
                owner.chapterKeys.put(item.getOrder(), item.getKey());
            }
            owner.notifyChapterKeysChanged();
            if (notifyCallbacks) {
                callbacks[0].onSuccess(batchPayResponse);
            }
            return;
        }

        ReaderHelper.handleBatchPayResponse(batchPayResponse);
        if (notifyCallbacks) {
            // The error code is the text form of isOk: "false" for a refused reply and "true" for
            // an ok reply without chapters. The message appends the reply's code, or null when
            // there is no reply.
            String code = String.valueOf(batchPayResponse != null && batchPayResponse.isOk());
            callbacks[0].onFailure(new HttpError(code, AppUtils.newBuilder("购买失败: ")
                    .append(batchPayResponse != null ? batchPayResponse.getCode() : null).toString()));
        }

        if (batchPayResponse != null && "COPYRIGHT_EXPIRED".equals(batchPayResponse.getCode())) {
            ToastUtil.showToast(batchPayResponse.getMsg());
        }
    }

    @Override
    public void onFailure(HttpError error) {
        if (notifyCallbacks) {
            callbacks[0].onFailure(error);
        }
        ReaderHelper.handleBatchPayResponse(null);
    }
}
