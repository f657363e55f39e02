/*
 * Handles a tap on a tag suggestion. It posts a search event for the tag text and opens the tag's
 * book list, with "fromSearch" and "searchWord" extras carrying that text. It then reports a page
 * view with the suggestion's exposure position, and the enter/exit instrumentation calls bracket
 * the whole handler.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter;

import android.content.Intent;
import android.view.View;

import app.info.AppInfoHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSuggestEntity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;

@NBSInstrumented
class SearchTagClickListener implements View.OnClickListener
{
	final SearchAutoCompleteAdapter adapter;
	final SearchAutoSuggestResult.KeywordsBean keyword;
	final SearchSuggestEntity suggestion;

	SearchTagClickListener(SearchAutoCompleteAdapter adapter, SearchAutoSuggestResult.KeywordsBean keywordsBean, SearchSuggestEntity entity)
	{
		this.adapter = adapter;
		this.keyword = keywordsBean;
		this.suggestion = entity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		final String tag = keyword.getText();
		// Passes false, the same as the author and category listeners.
		SearchAutoCompleteAdapter.postSearchEvent(adapter, tag, false);
		Intent intent = BookTagListActivity.createIntent(adapter.mContext, tag);
		intent.putExtra("fromSearch", true);
		intent.putExtra("searchWord", tag);
		// The extras must be set before startActivity, because the intent is sent as it stands at
		// that call.
		adapter.mContext.startActivity(intent);
		AppInfoHolder.getInstance().getContext();
		int source = AppConstants.flag;
		AppInfoHolder.getInstance().getContext();
		// Unlike the other suggestion listeners, this one reports through the page-view report.
		SearchTracker.getInstance().reportPageView(suggestion.getSensorsExposurePosition(), keyword.getText());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
