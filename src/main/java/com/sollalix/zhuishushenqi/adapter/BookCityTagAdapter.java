/*
 * Shows book city tags as plain title views, taken from a list that is set after construction.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.BookCityBean;
import com.zhuishushenqi.R;

import java.util.List;

public class BookCityTagAdapter extends BaseAdapter {

	/**
	 * May be null until setItems is called; getCount then reports zero, so no rows are requested.
	 */
	private List<BookCityBean> items;

	public List<BookCityBean> getItems() {
		return items;
	}

	public void setItems(List<BookCityBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		if (null == items) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is not reused, so no state from a
		// recycled row can carry over between tags.
		View v = View.inflate(parent.getContext(), R.layout.view_add_item, null);
		TextView tv = (TextView) v.findViewById(R.id.tagview_title);
		tv.setText(items.get(position).getTitle());
		return v;
	}

}
