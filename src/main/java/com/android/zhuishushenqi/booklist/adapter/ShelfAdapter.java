/*
 * Lists the user's reading records as shelf rows with title, cover, description and a check box.
 * The check box marks whether the record's book is already in a book list. The records list drives
 * the count and the positions, and setBookIds supplies the ids to mark; until it is called no row
 * is checked. Row views are reused through a ViewHolder stored in the view's tag.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel.DataBean.BooksBean;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class ShelfAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Book ids taken from the book-list entries; null until setBookIds runs.
     */
    private List<String> bookIds;
    /**
     * Held by reference, so the count and the items follow the list the caller passed in.
     */
    private List<BookReadRecord> records;

    static class ViewHolder {
        CheckBox checkBox;
        TextView descView;
        CoverView coverView;
        TextView titleView;

        ViewHolder() {
        }
    }

    public ShelfAdapter(Activity activity2, List<BookReadRecord> list) {
        this.records = list;
        this.activity = activity2;
    }

    /**
     * Rebuilds the id list on each call, skipping null entries and entries without a book. A null
     * or empty input gives an empty list, which leaves every row unchecked. The adapter is not
     * notified here, so rows change only on their next getView.
     */
    public void setBookIds(List<BooksBean> list) {
        this.bookIds = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (BooksBean next : list) {
                if (!(next == null || next.getBook() == null)) {
                    this.bookIds.add(next.getBook().get_id());
                }
            }
        }
    }

    @Override
    public int getCount() {
        return this.records.size();
    }

    @Override
    public Object getItem(int i) {
        return this.records.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convert view means a new row. It is inflated and its children looked up once, and
        // the holder is then kept in the tag for reuse.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's layout attributes from the XML are not
            // applied.
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_item_ugc_shelf, (ViewGroup) null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.descView = (TextView) view.findViewById(R.id.desc);
            viewHolder.coverView = (CoverView) view.findViewById(R.id.cover);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checked);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BookReadRecord bookReadRecord = this.records.get(i);
        // A null record leaves the reused row's views as they were.
        if (bookReadRecord != null) {
            viewHolder.titleView.setText(bookReadRecord.getTitle());
            viewHolder.coverView.setImageUrl(bookReadRecord);
            viewHolder.descView.setText(bookReadRecord.buildDesc());
            // The check box is display only; its state comes only from bookIds.
            viewHolder.checkBox.setClickable(false);
            viewHolder.checkBox.setEnabled(false);
            List<String> list = this.bookIds;
            // The box is checked only when bookIds is non-empty and contains the record's book id.
            // For example, before setBookIds is called every row is unchecked.
            if (list == null || list.size() <= 0) {
                viewHolder.checkBox.setChecked(false);
            } else if (this.bookIds.contains(bookReadRecord.getBookId())) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }
        return view;
    }
}
