/*
 * Renders a shelf's books as detailed rows showing cover, title, intro, author and up to two
 * category tags, and logs an exposure event each time a row is bound. Each bind attaches a
 * BookShelfDetailClickListener that reads this adapter's package-visible context, books and source
 * fields at click time. So setSource should be called before rows can be tapped if the opened book
 * page is to carry a source.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsRecordManager;

import com.sollalix.zhuishushenqi.community.widget.NewCoverViewWithFlag;
import com.sollalix.zhuishushenqi.model.community.BookShelfModel;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class BookShelfDetailAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The initial empty list is replaced by whatever the constructor receives, which may be null;
     * getItemCount treats null as zero rows.
     */
    List<BookShelfModel.Books> books = new ArrayList<>();
    protected String source;

    public BookShelfDetailAdapter(Context context, List<BookShelfModel.Books> books) {
        this.context = context;
        this.books = books;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise every row is redrawn, since no
     * finer change notification is sent.
     */
    public void setBooks(List<BookShelfModel.Books> books) {
        if (books == null) {
            return;
        }
        this.books = books;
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
        BookShelfDetailViewHolder sortBookViewHolder = (BookShelfDetailViewHolder) holder;
        sortBookViewHolder.coverView.setImageUrl(books.get(position).getFullCover());
        sortBookViewHolder.titleView.setText(books.get(position).title);
        sortBookViewHolder.introView.setText(books.get(position).shortIntro);
        sortBookViewHolder.authorView.setText(books.get(position).author);
        // The major category goes into the second tag view and the minor category into the first;
        // an empty or null value hides its tag.
        if (TextUtils.isEmpty(books.get(position).majorCate)) {
            sortBookViewHolder.secondCategoryView.setVisibility(View.GONE);
        } else {
            sortBookViewHolder.secondCategoryView.setVisibility(View.VISIBLE);
            sortBookViewHolder.secondCategoryView.setText(books.get(position).majorCate);
        }
        if (TextUtils.isEmpty(books.get(position).minorCate)) {
            sortBookViewHolder.firstCategoryView.setVisibility(View.GONE);
            // Without a minor category the second tag is aligned to the parent's right edge. The
            // else branch removes that rule again, because recycled holders keep their layout
            // params and a row with both tags would otherwise inherit the alignment. The cast
            // assumes the tag's parent is a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sortBookViewHolder.secondCategoryView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            sortBookViewHolder.secondCategoryView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sortBookViewHolder.secondCategoryView.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            sortBookViewHolder.secondCategoryView.setLayoutParams(params);

            sortBookViewHolder.firstCategoryView.setVisibility(View.VISIBLE);
            sortBookViewHolder.firstCategoryView.setText(books.get(position).minorCate);
        }
        // A fresh listener per bind captures the position at bind time, which is the index it
        // later reads from books.
        sortBookViewHolder.rootLayout.setOnClickListener(new BookShelfDetailClickListener(this,position));

        BookShelfModel.Books book = books.get(position) ;
        // Exposure is logged on every bind, so a row scrolled away and back is reported again; the
        // rank is one-based, e.g. position 0 is sent as 1.
        AnalyticsRecordManager.recordBookExposure(context,book._id, book.title, book.isAllowMonthly(), book.isAllowFree(),
                !book.isSerial(), "社区个人中心-书架", position + 1, true) ;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View holderView = LayoutInflater.from(context).inflate(R.layout.item_community_book_shelf_detail, viewGroup, false);
        return new BookShelfDetailViewHolder(holderView);
    }

    static class BookShelfDetailViewHolder extends RecyclerView.ViewHolder {
        NewCoverViewWithFlag coverView;
        TextView titleView;
        TextView introView;
        TextView authorView;
        TextView firstCategoryView;
        TextView secondCategoryView;
        RelativeLayout rootLayout;

        public BookShelfDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.book_img);
            CardView cardView = itemView.findViewById(R.id.card_view);
            titleView = itemView.findViewById(R.id.tx_title);
            introView = itemView.findViewById(R.id.tx_content);
            authorView = itemView.findViewById(R.id.tx_author);
            firstCategoryView = itemView.findViewById(R.id.tx_sort1);
            secondCategoryView = itemView.findViewById(R.id.tx_sort2);
            rootLayout = itemView.findViewById(R.id.root_rl);
        }
    }
}
