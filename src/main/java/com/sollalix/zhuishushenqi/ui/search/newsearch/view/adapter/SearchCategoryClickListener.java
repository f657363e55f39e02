/*
 * Handles a tap on a category suggestion. It reads the major category, alias and gender from the
 * keyword and posts a search event for the major category. It opens the category detail list only
 * when the alias is non-empty. The click is reported with the suggestion's exposure position
 * whether or not a screen was opened.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.info.AppInfoHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;
import com.sollalix.zhuishushenqi.ui.category.activity.CategoryCatDetailListActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSuggestEntity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;

@NBSInstrumented
class SearchCategoryClickListener implements View.OnClickListener
{
	final SearchAutoCompleteAdapter adapter;
	final SearchAutoSuggestResult.KeywordsBean keyword;
	final SearchSuggestEntity suggestion;

	SearchCategoryClickListener(SearchAutoCompleteAdapter adapter, SearchAutoSuggestResult.KeywordsBean keywordsBean, SearchSuggestEntity entity)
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
		// The major value is used both as the search-event text and as the category that is opened
		// and reported.
		String category = keyword.getMajor();
		String subCategory = keyword.getAlias();
		String gender = keyword.getGender();
		SearchAutoCompleteAdapter.postSearchEvent(adapter, category, false);
		// With an empty or null alias, no screen is opened; the search event and report below
		// still happen.
		if (!TextUtils.isEmpty(subCategory))
		{
			// The alias is passed as the subcategory; the fourth argument is null and the source
			// code is fixed at "25".
			Intent intent = CategoryCatDetailListActivity.newIntent(adapter.mContext, gender, category, subCategory, null, "25");
			adapter.mContext.startActivity(intent);
		}
		AppInfoHolder.getInstance().getContext();
		int source = AppConstants.flag;
		// This listener reports through the click report, while the author listener uses the
		// keyword-search report.
		SearchTracker.getInstance().reportKeywordClick(suggestion.getSensorsExposurePosition(), category);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
