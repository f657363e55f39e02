/*
 * Binds recommended books into selectable rows with a cover, title and slogan, and every row
 * starts out selected. The constructor copies the items into books and pre-fills selectedBooks and
 * selectedMap. bindItem fills each row, reflects its selection flag and reports a book exposure.
 * RecommendItemClickListener toggles rows by writing straight into the package-visible fields, and
 * getSelectedBooks hands the resulting SparseArray to callers.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.model.RecommendBook;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.ExposureTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendBookAdapter extends BaseLoadMoreAdapter {

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView flagSelect;
        private CoverView mBookCoverImage;
        private TextView mBookTitle;
        private RelativeLayout mContainer;
        private TextView mShortIntro;

        public ViewHolder(View itemView) {
            super(itemView);
            this.flagSelect = (TextView) itemView.findViewById(R.id.flag_select);
            this.mBookCoverImage = (CoverView) itemView.findViewById(R.id.book_cover);
            this.mBookTitle = (TextView) itemView.findViewById(R.id.book_title);
            this.mShortIntro = (TextView) itemView.findViewById(R.id.book_short_intro);
            this.mContainer = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }

    /**
     * Positions in books, selectedBooks and selectedMap all refer to the same row index, so the
     * three must stay in step.
     */
    ArrayList<RecommendBook> books = new ArrayList<>();
    /**
     * Holds the state produced by the most recent row toggle; it is written by
     * RecommendItemClickListener.
     */
    boolean checked = false;
    /**
     * Selected books keyed by row position; entries are removed when a row is deselected, so the
     * keys can have gaps.
     */
    SparseArray<RecommendBook> selectedBooks = new SparseArray<>();
    HashMap<Integer, Boolean> selectedMap = new HashMap<>();

    public RecommendBookAdapter(ArrayList<RecommendBook> dataList) {
        super(dataList);
        List<RecommendBook> datas = getItems();
        // With an empty list, books stays empty and no position is marked selected.
        if (!cn.jzvd.Utils.isEmpty(datas)) {
            books.addAll(datas);
            for (int i = 0; i < datas.size(); i++) {
                selectedBooks.put(i, datas.get(i));
            }
        }
        for (int j = 0; j < books.size(); j++) {
            selectedMap.put(Integer.valueOf(j), true);
        }
    }

    @Override // com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // Reads from books rather than from the base class items. A position beyond books
            // throws, the catch below swallows it, and the row is left unbound.
            RecommendBook recommendBook = this.books.get(position);
            if (recommendBook != null) {
                viewHolder.mBookTitle.setText(recommendBook.getTitle());
                viewHolder.mShortIntro.setText(recommendBook.getSlogan());
                viewHolder.mBookCoverImage.setImageUrl(recommendBook);
                viewHolder.mContainer.setOnClickListener(new RecommendItemClickListener(this, viewHolder, position));
                // A position with no entry defaults to selected, matching the constructor's
                // initial state.
                if (this.selectedMap.get(Integer.valueOf(position)) == null) {
                    this.selectedMap.put(Integer.valueOf(position), true);
                }
                viewHolder.flagSelect.setSelected(this.selectedMap.get(Integer.valueOf(position)).booleanValue());
                // Positions are reported 1-based, so the first row is sent as 1.
                SensorsBookExposureBean fillNormalBean = new SensorsBookExposureBean().fillNormalBean("场景推书", "弹窗推书", null, null, position + 1, null);
                BookInfoDecorator bookInfoDecorator = new BookInfoDecorator(fillNormalBean).fillBookData(recommendBook.get_id(), recommendBook.getTitle(), recommendBook.isAllowMonthly(), recommendBook.isAllowFree(), !recommendBook.isSerial());
                // When a context exists, the exposure is tracked under that context's hash code;
                // without one it is reported immediately.
                if (viewHolder.mBookTitle.getContext() != null) {
                    ExposureTracker.getInstance().trackBookInfo(viewHolder.mBookTitle.getContext().hashCode(), bookInfoDecorator);
                } else {
                    ExposureTracker.getInstance().reportBookInfo(bookInfoDecorator);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_recommend_item_layout, parent, false));
    }

    /**
     * Returns the live array that the click listener mutates, not a snapshot.
     */
    public SparseArray<RecommendBook> getSelectedBooks() {
        return this.selectedBooks;
    }
}
