/*
 * Feeds a ListView-style widget with rows of SortWords, each row showing only the word's content
 * text. The list is swapped in through setItems, and rows reuse inflated views through a holder
 * stored in the view tag. SortWords is a serializable record of a book id, a show value and
 * content text, and it orders by the show value.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zhuishushenqi.R;

import java.io.Serializable;
import java.util.List;

public class HotRecommendSearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<SortWords> items;

    public HotRecommendSearchAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Only the reference is replaced; notifyDataSetChanged is not called here, so the widget
     * redraws only when the caller notifies it.
     */
    public void setItems(List<SortWords> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not reached before setItems supplies data.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A new row is inflated only when no recycled view is offered; the holder is kept in
            // the view's tag for reuse.
            view = inflater.inflate(R.layout.search_hot_recommend_rl_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(items.get(i).getContent());
        return view;
    }


    private static class ViewHolder {
        private TextView title;

        public ViewHolder(View view) {
            // The row's root view must be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout container = (LinearLayout) view;
            title = view.findViewById(R.id.tv_hot_book_title);
        }
    }

    public static class SortWords implements Serializable, Comparable<SortWords> {
        private String bookId;
        private int show;
        private String content;

        public String getBookId() {
            return bookId;
        }

        public int getShow() {
            return show;
        }

        public String getContent() {
            return content;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int compareTo(@NonNull SortWords o) {
            // Orders ascending by show: show 3 against show 5 gives -2, so the lower show value
            // sorts first.
            return this.getShow() - o.getShow();
        }
    }
}
