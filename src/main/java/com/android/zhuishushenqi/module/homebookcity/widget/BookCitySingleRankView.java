/*
 * Draws one ranking row with an order image, a book name, and either a popularity figure or a
 * minor category. The two bind methods exclude each other: each shows its own field and hides the
 * other, so the last call decides what the row displays. setRankImage works apart from both.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhuishushenqi.R;

public class BookCitySingleRankView extends RelativeLayout {
	private TextView bookName;
	private TextView popularity;
	private TextView minorCategory;
	private ImageView rankImage;

	public BookCitySingleRankView(Context context) {
		super(context);
		initView(context);
	}

	public BookCitySingleRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BookCitySingleRankView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.book_city_single_rank_view, this);
		rankImage = (ImageView) findViewById(R.id.iv_rank_order);
		popularity = (TextView) findViewById(R.id.tv_popularity);
		bookName = (TextView) findViewById(R.id.tv_book_name);
		minorCategory = (TextView) findViewById(R.id.tv_minor_category);
	}

	/**
	 * Takes a drawable resource id. The caller chooses which image marks each rank.
	 */
	public void setRankImage(int resId) {
		rankImage.setImageResource(resId);
	}

	/**
	 * Hides the popularity field, so the row shows only the name and category.
	 */
	public void bindCategory(String bookName, String categoryName) {
		this.bookName.setText(bookName);
		minorCategory.setText(categoryName);
		popularity.setVisibility(GONE);
		minorCategory.setVisibility(VISIBLE);
	}

	/**
	 * Taking a CharSequence lets callers pass styled text, such as spans, for the popularity
	 * figure.
	 */
	public void bindPopularity(String bookName, CharSequence popularityStr) {
		this.bookName.setText(bookName);
		popularity.setText(popularityStr);
		popularity.setVisibility(VISIBLE);
		minorCategory.setVisibility(GONE);
	}
}
