package com.sollalix.zhuishushenqi.comic;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.PurchaseChapterResult;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.mineno.encrypt.sdk.ZsApiClient;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;

public class PurchaseRepository
{
	private static PurchaseRepository instance;

	private PurchaseRepository()
	{
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static PurchaseRepository getInstance()
	{
		if (instance == null)
		{
			instance = new PurchaseRepository();
		}
		return instance;
	}

	/**
	 * Buys chapterNum chapters starting at startSeqId. Every argument is sent as a POST body
	 * field, alongside fixed platform and content fields and the current delivery channel.
	 */
	public void batchBuy(String cp, String bookId, String startSeqId, String chapterNum,
			String userToken, final ResultCallback callback)
	{
		HashMap<String, String> paramMap = AppUtils.newMapTwoPairs("cp", cp, "bookId", bookId);
		paramMap.put("startSeqId", startSeqId);
		paramMap.put("chapterNum", chapterNum);
		String falseStr = "false";
		// isiOS is always sent as false for these batch purchases.
		paramMap.put("isiOS", falseStr);
		paramMap.put("contentType", "picture");
		paramMap.put("token", userToken);
		paramMap.put("platform", "android");
		paramMap.put("productLine", "1001");
		String deliveryChannel = ChannelHelper.getDeliveryChannel();
		paramMap.put("deliveryChannel", deliveryChannel);
		// Headers live in a map separate from the body fields: the SDK token goes only into the
		// third-token header, while userToken travels in the body.
		HashMap<String, String> _paramMap = new HashMap<String, String>();
		String token = ZsApiClient.getToken();
		_paramMap.put("third-token", token);
		HttpManager httpManager = HttpManager.getInstance();
		HttpRequestMethod POST = HttpRequestMethod.POST;
		StringBuilder builder = new StringBuilder();
		String apiSourceId = ApiService.apiSourceId;
		String baseUrl = "https://auth.reader.example";
		String path = "/purchase/crypto/v2/batchBuy";
		String host = AppUtils.appendTwoStrings(builder, baseUrl, path);
		final Class<BatchPayResponse> _default = BatchPayResponse.class;
		HttpCallback callback1 = new HttpCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				// The caller is notified before the response is inspected, so the toast and the
				// ReaderHelper call come afterwards and cannot stop the callback from running.
				callback.onSuccess(result);

				try
				{
					// If result is not a BatchPayResponse, the cast throws and the catch hands
					// null to ReaderHelper. A null result instead reaches ReaderHelper as null
					// through the next call.
					BatchPayResponse _result = (BatchPayResponse) result;
					boolean meetFailCondition = false;
					String code = null;
					ReaderHelper.handleBatchPayResponse(_result);
					if (_result != null)
					{
						boolean ok = _result.isOk();
						if (!ok)
						{
							code = _result.getCode();
							String COPYRIGHT_EXPIRED = "COPYRIGHT_EXPIRED";
							boolean equals = COPYRIGHT_EXPIRED.equals(code);
							if (equals)
							{
								meetFailCondition = true;
							}
						}
						if (meetFailCondition)
						{
							String msg = _result.getMsg();
							ToastUtil.showToast(msg);
						}
					}
				}catch (Exception e)
				{
					e.printStackTrace();
					ReaderHelper.handleBatchPayResponse(null);
				}
			}

			@Override
			public void onFailure(HttpError error)
			{
				callback.onError(error);
				// On failure ReaderHelper is told with null, the same value it gets when the
				// success path cannot read the response.
				ReaderHelper.handleBatchPayResponse(null);
			}
		};
		httpManager.postWithHeaders(POST, host, paramMap, _default, callback1, _paramMap);
	}

	/**
	 * Every argument is formatted into the query string, so the GET carries no body map, and the
	 * response is parsed as BatchPayPriceResponse.
	 */
	public void loadBatchPrice(String bookId, String startSeqId, String chapterNum,
			String userToken, String cp, final ResultCallback callback)
	{
		StringBuilder builder = new StringBuilder();
		String apiSourceId = ApiService.apiSourceId;
		String baseUrl = "https://auth.reader.example";
		builder.append(baseUrl);
		String format = "/purchase/v2/batchInfo?bookId=%s&isiOS=false&startSeqId=%s&chapterNum=%s&type=picture&token=%s&cp=%s&platform=android";
		Object[] args = new Object[] {bookId, startSeqId, chapterNum, userToken, cp };
		String url = AppUtils.appendFormatted(format, args, builder);
		final Class<BatchPayPriceResponse> _default = BatchPayPriceResponse.class;
		HttpCallback callback1 = new HttpCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				// A null result is dropped without calling either callback method, so the caller
				// hears nothing in that case.
				if (result != null)
				{
					callback.onSuccess(result);
				}
			}

			@Override
			public void onFailure(HttpError error)
			{
				callback.onError(error);
			}
		};
		HashMap<String, String> _paramMap = new HashMap<String, String>();
		String token = ZsApiClient.getToken();
		_paramMap.put("third-token", token);
		HttpManager httpManager = HttpManager.getInstance();
		HttpRequestMethod GET = HttpRequestMethod.GET;
		httpManager.postWithHeaders(GET, url, null, _default, callback1, _paramMap);
	}

	/**
	 * Buys the chapter identified by order. Besides the fixed fields, it sends the channel id, the
	 * delivery channel and the app version name.
	 */
	public void buyChapter(String bookId, String order, String userToken, String autoBuy,
			final ResultCallback callback)
	{
		HashMap<String, String> paramMap = AppUtils.newMapTwoPairs("bookId", bookId, "isIos", "false");
		paramMap.put("order", order);
		paramMap.put("token", userToken);
		paramMap.put("contentType", "picture");
		paramMap.put("platform", "android");
		paramMap.put("productLine", "1001");
		String channelId = ChannelHelper.getChannelId();
		paramMap.put("channelId", channelId);
		// channelId is reused to hold the delivery channel after its first value has already been
		// stored under the channelId key.
		channelId = ChannelHelper.getDeliveryChannel();
		paramMap.put("deliveryChannel", channelId);
		AppInfoHolder instance = AppInfoHolder.getInstance();
		instance.getContext();
        String appVersion = AppHelper.getVersionName();
		paramMap.put("appVersion", appVersion);
		String trueStr = "true";
		// Only the exact string true adds type=auto. Null, TRUE or any other value leaves type
		// out, because equals is called on the literal.
		boolean equals = trueStr.equals(autoBuy);
		if (equals)
		{
			String auto = "auto";
			paramMap.put("type", auto);
		}
		HashMap<String, String> _paramMap = new HashMap<String, String>();
		String token = ZsApiClient.getToken();
		_paramMap.put("third-token", token);
		HttpManager httpManager = HttpManager.getInstance();
		HttpRequestMethod POST = HttpRequestMethod.POST;
		StringBuilder builder = new StringBuilder();
		String apiSourceId = ApiService.apiSourceId;
		String baseUrl = "https://auth.reader.example";
		String path = "/purchase/crypto/v2/buy";
		String host = AppUtils.appendTwoStrings(builder, baseUrl, path);
        final Class<PurchaseChapterResult> _default = PurchaseChapterResult.class;
        HttpCallback _callback = new HttpCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				callback.onSuccess(result);
			}

			@Override
			public void onFailure(HttpError error)
			{
				callback.onError(error);
			}
		};
		httpManager.postWithHeaders(POST, host, paramMap, _default, _callback, _paramMap);
	}

	/**
	 * isMonthlyUser chooses between the monthly bought-chapters path, which also adds
	 * platform=android, and the plain path. Both parse ComicChapterKeysRoot and reply through
	 * ForwardingCallback, so a null result is dropped and a failure reaches onError as null.
	 */
	public void loadBoughtChapterKeys(String bookId, String userToken, boolean isMonthlyUser,
			ResultCallback callback)
	{
		if (isMonthlyUser)
		{
			StringBuilder builder = new StringBuilder();
			String apiSourceId = ApiService.apiSourceId;
			String baseUrl = "https://auth.reader.example";
			builder.append(baseUrl);
			String format = "/purchase/crypto/v2/monthly/book/chapters/bought?bookId=%s&contentType=picture&token=%s&platform=android";
			Object[] args = new Object[] {bookId, userToken };
			String url = AppUtils.appendFormatted(format, args, builder);
			HashMap<String, String> _paramMap = new HashMap<String, String>();
			String token = ZsApiClient.getToken();
			_paramMap.put("third-token", token);
			Class<ComicChapterKeysRoot> _default = ComicChapterKeysRoot.class;
			HttpManager httpManager = HttpManager.getInstance();
			HttpRequestMethod GET = HttpRequestMethod.GET;
			ForwardingCallback _callback = new ForwardingCallback(this, callback);
			httpManager.postWithHeaders(GET, url, null, _default, _callback, _paramMap);
		}
		else
		{
			StringBuilder builder = new StringBuilder();
			String apiSourceId = ApiService.apiSourceId;
			String baseUrl = "https://auth.reader.example";
			builder.append(baseUrl);
			String format = "/purchase/crypto/v2/book/chapters/bought?bookId=%s&contentType=picture&token=%s";
			Object[] args = new Object[] {bookId, userToken };
			String url = AppUtils.appendFormatted(format, args, builder);
			HashMap<String, String> paramMap2 = new HashMap<String, String>();
			String token = ZsApiClient.getToken();
			paramMap2.put("third-token", token);
			Class<ComicChapterKeysRoot> _default = ComicChapterKeysRoot.class;
			HttpManager httpManager = HttpManager.getInstance();
			HttpRequestMethod GET = HttpRequestMethod.GET;
			ForwardingCallback _callback2 = new ForwardingCallback(this, callback);
			httpManager.postWithHeaders(GET, url, null, _default, _callback2, paramMap2);
		}
	}

	/**
	 * Uses the same endpoint and headers as batchBuy, but the chapters are named by orders, and
	 * startSeqId and chapterNum are both sent as 0.
	 */
	public void batchBuyOrders(String cp, String bookId, String orders, String userToken,
			final ResultCallback callback)
	{
		HashMap<String, String> paramMap = AppUtils.newMapTwoPairs("cp", cp, "bookId", bookId);
		String falseStr = "false";
		paramMap.put("isiOS", falseStr);
		paramMap.put("contentType", "picture");
		paramMap.put("orders", orders);
		paramMap.put("token", userToken);
		paramMap.put("platform", "android");
		String _startSeqId = "0";
        paramMap.put("startSeqId", _startSeqId);
        String _chapterNum = "0";
        paramMap.put("chapterNum", _chapterNum);
		paramMap.put("productLine", "1001");
		String deliveryChannel = ChannelHelper.getDeliveryChannel();
		paramMap.put("deliveryChannel", deliveryChannel);
		HttpManager httpManager;
		
		Class<BatchPayResponse> _default;
		HashMap<String, String> _paramMap;
		StringBuilder builder;
		String host;
		HttpCallback _callback;
		
        _paramMap = new HashMap<String, String>();
        String thirdToken = "third-token";
		String token = ZsApiClient.getToken();
		_paramMap.put(thirdToken, token);
		httpManager = HttpManager.getInstance();
		HttpRequestMethod POST = HttpRequestMethod.POST;
		builder = new StringBuilder();
		String apiSourceId = ApiService.apiSourceId;
		String baseUrl = "https://auth.reader.example";
		String path = "/purchase/crypto/v2/batchBuy";
		host = AppUtils.appendTwoStrings(builder, baseUrl, path);
        _default = BatchPayResponse.class;
		_callback = new HttpCallback()
		{ 
			@Override
			public void onSuccess(Object result)
			{
				// As in batchBuy, the caller is notified first. Here a null result skips the
				// inspection, ReaderHelper is never called, and a failed cast is only printed.
				callback.onSuccess(result);
				boolean meetFailCondition = false;
				String code = null;
				if (result != null)
				{
					try
					{
						BatchPayResponse _result = (BatchPayResponse) result;
						boolean ok = _result.isOk();
						if (!ok)
						{
							code = _result.getCode();
                            String COPYRIGHT_EXPIRED = "COPYRIGHT_EXPIRED";
							boolean equals = COPYRIGHT_EXPIRED.equals(code);
							if (equals)
							{
								meetFailCondition = true;
							}
						}
						if (meetFailCondition)
						{
							String msg = _result.getMsg();
							ToastUtil.showToast(msg);
						}
					}catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpError error)
			{
				callback.onError(error);
			}
		};
		httpManager.postWithHeaders(POST, host, paramMap, _default, _callback, _paramMap);
	}

	/**
	 * Prices the chapters named by orders through a GET whose query string carries every argument,
	 * and the response is parsed as BatchPayPriceResponse.
	 */
	public void loadBatchPriceByOrders(String bookId, String orders, String userToken,
			final ResultCallback callback)
	{
		StringBuilder builder = new StringBuilder();
		String apiSourceId = ApiService.apiSourceId;
		String baseUrl = "https://auth.reader.example";
		builder.append(baseUrl);
		String format = "/purchase/v2/batchInfo?bookId=%s&isiOS=false&orders=%s&type=picture&token=%s&platform=android";
		Object[] args = new Object[] {bookId, orders, userToken };
		String url = AppUtils.appendFormatted(format, args, builder);
		HashMap<String, String> paramMap = new HashMap<String, String>();
		String token = ZsApiClient.getToken();
		paramMap.put("third-token", token);
		Class<BatchPayPriceResponse> _default = BatchPayPriceResponse.class;
		HttpManager httpManager = HttpManager.getInstance();
		HttpRequestMethod GET = HttpRequestMethod.GET;
		HttpCallback _callback = new HttpCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				if (result != null)
				{
					callback.onSuccess(result);
				}
			}

			// Failures are not forwarded, and null results are dropped above. In those cases
			// callback receives no call at all, so a caller must not wait on onError from this
			// method.
			@Override
			public void onFailure(HttpError error)
			{
			}
		};
		httpManager.postWithHeaders(GET, url, null, _default, _callback, paramMap);
	}
}
