/*
 * Renders a vertical book tile with a cover, title, activity label and price, in four modes chosen
 * by the bind method. The basic mode hides both extras. The source mode hides the price and leaves
 * the activity label to BookCityHelper.bindTag. The free and discount modes show a label in the
 * text_red_EE color together with the original price struck through. Every bind sets the cover and
 * title, so all four can be called on the same tile in any order.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;

public class BookCitySingleVerticalBookView extends RelativeLayout {
    private CoverViewWithShade cover;
    private TextView title;
    private TextView activity;
    private TextView price;

    public BookCitySingleVerticalBookView(Context context) {
        super(context);
        initView(context);
    }

    public BookCitySingleVerticalBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookCitySingleVerticalBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

	private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.book_city_single_vertical_book_view, this);
        cover = (CoverViewWithShade) findViewById(R.id.book_cover);
        title = (TextView) findViewById(R.id.book_title);
        activity = (TextView) findViewById(R.id.book_activity);
        price = (TextView) findViewById(R.id.book_price);
    }

    public void recycle() {
		if (cover != null) {
			cover.clearImage();
		}
	}

    /**
     * Hides both the activity label and the price, so only the cover and title remain.
     */
    public void bindBasicBook(BookCityBookBean book) {
        cover.setImageUrl(book);
        this.title.setText(book.getTitle());
        activity.setVisibility(View.GONE);
        price.setVisibility(View.GONE);
    }

	/**
	 * The price is hidden here. The activity label's text and visibility are left to bindTag,
	 * called with false.
	 */
	public void bindBookWithSource(BookCityBookBean book, String source) {
		cover.setImageUrl(book);
		this.title.setText(book.getTitle());
		BookCityHelper.bindTag(activity, false, book, source);
		price.setVisibility(View.GONE);
	}

    /**
     * The label color is resolved from the application context held by AppInfoHolder rather than
     * from this view's context.
     */
    public void bindFreeBook(BookCityBookBean book) {
        cover.setImageUrl(book);
        title.setText(book.getTitle());
        activity.setText("免费");
        activity.setVisibility(VISIBLE);
        activity.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE));
        price.setText(book.getPrice());
        // ORing with the current flags adds the strikethrough and keeps any other paint flags
        // already set.
        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price.setVisibility(VISIBLE);
    }

    public void bindDiscountBook(BookCityBookBean book) {
        cover.setImageUrl(book);
        title.setText(book.getTitle());
        // The discount is multiplied by ten and concatenated as a float. For example, 0.8 becomes
        // "8.0" followed by the suffix literal, and a float always prints with a decimal point.
        activity.setText(String.valueOf(book.getDiscount() * 10.0F) + "折优惠");
        activity.setVisibility(VISIBLE);
        activity.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE));
        price.setText(book.getPrice());
        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price.setVisibility(VISIBLE);
    }
}
