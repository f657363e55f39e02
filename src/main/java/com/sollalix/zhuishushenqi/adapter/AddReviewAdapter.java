/*
 * Binds book read records into rows with cover, title and an update line, and marks at most one
 * row, the selected one, with a green tick. The index given to findView and setText is the
 * position in getViewIds: 0 is the cover, 1 the title, 2 the tick and 3 the detail line.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;
import android.widget.ImageView;

import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

/**
 * 
 * @ClassName: AddReviewAdapter
 * @Description: 添加书评的adapter
 * 
 */
public class AddReviewAdapter extends BaseItemAdapter {

	/**
	 * -1 means no row is selected, since list positions start at 0.
	 */
	private int selectedPosition = -1;

	public AddReviewAdapter(LayoutInflater inflater) {
		super(inflater, R.layout.list_item_add_review);
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.add_review_cover, R.id.add_review_title, R.id.add_review_selected,
				R.id.add_review_detail };
	}

	@Override
	protected void bindView(int position, Object data) {
		BookReadRecord book = (BookReadRecord) data;
		CoverView coverView = findView(0, CoverView.class);
		coverView.setImageUrl(book.getFullCover(), R.drawable.cover_default);

		setText(1, book.getTitle());

		// Joins the relative update time and the last chapter name with a colon between them.
		String detail = (String.format("%s:%s", DateHelper.formatNullableRelativeTime(book.getUpdated()),
				book.getLastChapter()));
		setText(3, detail);
		ImageView imageView = findView(2, ImageView.class);
		// Both branches set an image, so a recycled row never keeps the tick of its previous
		// position.
		if (selectedPosition == position) {
			imageView.setImageResource(R.drawable.green_tick_circle);
		} else {
			imageView.setImageResource(R.drawable.gray_tick_circle);
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Only stores the value; rows show the new selection when they are next bound.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

}
