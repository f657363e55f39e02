/*
 * Shows a compact horizontal book card with a cover, title, optional minor category and a tag from
 * BookCityHelper.bindTag. bindBook has no null check, so callers must pass a non-null book.
 * recycle clears the cover image.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.zhuishushenqi.R;

public class BookCitySingleHorizontalBookView extends RelativeLayout {
	private CoverViewWithShade cover;
	private TextView title;
	private TextView showDataType;
	private TextView classify;

	public BookCitySingleHorizontalBookView(Context context) {
		super(context);
		initView(context);
	}

	public BookCitySingleHorizontalBookView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BookCitySingleHorizontalBookView(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.book_city_single_horizontal_book_view,
				this);
		cover = (CoverViewWithShade) findViewById(R.id.book_cover);
		title = (TextView) findViewById(R.id.book_title);
		classify = (TextView) findViewById(R.id.book_classify);
		showDataType = (TextView) findViewById(R.id.book_show_data_type);

	}

	/**
	 * The guard covers a cover view that was not found in the inflated layout.
	 */
	public void recycle() {
		if (cover != null) {
			cover.clearImage();
		}
	}

	/**
	 * Each call overwrites the cover, title, category and tag. Nothing is hidden for a missing
	 * book.
	 */
	public void bindBook(BookCityBookBean book, String name) {
		cover.setImageUrl(book);
		title.setText(book.getTitle());
		// An empty or null minor category collapses the classify view so it takes no space.
		if (!TextUtils.isEmpty(book.getMinorCate())) {
			classify.setVisibility(VISIBLE);
			classify.setText(book.getMinorCate());
		} else {
			classify.setVisibility(View.GONE);
		}
		// The tag lands in showDataType. This passes false as the second argument, where the
		// single-book card passes true.
		BookCityHelper.bindTag(showDataType,false,book,name);
	}
}
