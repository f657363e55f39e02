/*
 * Adapts one feed ad from the bxm SDK to the app's FeedAdItem type, so callers can use it like
 * feed items from other sources. The content getters pass straight through to the wrapped ad. The
 * two listener-installing methods wrap the caller's listener, so each show and click is first
 * counted through the owning FeedAdLoader and then forwarded. The loader that created this adapter
 * is kept only for that counting.
 */
package com.melnonex.sdk.b;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melnonex.sdk.BDAdvanceFeedListener;
import com.melnonex.sdk.FeedAdItem;
import com.bxm.sdk.ad.advance.feed.BxmFeedAd;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class FeedAdAdapter extends FeedAdItem{
	/**
	 * Wrapped SDK ad that every getter reads from, so it must be non-null when the adapter is
	 * built.
	 */
	private BxmFeedAd bxmAd;
	/**
	 * Loader whose reportShow and reportClick are called from the installed listeners.
	 */
	private FeedAdLoader loader;

	public FeedAdAdapter(FeedAdLoader loader, BxmFeedAd bxmFeedAd) {
		this.loader = loader;
		this.bxmAd = bxmFeedAd;
	}

	@Override
	public int getImageMode() {
		return bxmAd.getImageMode();
	}

	@Override
	public View getAdView() {
		return bxmAd.getAdView();
	}

	@Override
	public List<String> getImageList() {
		return bxmAd.getImageList();
	}

	@Override
	public String getTitle() {
		return bxmAd.getTitle();
	}

	@Override
	public String getDescription() {
		return bxmAd.getDescription();
	}

	@Override
	public String getIcon() {
		return bxmAd.getIcon();
	}

	@Override
	public void resume() {

	}

	@Override
	public void destroy() {

	}

	/**
	 * Fixed tag returned for every item built by this adapter.
	 */
	@Override
	public String getSdkTag() {
		return "bxm_channel";
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(null,this);
		// Forwards the click to the SDK ad, but the View received here is not handed on.
		bxmAd.onClick(null);
		SensorsDataAutoTrackHelper.trackViewOnClick(null);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void registerViewForInteraction(@NonNull ViewGroup viewGroup, @NonNull List<View> list, final BDAdvanceFeedListener.AdInteractionListener adListener) {
		// The caller's listener is wrapped, so the SDK's own callback timing decides when counting
		// happens.
		bxmAd.registerViewForInteraction(viewGroup, list, new BxmFeedAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, BxmFeedAd ad) {
				// Counting runs before forwarding and also runs when adListener is null, so the
				// statistics do not depend on the caller supplying a listener.
				loader.reportClick();
				if (adListener != null) adListener.onAdClicked(view, ad);
			}

			@Override
			public void onAdShow(BxmFeedAd ad) {
				loader.reportShow();
				if (adListener != null) adListener.onAdShow(ad);
			}

			@Override
			public void onActivityClosed() {
				if (adListener != null) adListener.onActivityClosed();
			}

			@Override
			public void onClick(int id) {
				if (adListener != null) adListener.onClick(id);
			}
		});
	}

	@Override
	public void setAdInteractionListener(final BDAdvanceFeedListener.AdInteractionListener adListener) {
		// Does the same counting and forwarding as registerViewForInteraction, but installs it
		// without binding any views.
		bxmAd.setAdInteractionListener(new BxmFeedAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, BxmFeedAd ad) {
				loader.reportClick();
				if (adListener != null) adListener.onAdClicked(view, ad);
			}

			@Override
			public void onAdShow(BxmFeedAd ad) {
				loader.reportShow();
				if (adListener != null) adListener.onAdShow(ad);
			}

			@Override
			public void onActivityClosed() {
				if (adListener != null) adListener.onActivityClosed();
			}

			@Override
			public void onClick(int id) {
				if (adListener != null) adListener.onClick(id);
			}
		});
	}
}
