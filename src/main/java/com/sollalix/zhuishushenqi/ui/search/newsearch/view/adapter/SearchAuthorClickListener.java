/*
 * Handles a tap on an author suggestion. It posts a search event for the author text and opens the
 * author's book list, passing that text both as the query and as the "searchWord" extra. It then
 * reports the click with the suggestion's exposure position, and the enter/exit instrumentation
 * calls bracket the whole handler.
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
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSuggestEntity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;

@NBSInstrumented
class SearchAuthorClickListener implements View.OnClickListener
{
	final SearchAutoCompleteAdapter adapter;
	final SearchAutoSuggestResult.KeywordsBean keyword;
	final SearchSuggestEntity suggestion;

	SearchAuthorClickListener(SearchAutoCompleteAdapter adapter, SearchAutoSuggestResult.KeywordsBean keywordsBean, SearchSuggestEntity entity)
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
		final String author = keyword.getText();
		// Passes false here, whereas the book suggestion listener passes true for its book name.
		SearchAutoCompleteAdapter.postSearchEvent(adapter, author, false);
		Intent intent = AuthorBooksActivity.createIntent(adapter.mContext, author);
		// These extras let the opened screen know it came from search and which word was used.
		intent.putExtra("fromSearch", true);
		intent.putExtra("searchWord", author);
		adapter.mContext.startActivity(intent);
		AppInfoHolder.getInstance().getContext();
		int source = AppConstants.flag;
		AppInfoHolder.getInstance().getContext();
		// The keyword text is reported together with the position at which the suggestion was
		// exposed.
		SearchTracker.getInstance().reportKeywordSearch(suggestion.getSensorsExposurePosition(), keyword.getText());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
