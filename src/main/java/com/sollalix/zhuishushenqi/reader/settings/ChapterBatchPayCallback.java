/*
 * Stores chapter keys from a batch purchase reply in the ReaderManager's chapterKeys under each
 * chapter's order, then notifies the manager. Unlike BatchPayCallback, it accepts an empty chapter
 * list and reports to no outside callback.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;

class ChapterBatchPayCallback implements HttpCallback<BatchPayResponse> {
    final ReaderManager owner;

    ChapterBatchPayCallback(ReaderManager manager) {
        this.owner = manager;
    }

    @Override
    public void onSuccess(BatchPayResponse batchPayResponse) {
        if (batchPayResponse == null || !batchPayResponse.isOk() || batchPayResponse.getChapters() == null) {
            ReaderHelper.handleBatchPayResponse(batchPayResponse);
            if (batchPayResponse != null && !batchPayResponse.isOk() && "COPYRIGHT_EXPIRED".equals(batchPayResponse.getCode())) {
                ToastUtil.showToast(batchPayResponse.getMsg());
                return;
            }
            return;
        }
        for (int i = 0; i < batchPayResponse.getChapters().size(); i++) {
            // Chapters with a blank key are skipped, which leaves any entry already stored for
            // that order unchanged.
            if (!SystemUtils.AppUtils.isBlank(batchPayResponse.getChapters().get(i).getKey())) {
                owner.chapterKeys.put(batchPayResponse.getChapters().get(i).getOrder(),
                        batchPayResponse.getChapters().get(i).getKey());
            }
        }
        owner.notifyChapterKeysChanged();
    }

    @Override
    public void onFailure(HttpError error) {
        ReaderHelper.handleBatchPayResponse(null);
    }
}
