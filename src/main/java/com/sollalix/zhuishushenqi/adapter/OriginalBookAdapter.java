/*
 * Binds category books into rows with cover, title, short intro, recent follower count, retention
 * ratio, author and major category.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.model.CategoryBook;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

public class OriginalBookAdapter extends BaseItemAdapter {

	/**
	 * Taken once from the inflater's context to format the follower and retention strings.
	 */
	private Resources resources;

	public OriginalBookAdapter(LayoutInflater inflater) {
		super(inflater, R.layout.list_item_ori_book);
		resources = inflater.getContext().getResources();
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro,
				R.id.tv_follower_count, R.id.tv_retention_ratio,
				R.id.tv_retention_separate, R.id.tv_author, R.id.tv_category };
	}

	@Override
	protected void bindView(int position, Object data) {
		CategoryBook book = (CategoryBook) data;
		try {
			findView(0, CoverView.class).setImageUrl(book.getFullCover(),
					R.drawable.cover_default);

			setText(1, book.getTitle());
			setText(2, book.getShortIntro());

			setText(3, resources.getString(R.string.follower_count_format,
					book.getLatelyFollower()));
			float ratio = book.getRetentionRatio();
			// A ratio of zero or less hides both the ratio and its separator (indices 4 and 5). A
			// positive ratio shows both again, which restores them on a recycled row that had
			// hidden them.
			if (ratio > 0) {
				setText(4, resources.getString(R.string.retention_ratio_format,
						ratio));
				setGone(4, false);
				setGone(5, false);
			} else {
				setGone(4, true);
				setGone(5, true);
			}

			setText(6, book.getAuthor());
			setText(7, book.getMajorCate());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
