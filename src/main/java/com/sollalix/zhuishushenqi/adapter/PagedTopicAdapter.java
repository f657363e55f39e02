/*
 * Shows one page of a shared topic list: page and pageSize fix a window of the list, and every
 * position the list view passes is relative to that window. getView adds the page offset to reach
 * the topic, picks a local or remote cover by block, and shows a lock for some topics. A tap posts
 * a CountHolder on the bus carrying the page-relative index.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.community.model.CountHolder;
import com.sollalix.zhuishushenqi.model.HomeTopicBean;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class PagedTopicAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<HomeTopicBean> topics;
	private int page;
	private int pageSize;

	public PagedTopicAdapter(Context context, ArrayList<HomeTopicBean> models, int pageIndex, int size)
	{
		this.inflater = LayoutInflater.from(context);
		this.topics = models;
		this.page = pageIndex;
		this.pageSize = size;
	}

	public int getCount()
	{
		// The last page holds what remains and other pages are full, e.g. 23 topics with pageSize
		// 8 give 8 on pages 0 and 1, and 23 - 16 = 7 on page 2.
		if (this.topics.size() <= (this.page + 1) * this.pageSize) {
			return this.topics.size() - this.page * this.pageSize;
		}
		return this.pageSize;
	}

	public Object getItem(int index)
	{
		// Converts the window index to a list index, e.g. page 2, size 8 and index 3 give 19.
		return this.topics.get(this.page * this.pageSize + index);
	}

	public long getItemId(int index)
	{
		// Ids are absolute list indexes, unlike the page-relative positions.
		return this.page * this.pageSize + index;
	}

	public View getView(final int position, View view, ViewGroup group)
	{
		TopicViewHolder model;
		if (view == null) {
			view = this.inflater.inflate(R.layout.home_topic_new_item, group, false);
			model = new TopicViewHolder();
			model.itemLayout = ((LinearLayout) view.findViewById(R.id.lt_item_layout));
			model.titleView = ((TextView) view.findViewById(R.id.textView));
			model.coverView = ((CoverView) view.findViewById(R.id.imageView));
			model.lockIcon = ((ImageView) view.findViewById(R.id.lock));
			// The listener is set only when the row is inflated. It posts the page-relative
			// position that each bind stores on the item layout.
			model.itemLayout.setOnClickListener(new View.OnClickListener()
			{
				@SensorsDataInstrumented
                public void onClick(View v)
				{
					NBSActionInstrumentation.onClickEventEnter(v, this);
					CountHolder holder = new CountHolder();
					holder.count = (Integer) v.getTag(R.id.lt_item_layout);
					BusHolder.getBus().post(holder);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			view.setTag(model);
		} else {
			model = (TopicViewHolder) view.getTag();
		}
		// Stored on every bind so the click listener made at inflation reads the position this row
		// shows now.
		model.itemLayout.setTag(R.id.lt_item_layout, position);
		int pos = this.page * this.pageSize + position;
		model.titleView.setText(this.topics.get(pos).name);
		// Topics whose block is "dongtai" use a bundled icon as background; others load their icon
		// URL, with a placeholder drawable until it arrives.
		if ("dongtai".equals(this.topics.get(pos).block))
		{
			model.coverView.setBackgroundResource(this.topics.get(pos).getLocalIconRes());
		}
		else
		{
			model.coverView.setImageUrl(this.topics.get(pos).getIconRes(), R.drawable.zhanwei);
		}

		// The lock shows only for a "girl" block topic whose isMale() is true; every other branch
		// hides it, so recycled rows do not keep it.
		if ("girl".equals(this.topics.get(pos).block))
		{
			if (this.topics.get(pos).isMale())
				model.lockIcon.setVisibility(View.VISIBLE);
			else
				model.lockIcon.setVisibility(View.GONE);
		}
		else
		{
			model.lockIcon.setVisibility(View.GONE);
		}
		return view;
	}

	class TopicViewHolder
	{
		public LinearLayout itemLayout;
		public TextView titleView;
		public CoverView coverView;
		public ImageView lockIcon;
	}
}
