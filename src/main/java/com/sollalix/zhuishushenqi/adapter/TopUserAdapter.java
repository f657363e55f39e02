/*
 * Fills a fixed grid of six cells for the users ranked after the first. Cells 0 to 4 show the
 * users at indices 1 to 5 of the set, with ranks 2 to 6. Cell 5 is a "more" tile with its rank
 * text hidden. Rows are recycled through a holder kept in the view's tag.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.ActiveUserSet;
import com.sollalix.zhuishushenqi.widget.CoverLoadingView;
import com.zhuishushenqi.R;

public class TopUserAdapter extends BaseAdapter {

	static class TopUserViewHolder {
		CoverLoadingView icon;
		TextView rankText;
	}

	private Context context;
	private LayoutInflater inflater;
	private ActiveUserSet users;

	public TopUserAdapter(Context context, ActiveUserSet users) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.users = users;
	}

	@Override
	public int getCount() {
		// Always six cells, whatever the size of the set.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopUserViewHolder holder;
		View v;
		if (convertView == null) {
			holder = new TopUserViewHolder();
			v = inflater.inflate(R.layout.active_user_item, null);
			holder.icon = (CoverLoadingView) v.findViewById(R.id.user_icon);
			holder.rankText = (TextView) v.findViewById(R.id.top_num_tv);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (TopUserViewHolder) v.getTag();
		}
		try {
			// Both branches set the rank text's visibility, so a recycled cell never keeps the
			// hidden rank of the "more" tile.
			if (position == 5) {
				holder.icon.setBackgroundResource(R.drawable.shuhuang_top_more);
				holder.rankText.setVisibility(View.GONE);
			} else {
				holder.rankText.setVisibility(View.VISIBLE);
				// Position 0 shows rank 2 and the avatar at index 1 of the set; index 0 is not
				// shown in this grid.
				holder.rankText.setText(String.valueOf(position + 2));
				String url = ApiService.IMG_BASE_URL
						+ users.get(position + 1).getUser().getAvatar();
				holder.icon.setImageUrl(url, R.drawable.shuhuang_top_defult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}
}
