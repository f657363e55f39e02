/*
 * Handles the result of a table-of-contents request for ReaderTocDialog and moves both the failure
 * and the success handling onto the main thread, where the dialog's list is updated.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.dialog;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

class TocLoadCallback implements HttpCallback
{	
	final ReaderTocDialog dialog;

	TocLoadCallback(ReaderTocDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onFailure(HttpError error)
	{
		CommonUtils.runOnMainThread(new Runnable()
		{
			@Override
			public void run() {
				TocLoadCallback.this.dialog.tocList.finishLoadMore();
			}
		});
	}

	@Override
	public void onSuccess(Object result)
	{
		// The cast throws if the result is not a Toc, before any UI update is scheduled.
		Toc toc = (Toc)result;
		CommonUtils.runOnMainThread(new TocRefreshTask(this));
	}
}
