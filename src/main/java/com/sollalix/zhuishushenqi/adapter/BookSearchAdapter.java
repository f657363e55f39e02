/*
 * Binds book search results, highlighting matched words in the title and author. It also records
 * an exposure for each bound book, using the tag and referrer set on the adapter.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.HighLight;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

public class BookSearchAdapter extends BaseItemAdapter {

	/**
	 * Both stay null until set, and each exposure record takes their values at bind time.
	 */
	private String tag;
	private String referrer;

	public BookSearchAdapter(LayoutInflater inflater) {
		super(inflater, R.layout.list_book_help_item_search_result);
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_author };
	}

	@Override
	protected void bindView(int position, Object data) {
		BookSummary book = (BookSummary) data;
		try {
			findView(0, CoverView.class).setImageUrl(book);
			HighLight highLight = book.getHighlight();
			String[] titles = highLight.getTitle();
			String[] authors = highLight.getAuthor();
			// With highlight terms present the title goes through the regex highlighter; a null or
			// empty array shows it plain.
			if (titles != null && titles.length > 0)
				setText(1, AppHelper.highlightRegex(book.getTitle(), titles));
			else
				setText(1, book.getTitle());
			if (authors != null && authors.length > 0)
				setText(2, AppHelper.highlightRegex(book.getAuthor(), authors));
			else
				setText(2, book.getAuthor());
			// The position is made one-based, so the first result is reported as 1. A new record
			// is added on every bind, including when a row is bound again after scrolling.
			BookExposureBean bookExposure = new BookExposureBean(
					"1006", referrer, book.getId(),
					book.getTitle(), tag, "0", position + 1);
			BookExposureManager.getInstance().addExposure(bookExposure);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

}
