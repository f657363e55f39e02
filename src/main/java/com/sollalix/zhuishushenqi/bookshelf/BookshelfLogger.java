/*
 * Sends a fire-and-forget POST that records a book against a user token. The URL is built once in
 * the static initializer. Each logBookshelf call posts the two values through HttpManager with
 * OkRoot as the response class and empty callbacks, so neither the result nor any error reaches
 * the caller.
 */
package com.sollalix.zhuishushenqi.bookshelf;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.OkRoot;
import app.util.AppUtils;

import java.util.HashMap;

public class BookshelfLogger
{
	private static String logUrl;

	/**
	 * Runs once when the class loads, so every later logBookshelf call reuses the same logUrl.
	 */
	static
	{
		StringBuilder urlBuilder = new StringBuilder();
		String apiSourceId = ApiService.apiSourceId;
		logUrl = AppUtils.appendTwoStrings(urlBuilder, "https://community.reader.example", "/bookAid/bookshelf/log");
	}

	public static void logBookshelf(String book, String token)
	{
		HashMap<String, String> params = AppUtils.newMapTwoPairs("book", book, "token", token);
		HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
		builder.setUrl(logUrl);
		builder.setResponseClass(OkRoot.class);
		builder.setUiThread(HttpRequestBody.HttpUiThread.ISBACKGROUND);
		builder.setParams(params);
		// Both handlers are empty, so success and failure are discarded here.
		builder.setCallback(new HttpCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
			}

			@Override
			public void onFailure(HttpError error)
			{
			}
		});
		builder.setMethod(HttpRequestMethod.POST);

		HttpRequestBody httpRequestBody = builder.build();
		HttpManager.getInstance().execute2(httpRequestBody);
	}
}
