/*
 * Binds community post summaries into rows with avatar, author name, level, time, title, comment
 * count, a badge, a state flag and a picture marker. Bandwidth saving and the gender badge switch
 * are read once in the constructor. With bandwidth saving on, the avatar gets a fixed image and no
 * click handler; otherwise a click opens the author's page. Indices passed to findView, setText
 * and setGone follow the order in getViewIds.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.BookHelpSummary;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.widget.PostFlag;
import com.zhuishushenqi.R;

public class PostAdapter extends BaseItemAdapter {

	/**
	 * Fixed for the adapter's lifetime, so every row of one adapter either has the avatar click or
	 * none does.
	 */
	private boolean noPicMode;

	private boolean genderIconEnabled = false;

	public PostAdapter(LayoutInflater inflater) {
		super(inflater, R.layout.list_item_post_new);
		Context context = inflater.getContext();
		noPicMode = AppHelper.isBandwidthSaveEnabled(context);
		genderIconEnabled = AppConstants.isSwitchOn(context, "community_user_gender_icon_toggle");
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.avatar, R.id.user, R.id.lv, R.id.time, R.id.title, R.id.comment_count,
				R.id.avatar_verify, R.id.post_flag, R.id.has_picture };
	}

	@Override
	protected void bindView(int position, Object data) {
		BookHelpSummary summary = (BookHelpSummary) data;
		Author author = summary.getAuthor();

		SmartImageView avatarView = findView(0, SmartImageView.class);

		if (noPicMode)
			avatarView.setImageResource(R.drawable.avatar_default);
		else {
			avatarView.setImageUrl(author.getScaleAvatar(), R.drawable.avatar_default);
			// The listener keeps the avatar view and summary of this bind, so a recycled row gets
			// a new one each time.
			avatarView.setOnClickListener(new AuthorClickListener2(this, avatarView, summary));
		}


		FrameLayout hasPicture = findView(8, FrameLayout.class);

		setText(1, author.getNickname());
		// Builds the level text as "lv." followed by the level number.
		setText(2, AppUtils.newBuilder("lv.").append(author.getLv()).toString());
		setText(3, DateHelper.formatNullableRelativeTime(summary.getCreated()));

		TextView title2 = findView(4, TextView.class);
		// A post with images gets its title with nine leading spaces and the picture marker shown;
		// otherwise it gets the plain title and the marker is hidden.
		if (summary.isHaveImage()) {
			title2.setText(AppUtils.newBuilder("         ")
					.append(summary.getTitle()).toString());
			hasPicture.setVisibility(View.VISIBLE);
		} else {
			title2.setText(summary.getTitle());
			hasPicture.setVisibility(View.GONE);
		}

		setText(5, String.valueOf(summary.getCommentCount()));

		// With the gender switch on, the badge is always visible: level 2 male, 3 female, 4
		// otherwise. With it off, the type picks level 5 author, 6 moderator, 7 commentator, 0
		// official, 1 doyen, and any other type hides the badge.
		if (genderIconEnabled) {
			String userGender = author.getGender();
			if ("male".equals(userGender)) {
				findView(6, ImageView.class).setVisibility(View.VISIBLE);
				findView(6, ImageView.class).setImageLevel(2);
			} else if ("female".equals(userGender)) {
				findView(6, ImageView.class).setVisibility(View.VISIBLE);
				findView(6, ImageView.class).setImageLevel(3);
			} else {
				findView(6, ImageView.class).setVisibility(View.VISIBLE);
				findView(6, ImageView.class).setImageLevel(4);
			}
		} else {
			String type = author.getType();
			if ("author".equals(type)) {
				setGone(6, false);
				findView(6, ImageView.class).setImageLevel(5);
			} else if ("moderator".equals(type)) {
				setGone(6, false);
				findView(6, ImageView.class).setImageLevel(6);
			} else if ("commentator".equals(type)) {
				setGone(6, false);
				findView(6, ImageView.class).setImageLevel(7);
			} else if ("official".equals(type)) {
				setGone(6, false);
				findView(6, ImageView.class).setImageLevel(0);
			} else if ("doyen".equals(type)) {
				setGone(6, false);
				findView(6, ImageView.class).setImageLevel(1);
			} else {
				setGone(6, true);
			}
		}

		String state = summary.getState();
		PostFlag postFlag = findView(7, PostFlag.class);
		// When the state maps to a flag, the flag is shown in place of the time; otherwise the
		// time is shown and the flag is hidden.
		if (postFlag.setFlag(state)) {
			setGone(3, true);
			setGone(7, false);
		} else {
			setGone(3, false);
			setGone(7, true);
		}

	}
}
