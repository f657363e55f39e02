/*
 * Binds book reviews into list rows: avatar, name, level, post time, state flag, title, content,
 * helpful votes, a badge and a rating. Two settings are read once in the constructor. Bandwidth
 * saving swaps the avatar for a fixed image with no click handler, and a switch makes the badge
 * show gender instead of author type. Indices passed to findView and setText follow the order in
 * getViewIds.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.BookReview;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.widget.PostFlag;
import com.sollalix.zhuishushenqi.widget.RatingView;
import com.zhuishushenqi.R;

public class BookReviewAdapter extends BaseItemAdapter {

	/**
	 * True when bandwidth saving is on; read only in the constructor, so a later change to the
	 * setting needs a new adapter.
	 */
	private boolean noPicMode;

	private boolean genderIconEnabled = false;

	public BookReviewAdapter(LayoutInflater inflater) {
		super(inflater, R.layout.list_item_book_review2);
		Context context = inflater.getContext();
		noPicMode = AppHelper.isBandwidthSaveEnabled(context);
		genderIconEnabled = AppConstants.isSwitchOn(context, "community_user_gender_icon_toggle");

	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.avatar, R.id.user, R.id.lv, R.id.time, R.id.post_flag, R.id.title, R.id.content,
				R.id.helpful_count, R.id.avatar_verify, R.id.rating };
	}

	@Override
	protected void bindView(int position, Object data) {
		BookReview bookReview = (BookReview) data;
		try {
			Author author = bookReview.author;
			// Because the mode is fixed per adapter, either every row of this adapter gets the
			// author click listener or none does.
			if (noPicMode)
				findView(0, SmartImageView.class).setImageResource(R.drawable.avatar_default);
			else {
				findView(0, SmartImageView.class).setImageUrl(author.getScaleAvatar(), R.drawable.avatar_default);
				findView(0, SmartImageView.class).setOnClickListener(new ReviewAuthorClickListener(this, bookReview));
			}

			setText(1, author.getNickname());
			setText(2, "lv." + author.getLv());
			findView(3, TextView.class).setText(DateHelper.formatNullableRelativeTime(bookReview.created));

			PostFlag postFlag = (findView(4, PostFlag.class));
			// setFlag reports whether the review's state has a flag to show; the flag view is
			// hidden when it does not.
			if (postFlag.setFlag(bookReview.state))
				postFlag.setVisibility(View.VISIBLE);
			else
				postFlag.setVisibility(View.GONE);

			setText(5, bookReview.title);
			setText(6, bookReview.content);
			// Only the yes count of the helpful votes is shown.
			setText(7, "" + bookReview.helpful.getYes());
			ImageView avatarView = findView(8, ImageView.class);
			// With the gender switch on, the badge is always visible: level 2 for male, 3 for
			// female, 4 for anything else. With it off, the author type picks the level: 5 author,
			// 6 moderator, 7 commentator, 0 official, 1 doyen, and any other type hides the badge.
			if (genderIconEnabled) {
				String userGender = author.getGender();
				if ("male".equals(userGender)) {
					avatarView.setVisibility(View.VISIBLE);
					avatarView.setImageLevel(2);
				} else if ("female".equals(userGender)) {
					avatarView.setVisibility(View.VISIBLE);
					avatarView.setImageLevel(3);
				} else {
					avatarView.setVisibility(View.VISIBLE);
					avatarView.setImageLevel(4);
				}
			} else {
				String type = author.getType();
				if ("author".equals(type)) {
					avatarView.setVisibility(View.VISIBLE);
					avatarView.setImageLevel(5);
				} else if ("moderator".equals(type)) {
					avatarView.setVisibility(View.VISIBLE);
					avatarView.setImageLevel(6);
				} else if ("commentator".equals(type)) {
					avatarView.setVisibility(View.VISIBLE);
					avatarView.setImageLevel(7);
				} else if ("official".equals(type)) {
					avatarView.setVisibility(View.VISIBLE);
					avatarView.setImageLevel(0);
				} else if ("doyen".equals(type)) {
					avatarView.setVisibility(View.VISIBLE);
					avatarView.setImageLevel(1);
				} else {
					avatarView.setVisibility(View.GONE);
				}
			}
			findView(9, RatingView.class).setValue(bookReview.rating);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
