/*
 * Shows a strip of book covers from a list of BookCityBookBean, each in a holder inflated from
 * new_user_recommend_book_header_cover. Binding loads the cover URL and attaches a
 * BookClickListener, which reads the package-visible clickListener field to report which position
 * was tapped. setBooks replaces the whole list and redraws every row.
 */
package com.android.zhuishushenqi.module.homebookcity.view.newuserpushbook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.zhuishushenqi.R;

import java.util.List;

public class NewUserBookAdapter extends RecyclerView.Adapter {

    private List<BookCityBookBean> books;
    /**
     * Package-visible so BookClickListener can read it; the interface declares no methods, so the
     * click path casts it to a concrete view.
     */
    BookItemCallback clickListener;

    public interface BookItemCallback{

    }

    public NewUserBookAdapter(List<BookCityBookBean> books,BookItemCallback listener) {
        this.books = books;
        this.clickListener = listener;
    }

    public void setBooks(List<BookCityBookBean> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until a list is supplied.
        return books == null ? 0 : books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewUserBookViewHolder newUserBookViewHolder = (NewUserBookViewHolder)holder;
        BookCityBookBean item = books.get(position);
        if(item != null){
            newUserBookViewHolder.cover.setImageUrl(item.getFullCover());
            // A new listener is made on each bind so that it carries this bind's position.
            newUserBookViewHolder.cover.setOnClickListener(new BookClickListener(this, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewUserBookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_user_recommend_book_header_cover,parent,false));
    }

    public static class NewUserBookViewHolder extends RecyclerView.ViewHolder {

        CoverViewWithShade cover;

        public NewUserBookViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = (CoverViewWithShade)itemView.findViewById(R.id.header_cover);
        }
    }
}
