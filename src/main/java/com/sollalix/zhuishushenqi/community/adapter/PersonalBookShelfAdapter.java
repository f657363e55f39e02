/*
 * Shows a short preview of a user's shelf, each item with only cover and title, and caps lists
 * given through setBooks at four entries. Binding logs an exposure and attaches a
 * PersonalBookClickListener that later reads this adapter's context, books and source to open the
 * book page.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsRecordManager;

import com.sollalix.zhuishushenqi.community.widget.NewCoverViewWithFlag;
import com.sollalix.zhuishushenqi.model.community.PersonalHeaderModel;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalBookShelfAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Replaced by the constructor's list, which is not capped and may be null; getItemCount
     * reports zero for null.
     */
    List<PersonalHeaderModel.BookShelf.Books> books = new ArrayList<>();
    protected String source;

    public PersonalBookShelfAdapter(Context context, List<PersonalHeaderModel.BookShelf.Books> books) {
        this.context = context;
        this.books = books;
    }

    public void setBooks(List<PersonalHeaderModel.BookShelf.Books> books) {
        if (books == null) {
            return;
        }
        // For a seven-book list, subList(0, 4) keeps indices 0 to 3, giving four items; this is a
        // view backed by the caller's list, so that list must not be structurally changed
        // afterwards. Four or fewer books are kept as given.
        this.books = books.size() > 4 ? books.subList(0, 4) : books;
        notifyDataSetChanged();
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int getItemCount() {
        if (books == null) {
            return 0;
        }
        return books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PersonalBookViewHolder sortBookViewHolder = (PersonalBookViewHolder) holder;
        sortBookViewHolder.coverView.setImageUrl(books.get(position).getFullCover());
        sortBookViewHolder.titleView.setText(books.get(position).title);
        sortBookViewHolder.rootView.setOnClickListener(new PersonalBookClickListener(this,position));

        PersonalHeaderModel.BookShelf.Books book = books.get(position) ;
        // The context comes from the bound item view rather than the adapter's field, and the last
        // argument is null where the detail adapter passes true; the rank sent is position plus
        // one.
        AnalyticsRecordManager.recordBookExposure(sortBookViewHolder.itemView.getContext(), book._id, book.title, book.isAllowMonthly(), book.isAllowFree(),
                !book.isSerial(), "社区个人中心-书架", position+1,null) ;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View holderView = LayoutInflater.from(context).inflate(R.layout.item_community_book_shelf, viewGroup, false);
        return new PersonalBookViewHolder(holderView);
    }

    static class PersonalBookViewHolder extends RecyclerView.ViewHolder {
        NewCoverViewWithFlag coverView;
        TextView titleView;
        LinearLayout rootView;

        public PersonalBookViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.book_img);
            titleView = itemView.findViewById(R.id.book_name);
            rootView = itemView.findViewById(R.id.root_ll);
        }
    }
}
