/*
 * Adapts an HttpCallback to a ResultCallback for the bought-chapter-key requests. Non-null results
 * pass to onSuccess, null results are dropped, and every failure reaches onError with null in
 * place of the HttpError.
 */
package com.sollalix.zhuishushenqi.comic;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;

class ForwardingCallback implements HttpCallback
{
	final ResultCallback callback;

	ForwardingCallback(PurchaseRepository repository, ResultCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result)
	{
		if (result != null)
		{
			callback.onSuccess(result);
		}
	}

	@Override
	public void onFailure(HttpError error)
	{
		// the error itself is not passed on
		callback.onError(null);
	}
}
