/*
 * Handles a tap on a suggested book. It posts a search event for the book name and builds an
 * intent for the book-info screen by id. It attaches exposure extras derived from the adapter's
 * keyword and the row position, reports the exposure, and marks the intent as coming from input
 * before starting it. Last, it reports the click under page type 1.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter;

import android.content.Intent;
import android.view.View;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import analytics.ExposureReporter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSuggestEntity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;

@NBSInstrumented
class SearchSuggestBookClickListener implements View.OnClickListener
{
	final SearchAutoCompleteAdapter adapter;
	final SearchAutoSuggestResult.KeywordsBean keyword;
	/**
	 * The holder is kept so the row position is read at click time rather than at bind time.
	 */
	final BaseViewHolder holder;
	final SearchSuggestEntity suggestion;

	SearchSuggestBookClickListener(SearchAutoCompleteAdapter adapter, SearchAutoSuggestResult.KeywordsBean keywordsBean, BaseViewHolder viewHolder, SearchSuggestEntity entity)
	{
		this.adapter = adapter;
		this.keyword = keywordsBean;
		this.holder = viewHolder;
		this.suggestion = entity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		final String bookName = keyword.getText();
		// Passes true here, unlike the author, tag and category listeners, which pass false.
		SearchAutoCompleteAdapter.postSearchEvent(adapter, bookName, true);
		final String bookId = keyword.getId();
		Intent intent = NewBookInfoActivity.createIntent(adapter.mContext, bookId);
		BookExposureManager instance = BookExposureManager.getInstance();
		// The page string is two fixed labels followed by the keyword, so keyword "abc" becomes
		// both labels then "abc".
		StringBuilder sb = AppUtils.newBuilder("搜索$_$");
		sb.append("搜索联想$_$");
		sb.append(adapter.keyword);
		// The extras must be added before startActivity, because the intent is sent as it stands
		// at that call.
		instance.putExposureExtras(intent, "25", adapter.keyword, sb.toString(), "-1",
				"" + (holder.getAdapterPosition() + 1), "-1");
		// The exposure reuses the suggestion's exposure position, not the row position used in the
		// extras.
		ExposureReporter.trackSearchExposure("书籍曝光", bookId, bookName, "联想搜索", suggestion.getSensorsExposurePosition());
		intent.putExtra("fromInput", true);
		adapter.mContext.startActivity(intent);
		AppInfoHolder.getInstance().getContext();
		int source = AppConstants.flag;
		AppInfoHolder.getInstance().getContext();
		// Page type 1 is passed together with the id, name and exposure position of the book.
		SearchTracker.getInstance().reportByPageType(1, bookId, bookName, suggestion.getSensorsExposurePosition());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
