/*
 * Replaces one suggestion row with the bookshelf books it stands for. When tapped, it looks up the
 * row's current position in the adapter's data, removes that row, and inserts entries built from
 * the stored list at the same index. It then redraws the whole list and records an event tagged
 * with the adapter's current keyword.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookShelfBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.List;

@NBSInstrumented
class BookShelfReplaceClickListener implements View.OnClickListener
{
	final SearchAutoCompleteAdapter adapter;
	final BaseViewHolder holder;
	/**
	 * Raw list of source items; it is converted into bookshelf entries only at click time.
	 */
	final List list;

	BookShelfReplaceClickListener(SearchAutoCompleteAdapter adapter, BaseViewHolder viewHolder, List result)
	{
		this.adapter = adapter;
		this.holder = viewHolder;
		this.list = result;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		List<SearchResultEntity> list = adapter.getData();
		int position = holder.getAdapterPosition();
		// Removing before inserting puts the new entries exactly where the tapped row was. For
		// example, data [A,B,C] with the tap at position 1 and three books gives [A,x,y,z,C].
		list.remove(position);
		list.addAll(position, SearchBookShelfBookEntity.createSearchBookShelfBookEntities(this.list));
		// A full refresh is used because the item count changes by the number of inserted entries
		// minus one.
		adapter.notifyDataSetChanged();
		AppHelper.recordEvent("261", null, "1", adapter.keyword);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
