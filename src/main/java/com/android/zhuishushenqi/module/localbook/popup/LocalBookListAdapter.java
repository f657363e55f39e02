/*
 * A RecyclerView adapter that lists local TXT books, one row per TxtFileWrapper, showing its name,
 * size and last-modified date plus either a state label or an add button. setBooks swaps in the
 * list and redraws, getItemCount reports its size, onCreateViewHolder inflates a row holder and
 * onBindViewHolder fills it from the book at that position. The book's flag decides which of the
 * label and the button shows, and a BookSaveClickListener is attached to the add button for each
 * bind.
 */
package com.android.zhuishushenqi.module.localbook.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.localbook.TxtFileWrapper;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalBookListAdapter extends RecyclerView.Adapter {
    private List<TxtFileWrapper> books = null;

    /**
     * Keeps the state label and the add button mutually exclusive: a flagged book shows the label
     * and hides the button, an unflagged one the reverse.
     */
    final void setStateVisibility(LocalBookListAdapter.LocalBookItemViewHolder localBookItemViewHolder, boolean showState) {
        if (showState) {
            localBookItemViewHolder.stateView.setVisibility(View.VISIBLE);
            localBookItemViewHolder.addView.setVisibility(View.GONE);
            return;
        }
        localBookItemViewHolder.stateView.setVisibility(View.GONE);
        localBookItemViewHolder.addView.setVisibility(View.VISIBLE);
    }

    /**
     * The field ends up referring to the caller's list itself, possibly null, so the preceding
     * ArrayList is replaced at once; the item count and binding both handle a null list.
     */
    public void setBooks(List<TxtFileWrapper> list) {
        if (this.books == null) {
            this.books = new ArrayList<TxtFileWrapper>();
        }
        this.books = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cn.jzvd.Utils.isEmpty(this.books) ? 0 : this.books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseItemViewHolder baseItemViewHolder = (BaseItemViewHolder) viewHolder;
        if (baseItemViewHolder instanceof LocalBookListAdapter.LocalBookItemViewHolder) {
            LocalBookListAdapter.LocalBookItemViewHolder localBookItemViewHolder = (LocalBookListAdapter.LocalBookItemViewHolder) baseItemViewHolder;
            List<TxtFileWrapper> list = this.books;
            // Positions outside the list give null, and the bind is then skipped, so the recycled
            // row keeps whatever it showed before.
            TxtFileWrapper txtFileWrapper = (list == null || i < 0 || i >= list.size()) ? null : this.books.get(i);
            if (localBookItemViewHolder != null && txtFileWrapper != null) {
                localBookItemViewHolder.titleView.setText(txtFileWrapper.getBookFile().name);
                localBookItemViewHolder.sizeView.setText(txtFileWrapper.getBookFile().size);
                localBookItemViewHolder.stateView.setVisibility(txtFileWrapper.isFlagged() ? View.VISIBLE : View.GONE);
                // This call sets both views, so it decides the final visibility of the state label
                // after the line above.
                setStateVisibility(localBookItemViewHolder, txtFileWrapper.isFlagged());
                TextView textView = localBookItemViewHolder.dateView;
                Date date = new Date(txtFileWrapper.getLastModified());
                textView.setText(org.apache.commons.lang3.time.DateFormatUtils.format(date, ""));
                // A fresh listener per bind ties the recycled row's button to the book now bound
                // to it rather than an earlier one.
                localBookItemViewHolder.addView.setOnClickListener(new BookSaveClickListener(this, localBookItemViewHolder, txtFileWrapper));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent for its layout params but not attached, as
        // RecyclerView adds it itself.
        return new LocalBookListAdapter.LocalBookItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_local_book, viewGroup, false));
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses the same view type, so all holders come from onCreateViewHolder's single
        // layout.
        return 1;
    }

    /**
     * Caches the row's text views once so binding needs no repeated lookups.
     */
    public static class LocalBookItemViewHolder extends BaseItemViewHolder {
        TextView stateView;
        TextView titleView;
        TextView sizeView;
        TextView dateView;
        TextView addView;

        public LocalBookItemViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(R.id.tv_book_type);
            this.stateView = (TextView) view.findViewById(R.id.tv_local_book_state);
            this.titleView = (TextView) view.findViewById(R.id.tv_local_book_title);
            this.sizeView = (TextView) view.findViewById(R.id.tv_local_size);
            this.dateView = (TextView) view.findViewById(R.id.tv_local_date);
            this.addView = (TextView) view.findViewById(R.id.tv_local_book_add);
        }
    }

    /**
     * onBindViewHolder casts every holder to this type before checking for the book row subtype.
     */
    public static class BaseItemViewHolder extends RecyclerView.ViewHolder {
        public BaseItemViewHolder(View view) {
            super(view);
        }
    }
}
