/*
 * Renders one book card: it inflates its layout, fills the cover, title, intro, author, minor
 * category and a tag from one BookCityBookBean, and shows a read area only for type 1. Clicks
 * travel two ways. The read area is forwarded to an ItemClickListener together with the last bound
 * book and position. A listener passed to setOnClickListener is also attached to the cover, so a
 * tap on the cover reports the whole card. The recycle method clears the cover image.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.callback.ItemClickListener;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookCitySingleBookView extends RelativeLayout implements
		View.OnClickListener {

	private CoverViewWithShade cover;
	private TextView title;
	private TextView shortIntro;
	private TextView secondTag;
	private TextView classify;
	private TextView author;
	private RelativeLayout readLayout;
	/**
	 * Both position and book are written only by bindBook and read back by onClick. Until the
	 * first non-null bind they stay 0 and null.
	 */
	private int position;
	private BookCityBookBean book;

	private ItemClickListener readListener;

	public BookCitySingleBookView(Context context) {
		super(context);
		initView(context);
	}

	public BookCitySingleBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BookCitySingleBookView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Runs from every constructor after super. Because of that, the background and padding set
	 * here replace any that came from XML attributes.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.book_city_item_single_book_view, this);
		cover = (CoverViewWithShade) findViewById(R.id.iv_book_cover);
		title = (TextView) findViewById(R.id.book_title);
		shortIntro = (TextView) findViewById(R.id.book_short_intro);
		author = (TextView) findViewById(R.id.book_author);
		secondTag = (TextView) findViewById(R.id.book_second_tag);
		classify = (TextView) findViewById(R.id.book_classify);
		readLayout = (RelativeLayout) findViewById(R.id.rl_to_read);
		setBackground(context.getResources().getDrawable(
				R.drawable.bg_book_city_book_item));


		// The top and bottom padding share 7dp, with 15dp on the left and 18dp on the right, all
		// converted to pixels.
		int systemDpToPx = SystemUtils.AppUtils.systemDpToPx(7.0F);
		setPadding(SystemUtils.AppUtils.systemDpToPx(15.0F), systemDpToPx,
				SystemUtils.AppUtils.systemDpToPx(18.0F), systemDpToPx);

	}

	public void recycle() {
		if (cover != null) {
			cover.clearImage();
		}
	}

	public void bindBook(BookCityBookBean book, String name, int type,
			int position) {
		// A null book hides the whole card and leaves the previously stored book and position in
		// place.
		if (book == null) {
			setVisibility(GONE);
			return;
		}
		// Makes a card visible again after an earlier null bind hid it.
		if (getVisibility() != VISIBLE) {
			setVisibility(VISIBLE);
		}
		this.position = position;
		this.book = book;
		cover.setImageUrl(book);
		title.setText(book.getTitle());
		shortIntro.setText(book.getShortIntro());
		author.setText(book.getAuthor());
		// A null or empty minor category collapses the classify view with GONE, so it takes no
		// space.
		if (!TextUtils.isEmpty(book.getMinorCate())) {
			classify.setVisibility(VISIBLE);
			classify.setText(book.getMinorCate());
		} else {
			classify.setVisibility(View.GONE);
		}
		BookCityHelper.bindTag(secondTag, true, this.book, name);

		// Only type 1 shows the read area. Other types use INVISIBLE, which keeps its space and
		// leaves the layout of the other children unchanged.
		if (type == 1) {
			readLayout.setVisibility(VISIBLE);
			readLayout.setOnClickListener(this);
		} else {
			readLayout.setVisibility(INVISIBLE);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The enter and exit hooks bracket the handler on every path.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int vid = v.getId();
		// Only the read area's id is forwarded. Clicks from any other view reach only the
		// instrumentation.
		if (vid == R.id.rl_to_read) {
			if (readListener != null) {
				readListener.onItemClick(readLayout, book, position);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * One listener then covers both the card and its cover. The cover's wrapper passes this card
	 * rather than the cover as the clicked view, so the listener sees the same view either way.
	 */
	@Override
	public void setOnClickListener(@Nullable final View.OnClickListener listener) {
		super.setOnClickListener(listener);
		if (cover != null) {
			cover.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (listener != null) {
						listener.onClick(BookCitySingleBookView.this);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

	}

	/**
	 * The listener is read at click time, so it may be set before or after bindBook.
	 */
	public void setOnReadButtonClickListener(ItemClickListener readListener) {
		this.readListener = readListener;
	}

}
