/*
 * Requests feed ads from the bxm SDK for one ad position and reports each stage through
 * CountReporter: the request, then success, an empty result or an error, and later shows and
 * clicks. Results arrive asynchronously in the SDK listener, which hands them to onFeedAdsLoaded.
 * That method wraps each ad in a FeedAdAdapter holding this loader, so the adapters can call
 * reportShow and reportClick back. Each load outcome ends in feedAd.onAdsLoaded or
 * feedAd.onLoadFailed.
 */
package com.melnonex.sdk.b;

import android.app.Activity;
import android.view.ViewGroup;

import com.melnonex.sdk.BDAdvanceFeedAd;
import com.melnonex.sdk.BDAdvanceFeedItem;
import com.melnonex.sdk.config.AdConfig;
import com.melnonex.sdk.util.CountReporter;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.bxm.sdk.ad.BxmAdNative;
import com.bxm.sdk.ad.BxmAdParam;
import com.bxm.sdk.ad.BxmAdSDK;
import com.bxm.sdk.ad.advance.feed.BxmFeedAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedAdLoader {
	private Activity activity;
	private BDAdvanceFeedAd feedAd;
	private AdConfig adConfig;

	public FeedAdLoader(Activity activity, ViewGroup adContainer, BDAdvanceFeedAd feedAd, AdConfig adConfig) {
		this.activity = activity;
		this.feedAd = feedAd;
		this.adConfig = adConfig;
	}

	/**
	 * Exceptions thrown while building or starting the request are caught here. They are turned
	 * into a load failure with event code 1015, separate from the SDK error callback, which uses
	 * 1013.
	 */
	public void loadAd() {
		try {
			//实例化原生广告管理器
			BxmAdNative bxmAdNative = BxmAdSDK.getBxmAdManager().createAdNative(activity);
			//实例化广告位参数
			BxmAdParam param = new BxmAdParam.Builder()
					.setAdToken(adConfig.channelPositionId)
					.build();

			//记录第三方广告请求
			CountReporter.getInstance().reportCount(activity, 3, 3, feedAd.adPositionId, 1012);
			//请求广告
			bxmAdNative.loadFeedAd(param, new BxmAdNative.BxmFeedAdListener() {
				@Override
				public void onError(int i, String s) {
					LocalBookHelper.logMessage("[bxm] " + i + s);
					//记录第三方广告失败
					CountReporter.getInstance().reportCount(activity, 4, 3, feedAd.adPositionId, 1013);
					feedAd.onLoadFailed();
				}

				@Override
				public void onFeedAdLoad(List<BxmFeedAd> list) {
					// Delegates to the static handler and passes this loader, so the adapters can
					// report back to it.
					onFeedAdsLoaded(FeedAdLoader.this, list);
				}
			});

		} catch (Exception e) {
			//记录第三方广告失败
			CountReporter.getInstance().reportCount(activity, 4, 3, feedAd.adPositionId, 1015);
			feedAd.onLoadFailed();
		}
	}

	static void onFeedAdsLoaded(FeedAdLoader FeedAdLoader, List<BxmFeedAd> list) {
		// A null or empty list is treated as a failure and reported with 1016, not delivered as an
		// empty success.
		if (list != null && !list.isEmpty()) {
			//记录第三方广告成功
			CountReporter.getInstance().reportCount(FeedAdLoader.activity, 4, 3, FeedAdLoader.feedAd.adPositionId, 1014);
			ArrayList<BDAdvanceFeedItem> result = new ArrayList();

			BxmFeedAd bxmFeedAd;
			// The update clause runs after the body, so each ad is cast first and then wrapped.
			// Two ads in give two adapters in the same order.
			for(Iterator iterator = list.iterator(); iterator.hasNext(); result.add(new FeedAdAdapter(FeedAdLoader, bxmFeedAd))) {
				bxmFeedAd = (BxmFeedAd)iterator.next();
			}

			FeedAdLoader.feedAd.onAdsLoaded(result);
		} else {
			//记录第三方广告返回为空
			CountReporter.getInstance().reportCount(FeedAdLoader.activity, 4, 3, FeedAdLoader.feedAd.adPositionId, 1016);
			FeedAdLoader.feedAd.onLoadFailed();
		}

	}

	public void reportShow() {
		//记录第三方广告展示
		CountReporter.getInstance().reportCount(activity, 5, 3, feedAd.adPositionId, 1017);
	}

	public void reportClick() {
		//记录第三方广告点击
		CountReporter.getInstance().reportCount(activity, 6, 3, feedAd.adPositionId, 1018);
	}
}
