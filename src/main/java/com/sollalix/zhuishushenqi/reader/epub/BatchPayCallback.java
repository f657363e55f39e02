/*
 * Handles the result of a batch chapter purchase for an EpubChapterManager. A non-null, ok
 * response is applied to the manager first. Then, as in every other outcome, control passes to the
 * manager's listener, cast to LoadListener, when one is set; otherwise the current chapter is
 * simply reopened.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;

class BatchPayCallback implements ResultCallback {
	final EpubChapterManager reader;

	BatchPayCallback(EpubChapterManager epubChapterManager) {
		this.reader = epubChapterManager;
	}

	@Override
	public void onError(Object error) {
		// A request error reaches the listener's onError, or with no listener falls back to
		// reopening the chapter.
		if (this.reader.listener != null) {
			((EpubReaderActivity.LoadListener) this.reader.listener).onError();
		} else {
			this.reader.openCurrentChapter();
		}
	}

	@Override
	public void onSuccess(Object data) {
        if (data != null) {
            BatchPayResponse response = (BatchPayResponse) data;
            if (response.isOk()) {
                // Runs before the listener call or reopen, so both come after the response is
                // applied.
                EpubChapterManager.applyBatchPayResponse(this.reader, response);
                if (this.reader.listener != null) {
                    ((EpubReaderActivity.LoadListener) this.reader.listener).onSuccess();
                } else {
                    this.reader.openCurrentChapter();
                }
            } else if (this.reader.listener != null) {
                ((EpubReaderActivity.LoadListener) this.reader.listener).onError();
            } else {
                this.reader.openCurrentChapter();
            }
        } else if (this.reader.listener != null) {
            ((EpubReaderActivity.LoadListener) this.reader.listener).onError();
        } else {
            this.reader.openCurrentChapter();
        }
    }
}
