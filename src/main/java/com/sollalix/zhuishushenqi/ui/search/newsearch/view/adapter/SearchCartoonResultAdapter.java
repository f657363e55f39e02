/*
 * Binds search results to comic-style cards for a plain quick adapter. Only book entries that
 * carry a summary are shown; any other row is hidden rather than removed, so positions stay
 * unchanged. For each shown book it records an exposure, then fills in the cover, title, optional
 * alias line, intro, author and category, and applies the highlight colours. Last, it attaches a
 * click listener and reports search exposure, both using the 1-based row position.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.info.AppInfoHolder;
import analytics.ExposureReporter;
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.HighLight;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.zhuishushenqi.R;

import java.util.List;

public class SearchCartoonResultAdapter extends BaseQuickAdapter<SearchResultEntity, BaseViewHolder>
{
	/**
	 * Search text added to the exposure page string; set it with setKeyword before rows are bound.
	 */
	String keyword;

	public SearchCartoonResultAdapter(int layoutResId, List<SearchResultEntity> data)
	{
		super(layoutResId,data);
	}

	@Override
	protected void convert(BaseViewHolder helper, SearchResultEntity item)
	{
		// Any item that is not a SearchBookEntity, including null, falls through to the hiding
		// branch at the end.
		if (item != null && item instanceof SearchBookEntity)
		{
			SearchBookEntity searchBookEntity = (SearchBookEntity) item;
			BookSummary book = searchBookEntity.getBookSummary();
			if (book == null)
			{
				helper.itemView.setVisibility(View.GONE);
				return;
			}
			// Views are recycled, so a holder hidden for an earlier item must be made visible
			// again here.
			helper.itemView.setVisibility(View.VISIBLE);
			// The page string is a fixed label followed by the keyword, so keyword "abc" yields
			// the label plus "abc".
			String currentPage = AppUtils.newBuilder("漫画$_$").append(keyword).toString();
			// The exposure position is 1-based: the row at adapter position 0 reports 1.
			BookExposureBean bookExposureBean = new BookExposureBean("1006", "25", book.getId(), book.getTitle(), currentPage, "0",
					helper.getAdapterPosition() + 1);
			BookExposureManager.getInstance().addExposure(bookExposureBean);
			CoverViewWithShade imageView = helper.getView(R.id.cover_view);
			TextView tvShortIntro = helper.getView(R.id.tv_short_intro);

			imageView.setImageUrl(book);
			helper.setText(R.id.tv_title, book.getTitle());
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvShortIntro.getLayoutParams();
			// Without aliases the intro gets 11dp top and 19dp bottom margins. With aliases the
			// alias line is shown and the margins shrink to 2dp top and 9dp bottom.
			if (book.getAliases() == null || book.getAliases().isEmpty())
			{
				lp.topMargin = AppUtils.dpToPx(11);
				lp.bottomMargin = AppUtils.dpToPx(19);
				helper.setGone(R.id.tv_alias, false);
			} else
			{
				helper.setVisible(R.id.tv_alias, true);
				helper.setText(R.id.tv_alias,mContext.getString(R.string.search_book_result_alias,book.getAliases()));
				lp.topMargin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 2f);
				lp.bottomMargin = AppUtils.dpToPx(9);
			}
			tvShortIntro.setLayoutParams(lp);
			tvShortIntro.setText(book.getShortIntro());
			helper.setText(R.id.tv_author, book.getAuthor());
			// The category container is always hidden; only the category text view is toggled,
			// depending on whether the category is non-empty.
			helper.setGone(R.id.ll_search_book_category, false);
			if (book.getCat() != null && !book.getCat().isEmpty())
			{
				helper.setText(R.id.tv_category, book.getCat());
				helper.setGone(R.id.tv_category, true);
			} else
			{
				helper.setGone(R.id.tv_category, false);
			}
			// If the summary has no highlight object, the call below throws. The exception is
			// caught, and the plain title and author set above remain.
			try
			{
				HighLight highLight = book.getHighlight();
				String[] titleHighlight = highLight.getTitle();
				String[] authorHighlight = highLight.getAuthor();
				if (titleHighlight != null && titleHighlight.length > 0)
				{
					// Overwrites the plain title with a copy in which the highlight terms are
					// coloured with the red text colour.
					helper.setText(R.id.tv_title, AppHelper.highlightRegexWithColor(book.getTitle(), titleHighlight,
							ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE)));
				}
				if (authorHighlight != null && authorHighlight.length > 0)
				{
					helper.setText(R.id.tv_author, AppHelper.highlightRegexWithColor(book.getAuthor(), authorHighlight,
							ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE)));
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// The listener captures the adapter position at bind time, not at click time.
			helper.itemView.setOnClickListener(new SearchCartoonClickListener(this, book, helper.getAdapterPosition()));
			// The final flag is the negation of isSerial, and the position is again 1-based.
			ExposureReporter.trackSearchExposureForContext(mContext, book.getId(), book.getTitle(), "搜索结果",
					helper.getAdapterPosition() + 1, book.isAllowMonthly(), book.isAllowFree(), !book.isSerial());
		} else
		{
			helper.itemView.setVisibility(View.GONE);
		}
	}


	/**
	 * Takes effect only for rows bound afterwards; existing rows keep their old page string until
	 * they are rebound.
	 */
	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}
}
