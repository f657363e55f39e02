/*
 * Supplies book-cover cards to the recommendation gallery and repeats the book list endlessly by
 * mapping each adapter position onto a list index with modulo. A click on a cover reports the raw
 * adapter position through OnItemClickListener, and each cover loads with a default placeholder
 * image.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.zhuishushenqi.R;

import java.util.List;

import image.loader.ImageLoader;

public class CardBookRecommendAdapter extends RecyclerView.Adapter {
    private LayoutInflater layoutInflater;
    private List<BookCityBookBean> books;
    /**
     * Package-visible so CardBookItemClickListener can read it when a click happens.
     */
    OnItemClickListener itemClickListener;

    public CardBookRecommendAdapter(Context context, List<BookCityBookBean> list) {
        layoutInflater = LayoutInflater.from(context);
        books = null;
    }

    public void setBooks(List<BookCityBookBean> books) {
        this.books = books;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    // effectively endless so the gallery can scroll in a loop
    @Override
    public int getItemCount() {
        // With a list set, this reports Integer.MAX_VALUE items; with no list, it reports 0 and
        // the gallery shows nothing. An empty but non-null list still reports Integer.MAX_VALUE,
        // and binding then skips each item.
        return books == null ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BookCoverViewHolder viewHolder = (BookCoverViewHolder) holder;
        BookCityBookBean book;
        if (!cn.jzvd.Utils.isEmpty(books)) {
            // Example: with 5 books, position 12 binds books.get(2), since 12 % 5 = 2.
            book = books.get(position % books.size());
        } else{
            book = null;
        }
        // With no book to bind, a recycled holder keeps its previous image and click listener.
        if (book != null) {
            ImageLoader.getInstance().displayWithPlaceholder(viewHolder.coverView,
                    book.getFullCover(), R.drawable.cover_default);
            // The listener receives the unwrapped position, so any receiver must reduce it modulo
            // the book count itself.
            viewHolder.itemView.setOnClickListener(new CardBookItemClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.layoutInflater.inflate(R.layout.book_city_card_book_recommend_detail_recycler_item,
                parent, false);
        return new BookCoverViewHolder(itemView);
    }

    protected static class BookCoverViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;

        public BookCoverViewHolder(View itemView) {
            super(itemView);
            this.coverView = (ImageView) itemView.findViewById(R.id.iv_book_cover);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
