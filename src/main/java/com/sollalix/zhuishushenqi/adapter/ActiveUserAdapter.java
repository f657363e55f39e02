/*
 * Fills a list of active users, one row per entry of the supplied list, each row showing a rank
 * badge, an avatar, a nickname and a level. getView reuses a recycled row through the view holder
 * stored in its tag, so every bind has to reset each field it changes. Ranks one to three use
 * medal backgrounds with no text, and later ranks show their number.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.ActiveUser;
import com.sollalix.zhuishushenqi.widget.CoverLoadingView;
import com.zhuishushenqi.R;

import java.util.ArrayList;

public class ActiveUserAdapter extends BaseAdapter {

	/**
	 * Caches the four child views of one row so a recycled row skips the findViewById lookups.
	 */
	class ActiveUserViewHolder {
		TextView rankText;
		CoverLoadingView logo;
		TextView nameText;
		TextView levelText;
	}

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Kept as the caller's list, not copied; getCount reads its current size on each call.
	 */
	private ArrayList<ActiveUser> users;

	public ActiveUserAdapter(Context context, ArrayList<ActiveUser> users) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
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
		ActiveUserViewHolder holder;
		View v;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder is attached as its tag.
		if (convertView == null) {
			holder = new ActiveUserViewHolder();
			v = inflater.inflate(R.layout.item_active_user, null);
			holder.logo = (CoverLoadingView) v.findViewById(R.id.user_logo_iv);
			holder.nameText = (TextView) v.findViewById(R.id.user_name_tv);
			holder.levelText = (TextView) v.findViewById(R.id.user_level_tv);
			holder.rankText = (TextView) v.findViewById(R.id.user_rank_tv);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ActiveUserViewHolder) v.getTag();
		}
		try {
			if (position <= 2) {
				if (position == 0) {
					holder.rankText
							.setBackgroundResource(R.drawable.shuhuang_top1);
				} else if (position == 1) {
					holder.rankText
							.setBackgroundResource(R.drawable.shuhuang_top2);
				} else if (position == 2) {
					holder.rankText
							.setBackgroundResource(R.drawable.shuhuang_top3);
				}
				// Cleared because a recycled row may still carry the number of a later rank.
				holder.rankText.setText("");
			} else {
				holder.rankText
						.setBackgroundResource(R.drawable.shuhuang_top_others);
				// Ranks are one-based: position 3 shows "4".
				holder.rankText.setText(String.valueOf(position + 1));
			}
			ActiveUser u = users.get(position);

			// The avatar path from the user is appended to the image base URL.
			String url = ApiService.IMG_BASE_URL + u.getUser().getAvatar();
			holder.logo.setImageUrl(url, R.drawable.shuhuang_top_defult);
			holder.nameText.setText(u.getUser().getNickname());
			holder.levelText.setText("Lv" + u.getUser().getLv());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
}
