/*
 * Binds search results that are book lists: the title, book and collector counts, description, one
 * or three covers, and a distillate flag. When the result carries highlight terms, the title is
 * rebound as highlighted text. getData gives callers a separate list of the current items.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.model.SearchListModel;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListResultAdapter extends BaseItemAdapter {

	public SearchListResultAdapter(LayoutInflater inflater) {
		super(inflater, R.layout.list_item_search_list_result);
	}

	@Override
	protected int[] getViewIds() {
		// Positions: 0 main cover, 1 title, 2 counts, 3 description, 4 quality flag, 5 and 6 the
		// extra covers.
		return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.tv_intro, R.id.qulity_flag, R.id.iv_cover2, R.id.iv_cover3 };
	}

	public List<SearchListModel.BookList> getData() {
		// A new ArrayList, so callers changing the returned list do not change the adapter's
		// items.
		return new ArrayList<SearchListModel.BookList>(getItems());
	}

	@Override
	protected void bindView(int position, Object item) {
		SearchListModel.BookList bookList = (SearchListModel.BookList) item;
		try {
			setText(1, bookList.getTitle());
			// For example, 12 books and 340 collectors give "12本  |  340收藏".
			setText(2, String.format("%d本  |  %d收藏", bookList.getBookCount(), bookList.getCollectorCount()));
			setText(3, bookList.getDesc());
			String[] covers = bookList.getCovers();
			// Three or more covers fill all three slots from the first three entries. Fewer
			// covers, or none, show only the list's own cover and hide slots 5 and 6.
			if(covers != null && covers.length >2){
				findView(0, CoverView.class).setImageUrl(bookList.getFullCover(covers[0]),R.drawable.cover_default);
				findView(5, CoverView.class).setImageUrl(bookList.getFullCover(covers[1]),R.drawable.cover_default);
				findView(6, CoverView.class).setImageUrl(bookList.getFullCover(covers[2]),R.drawable.cover_default);
				setGone(5, false);
				setGone(6, false);
			} else {
				findView(0, CoverView.class).setImageUrl(bookList.getFullCover(), R.drawable.cover_default);
				setGone(5, true);
				setGone(6, true);
			}
			// The quality flag is visible only for distillate lists.
			if (bookList.getIsDistillate()) {
				setGone(4, false);
			} else {
				setGone(4, true);
			}
			
			// The title set earlier is replaced only when highlight terms exist. A failure here,
			// such as a null highlight, is caught and leaves the plain title in place.
			try {
				String[] titles = bookList.getHighlight().getTitle();
				if(titles != null && titles.length>0) {
					setText(1, AppHelper.highlightRegex(bookList.getTitle(),titles));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
